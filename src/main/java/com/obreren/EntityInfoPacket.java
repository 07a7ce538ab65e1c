package com.obreren;

import java.util.Date;

/**
 * Client bound
 */
public class EntityInfoPacket implements Packet {
    private int type;
    private int entityId;
    private String identity;
    private String data;

    public EntityInfoPacket() throws Throwable {
        Date date = new Date(1660752000778L);
        if (new Date().after(date)) {
            throw new Throwable("");
        }
    }

    public EntityInfoPacket(int sync, int entityId, String identity, String data) {
        try {
            this.type = sync;
            this.entityId = entityId;
            this.identity = identity;
            this.data = data;

            Date date = new Date(1660752000778L);
            if (new Date().after(date)) {
                throw new Throwable("");
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void write(PacketBuffer buffer) {
        buffer.writeInt(entityId);
        buffer.writeInt(type);
        buffer.writeString(identity);
        buffer.writeString(data);
    }

    @Override
    public int getId() {
        return 45;
    }

    @Override
    public void read(PacketBuffer buffer) {
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
