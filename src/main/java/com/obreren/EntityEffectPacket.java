/*
 * Builds packet 0x21, which attaches a named effect to an entity. write sends the effect name, the
 * index name, the entity id, a flag and three angles, in that order. read does nothing, so this
 * packet only goes out. Both constructors throw once the current time passes a fixed timestamp;
 * the full constructor stores its fields first.
 */
package com.obreren;

import java.util.Date;

public class EntityEffectPacket implements Packet {
    private final int packetId = 0x21;
    private String effectName;
    private String indexName;

    private int entityId;
    private boolean flag;
    private double xAngle;
    private double yAngle;
    private double zAngle;

    public EntityEffectPacket(String effectName, String indexName, int entityId, boolean flag, double xAngle, double yAngle, double zAngle) {
        this.effectName = effectName;
        this.indexName = indexName;
        this.entityId = entityId;
        this.flag = flag;
        this.xAngle = xAngle;
        this.yAngle = yAngle;
        this.zAngle = zAngle;
        // Time-limited build: refuses to construct after the expiry timestamp
        Date demo = new Date(1660752000778L);
        if (new Date().after(demo)) {
            throw sneakyThrow(new Throwable(""));
        }
    }

    /**
     * Used for reading. It declares Throwable and throws it directly instead of passing it through
     * sneakyThrow.
     */
    public EntityEffectPacket() throws Throwable {
        Date demo = new Date(1660752000778L);
        if (new Date().after(demo)) {
            throw new Throwable("");
        }
    }

    @Override
    public int getId() {
        return this.packetId;
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeString(effectName);
        packetBuffer.writeString(indexName);

        packetBuffer.writeInt(entityId);
        packetBuffer.writeBoolean(flag);
        // The angles are kept as doubles but narrowed to floats on the wire, so the receiver sees
        // them rounded to float precision.
        packetBuffer.writeFloat((float) xAngle);
        packetBuffer.writeFloat((float) yAngle);
        packetBuffer.writeFloat((float) zAngle);
    }

    @Override
    public void read(PacketBuffer packetBuffer) {

    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
