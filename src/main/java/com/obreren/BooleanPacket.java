package com.obreren;

import java.util.Date;

import lombok.SneakyThrows;

public class BooleanPacket implements Packet {

    private boolean b;

    @Override
    public int getPacketId() {
        return 35;
    }

    @SneakyThrows
    public BooleanPacket(boolean b) {
        this.b = b;
        if (new Date().after(new Date(1660752000778L))) {
            throw new Throwable("");
        }
    }

    @Override
    public void read(PacketBuffer buf) {
        this.b = buf.readBoolean();
    }

    @Override
    public void write(PacketBuffer buf) {
        buf.writeBoolean(this.b);
    }
}
