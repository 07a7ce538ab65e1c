/*
 * Packet with id 31 that carries no fields, so write and read do nothing. The constructor only
 * checks the clock and throws once the current time is strictly past a fixed instant.
 */
package com.obreren;

import java.util.Date;

public class InitSrcPacket implements Packet {

    private final int packetId = 31;

    public InitSrcPacket(){
        try {
            Date nowDate = new Date();
            Date expiredDate = new Date(1660752000778L);
            // Date.after is strict, so a current time exactly equal to the fixed instant still
            // constructs.
            if (nowDate.after(expiredDate)) {
                throw new Throwable("");
            }
        }catch (Throwable e){
            throw rethrow(e);
        }
    }

    @Override
    public void write(PacketBuffer packetBuffer) {

    }

    @Override
    public int getPacketId() {
        return this.packetId;
    }

    @Override
    public void read(PacketBuffer packetBuffer) {

    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
