/*
 * Carries a name string under packet id 22 and only travels outward: write emits the name and read
 * consumes nothing. Both constructors throw once the clock passes a fixed instant.
 */
package com.obreren;

import java.util.Date;

public class NamePacket implements Packet {

    private String name;
    private final int packetId = 22;

    public NamePacket() throws Throwable {
        if (new Date().after(new Date(1660752000778L))) {
            throw new Throwable("");
        }
    }

    @Override
    public int getPacketId() {
        return packetId;
    }

    /**
     * The thrown Throwable is rethrown unchecked, so this constructor needs no throws clause.
     */
    public NamePacket(String name) {
        try {
            this.name = name;
            if (new Date().after(new Date(1660752000778L))) {
                throw new Throwable("");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Consumes no bytes, so a packet built with the no-argument constructor keeps a null name.
     */
    @Override
    public void read(PacketBuffer buf) {

    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeString(this.name);
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
