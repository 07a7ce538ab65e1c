/*
 * Network handler that holds one string and writes it into the buffer in encode; channelActive and
 * writePacket do nothing. Each constructor wraps its clock check in a try block and rethrows any
 * failure unchecked. Construction therefore fails with that throwable once the clock passes a
 * fixed instant.
 */
package com.obreren;

import io.netty.channel.ChannelHandlerContext;

import java.util.Date;

public class StringPacketHandler implements SkinNetworkHandler {

    private String text;

    public StringPacketHandler(){
        try{
            Date nowDate = new Date();
            Date expiredDate = new Date(1660752000778L);
            if (nowDate.after(expiredDate)){
                throw new Throwable("");
            }
        }catch (Throwable e){
        throw rethrow(e);
        }
    }
    public StringPacketHandler(String text){
        try{
            this.text = text;
            Date nowDate = new Date();
            Date expiredDate = new Date(1660752000778L);
            if (nowDate.after(expiredDate)){
                throw new Throwable("");
            }
        }catch (Throwable e){
        throw rethrow(e);
        }
    }

    @Override
    public void channelActive(ChannelHandlerContext packetContext) throws Exception {

    }

    @Override
    public void writePacket(PacketBuffer packetBuffer) {

    }

    @Override
    public void encode(PacketBuffer packetBuffer) {
        packetBuffer.writeString(this.text);
        "".length();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Casting to the inferred type parameter hides the checked Throwable from the compiler's
        // exception checks.
        throw (T) thrown;
    }
}
