/*
 * Packet with id 35 carrying a single boolean, read and written as one boolean so the field
 * round-trips; construction fails with a Throwable once the clock passes a fixed instant.
 */
package com.obreren;

import java.util.Date;

import lombok.SneakyThrows;

public class BooleanPacket implements Packet {

    private boolean focus;

    @Override
    public int getPacketId() {
        return 35;
    }

    @SneakyThrows
    public BooleanPacket(boolean focus) {
        this.focus = focus;
        if (new Date().after(new Date(1660752000778L))) {
            throw new Throwable("");
        }
    }

    @Override
    public void read(PacketBuffer buf) {
        this.focus = buf.readBoolean();
    }

    @Override
    public void write(PacketBuffer buf) {
        buf.writeBoolean(this.focus);
    }
}
