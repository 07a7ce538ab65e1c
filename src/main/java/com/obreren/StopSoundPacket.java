/*
 * Carries a sound name as packet 18: write puts the name, read fills it from a buffer, and each
 * constructor refuses to build once the current time is after a fixed instant.
 */
package com.obreren;

import java.util.Date;

public class StopSoundPacket implements Packet {

    private String name;

    private final int packetId = 18;

    @Override
    public int getPacketId() {
        return packetId;
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeString(name);
    }

    public StopSoundPacket(String name) {
        this.name = name;
        
        try {
            if (new Date().after(new Date(1660752000778L))) throw new Throwable("");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Leaves the name null until read fills it; its date check throws directly, hence the throws
     * clause.
     */
    public StopSoundPacket() throws Throwable {
        if (new Date().after(new Date(1660752000778L))) throw new Throwable("");
    }

    @Override
    public void read(PacketBuffer buf) {
        this.name =  buf.readString();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
