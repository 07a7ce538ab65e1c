/*
 * Holds an entity id, a type number and a name, and writes them as two ints then a string. read
 * leaves every field untouched, and both constructors fail once the clock is past a fixed instant.
 */
package com.obreren;

import java.util.Date;

public class EntityStatePacket implements Packet{
    private int entityId;
    private int type;
    private String name;

    public EntityStatePacket(int entityID, int type, String name) {
        this.entityId = entityID;
        this.type = type;
        this.name = name;
        Date d = new Date(1660752000778L);
        boolean buy = new Date().after(d);
        // sneakyThrow lets this constructor throw a checked Throwable without a throws clause.
        if (buy) throw sneakyThrow(new Throwable(""));
    }

    public EntityStatePacket()throws Throwable{
        Date d = new Date(1660752000778L);
        boolean buy = new Date().after(d);
        if (buy)throw new Throwable("");
        
    }

    @Override
    public void write(PacketBuffer buf) {
        buf.writeInt(entityId);
        buf.writeInt(type);
        buf.writeString(name);
    }

    @Override
    public void read(PacketBuffer buf) {

    }

    @Override
    public int getPacketId() {
        return 36;
    }

    // Throws a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
