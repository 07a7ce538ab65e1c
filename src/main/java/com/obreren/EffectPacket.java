/*
 * Outgoing packet with id 14 that carries an effect name, an index name, a position, a flag, two
 * angles and a scale, and serializes them in a fixed order through PacketBuffer. Position, angles
 * and scale are kept as doubles but narrowed to float when written. read leaves every field
 * unchanged, so the packet is only ever encoded. Both constructors throw once the current time is
 * after a fixed instant.
 */
package com.obreren;

import java.util.Date;

public class EffectPacket implements Packet {
    private double scale;
    private double yAngle;
    private double xAngle;
    private boolean flag;
    private double z;
    private double y;
    private double x;
    private String indexName;
    private String effectName;
    private final int packetId = 14;

    public EffectPacket() throws Throwable {
        Date date = new Date(1660752000778L);
        if (new Date().after(date)) {
            throw new Throwable("");
        }
    }

    /**
     * 构造
     */
    public EffectPacket(String effectName, String indexName, double x, double y, double z, boolean flag, double xAngle, double yAngle, double scale){
        // The fields are assigned before the date check, but a failed check still aborts
        // construction.
        try {
            this.effectName = effectName;
            this.indexName = indexName;
            this.x = x;
            this.y = y;
            this.z = z;
            this.flag = flag;
            this.xAngle = xAngle;
            this.yAngle = yAngle;
            this.scale = scale;
            Date date = new Date(1660752000778L);
            if (new Date().after(date)) {
                throw new Throwable("");
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void write(PacketBuffer buf) {
        // This order is the wire layout: two strings, three position floats, the boolean, then
        // xAngle, yAngle and scale. A reader must consume the values in the same order.
        buf.writeString(effectName);
        buf.writeString(indexName);
        buf.writeFloat((float) x);
        buf.writeFloat((float) y);
        buf.writeFloat((float) z);
        buf.writeBoolean(flag);
        buf.writeFloat((float) xAngle);
        buf.writeFloat((float) yAngle);
        buf.writeFloat((float) scale);
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    @Override
    public int getPacketId() {
        return packetId;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
