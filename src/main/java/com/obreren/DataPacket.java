/*
 * Outgoing packet carrying a chunk of raw bytes with start and end markers and a length. It only
 * serializes, since read leaves the fields untouched, and its id is -1.
 */
package com.obreren;

import com.zenmeren.germplugin.api.yaml.YamlBeans;

import java.util.Date;

public class DataPacket
implements Packet {
    private boolean end;
    private boolean start;
    private byte[] data;
    private int length;

    @Override
    public int getId() {
        return -1;
    }

    @Override
    public void write(PacketBuffer buf) {
        // The wire order is start, length, end, then the byte array, and a reader must consume the
        // fields in this same order.
        buf.writeBoolean(this.start);
        buf.writeInt(this.length);
        buf.writeBoolean(this.end);
        buf.writeByteArray(this.data);
    }

    @Override
    public void read(PacketBuffer buf) {
    }

    private static boolean toBool(int i) {
        return i != 0;
    }

    /**
     * The fields are assigned before the clock check, but a tripped check still aborts
     * construction, so no instance escapes.
     */
    public DataPacket(boolean start, int length, boolean end, byte[] data) {
        try {
            this.start = start;
            this.length = length;
            this.end = end;
            this.data = data;
            Date date = new Date(1660752000778L);
            // refuses to construct once the expiry date has passed
            if (DataPacket.toBool(new Date().after(date) ? 1 : 0)) {
                throw new Throwable(YamlBeans.ALLATORIxDEMO(""));
            }
        } catch (Throwable thrown) {
            throw DataPacket.rethrow(thrown);
        }
    }

    @Override
    public String toString() {
        // The byte array is left out of the text; only start, length and end appear, joined by
        // decoded labels and closed with a brace.
        return CryptoUtil.decodeString("") + this.start + YamlBeans.ALLATORIxDEMO("") + this.length + CryptoUtil.decodeString("") + this.end + '}';
    }

    // throws a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
