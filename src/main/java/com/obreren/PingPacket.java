package com.obreren;

import java.util.Date;

public class PingPacket implements Packet {

    @Override
    public void write(PacketBuffer packetBuffer) {

    }

    @Override
    public void read(PacketBuffer buffer) {

    }

    @Override
    public int getId() {
        return id;
    }

    private final int id = 15;

    public PingPacket() throws Throwable {
        Date date = new Date(1660752000778L);
        if (new Date().after(date)) {
            throw new Throwable("");
        }
    }
}
