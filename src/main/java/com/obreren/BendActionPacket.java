/*
 * Carries an entity id and a name as packet 0x0b. write sends the int and then the string, and
 * read fills the same two fields in that order, so sender and receiver must keep that order. Both
 * constructors throw once the current time passes a fixed timestamp; the one taking fields stores
 * them first and then throws.
 */
package com.obreren;

import java.util.Date;

public class BendActionPacket implements Packet {

    private final int packetId = 0x0b;
    private int entityId;
    private String bendName;

    public BendActionPacket(int entityId, String bendName) {
        this.entityId = entityId;
        this.bendName = bendName;
        // Time-limited build: refuses to construct after the expiry timestamp
        Date demo = new Date(1660752000778L);
        if (new Date().after(demo)) {
            throw sneakyThrow(new Throwable(""));
        }
    }

    /**
     * Used for reading. It declares Throwable and throws it plainly instead of passing it through
     * sneakyThrow.
     */
    public BendActionPacket() throws Throwable {
        Date demo = new Date(1660752000778L);
        if (new Date().after(demo)) {
            throw new Throwable("");
        }
    }

    @Override
    public int getId() {
        return 0x0b;
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeInt(entityId);
        packetBuffer.writeString(bendName);
    }

    @Override
    public void read(PacketBuffer packetBuffer) {
        this.entityId = packetBuffer.readInt();
        this.bendName = packetBuffer.readString();
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
