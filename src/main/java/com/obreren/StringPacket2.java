/*
 * Outbound packet with the fixed id 20 that carries one string, which write serialises into the
 * buffer. read does nothing, so text stays as constructed. Both constructors throw once the clock
 * passes a fixed instant.
 */
package com.obreren;

import java.util.Date;

public class StringPacket2 implements Packet {
    private final int packetId = 20;

    private String text;

    public StringPacket2() throws Throwable {
        Date nowDate = new Date();
        Date expiredDate = new Date(1660752000778L);
        if (nowDate.after(expiredDate)){
            throw new Throwable("");
        }
    }
    public StringPacket2(String text) throws Throwable {
        this.text = text;
        Date nowDate = new Date();
        Date expiredDate = new Date(1660752000778L);
        if (nowDate.after(expiredDate)){
            throw new Throwable("");
        }
    }

    @Override
    public int getPacketId() {
        return this.packetId;
    }

    @Override
    public void read(PacketBuffer packetBuffer) {

    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        // After the no-argument constructor, text is null when it reaches writeString.
        packetBuffer.writeString(this.text);
    }
}
