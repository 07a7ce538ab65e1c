/*
 * Sends no payload, because write and read are both empty. The constructor fails once the clock
 * passes a fixed instant.
 */
package com.obreren;

import java.util.Date;

public class NoOpPacket implements Packet{
    /**
     * getPacketId returns the same value as a literal rather than reading this field.
     */
    private final int packetId = 1;

    public NoOpPacket(){
        Date d = new Date(1660752000778L);
        boolean buy = new Date().after(d);
        if (buy)throw sneakyThrow(new Throwable(""));
    }

    @Override
    public int getPacketId() {
        return 1;
    }

    @Override
    public void write(PacketBuffer packetBuffer) {

    }

    @Override
    public void read(PacketBuffer packetBuffer) {

    }

    // Throws a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
