/*
 * Outgoing packet with id 43 that writes one string into a PacketBuffer and reads nothing back.
 * Its constructor stores the string and then throws once the current time is past a fixed instant.
 */
package com.obreren;

import java.util.Date;

public class GuiReloadPacket implements Packet {
    private String value;

    private final int typeId = 43;

    public GuiReloadPacket(String value) {
        try {

            this.value = value;

            Date date = new Date(1660752000778L);
            if (new Date().after(date)) {
                throw new Throwable("");
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets the checked Throwable leave the constructor without a throws
            // clause.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void write(PacketBuffer buf) {
        buf.writeString(value);
    }

    @Override
    public void read(PacketBuffer buf) {

    }

    @Override
    public int getId() {
        return 43;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
