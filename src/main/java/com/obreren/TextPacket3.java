/*
 * Outgoing-only packet (id 37) that writes one string. read ignores the buffer, and the text is
 * final, so it always holds the constructor argument. Construction throws after the same fixed
 * instant as the other packets.
 */
package com.obreren;

import java.util.Date;

public class TextPacket3 implements Packet {

    private final String text;

    private final int packetId = 37;

    @Override
    public int getPacketId() {
        return packetId;
    }

    @Override
    public void write(PacketBuffer buf) {
        buf.writeString(text);
    }

    public TextPacket3(String text) {
        this.text = text;
        
        try {
            // The text is assigned before this check, but a throw discards the object.
            if (new Date().after(new Date(1660752000778L))) throw new Throwable("");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void read(PacketBuffer buf) {}

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
