/*
 * Carries a single int under packet id 12, written and read as one int through PacketBuffer. Both
 * constructors throw once the clock passes a fixed instant.
 */
package com.obreren;

import java.util.Date;

public class IntPacket implements Packet {

    private int value;
    private final int packetId = 12;

    /**
     * Declares Throwable and leaves value at zero until read fills it.
     */
    public IntPacket() throws Throwable {
        if (new Date().after(new Date(1660752000778L))) {
            throw new Throwable("");
        }
    }

    @Override
    public int getPacketId() {
        return this.packetId;
    }

    /**
     * The date-check Throwable is caught and rethrown unchecked, so callers need no throws clause.
     */
    public IntPacket(int value) {
        try {
            this.value = value;
            if (new Date().after(new Date(1660752000778L))) {
                throw new Throwable("");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void read(PacketBuffer buf) {
        this.value = buf.readInt();
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeInt(this.value);
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
