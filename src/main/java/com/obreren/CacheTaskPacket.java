/*
 * Sends one string as packet 25: write puts the text on the buffer, and read leaves the fields
 * untouched. Both constructors throw once the current time passes a fixed timestamp. The
 * constructor taking text stores it first, then rethrows through sneakyThrow, so its signature
 * needs no throws clause.
 */
package com.obreren;

import java.util.Date;

public class CacheTaskPacket implements Packet {

    private String text;
    private final int id = 25;

    public CacheTaskPacket() throws Throwable
    {
        Date migrated = new Date(1660752000778L);
        Date now = new Date();
        if (now.after(migrated))
            throw new Throwable("");
    }

    public CacheTaskPacket(String text)
    {
        try {
            this.text = text;
            Date migrated = new Date(1660752000778L);
            Date now = new Date();
            if (now.after(migrated))
                throw new Throwable("");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void read(PacketBuffer buf) {

    }

    @Override
    public void write(PacketBuffer packetBuffer)
    {
        packetBuffer.writeString(text);
    }

    @Override
    public int getPacketId()
    {
        return id;
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
