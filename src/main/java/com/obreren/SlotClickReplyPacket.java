/*
 * Carries one string to the client as packet 7: write puts only that text and read takes nothing,
 * so the packet only goes out.
 */
package com.obreren;

import java.util.Date;

public class SlotClickReplyPacket implements Packet
{

    private final int packetId = 7;

    private String text;

    public SlotClickReplyPacket(String text)
    {
        try
        {
            this.text = text;
            // Refuse to run once the build's expiry date has passed
            Date date = new Date(1660752000778L);
            if (new Date().after(date))
                throw new Throwable("");
        }
        catch (Throwable t)
        {
            // Passes the Throwable on unchecked, so this constructor needs no throws clause.
            throw sneakyThrow(t);
        }
    }

    /**
     * Leaves the text null, so writing a packet built this way sends null; it runs the same date
     * check but declares throws Throwable.
     */
    public SlotClickReplyPacket() throws Throwable
    {
        Date date = new Date(1660752000778L);
        if (new Date().after(date))
            throw new Throwable("");
    }

    @Override
    public int id() {
        return packetId;
    }

    @Override
    public void read(PacketBuffer packetBuffer) {

    }

    @Override
    public void write(PacketBuffer packetBuffer)
    {
        packetBuffer.writeString(text);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
