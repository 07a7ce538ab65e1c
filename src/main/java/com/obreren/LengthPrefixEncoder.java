/*
 * Frames each outgoing buffer by writing its readable length as a VarInt and then that many
 * payload bytes. It is marked Sharable and keeps no per-channel state, so one instance can sit in
 * many pipelines.
 */
package com.obreren;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.util.Date;

@ChannelHandler.Sharable
public class LengthPrefixEncoder extends MessageToByteEncoder<ByteBuf> {
    @Override
    public void encode(ChannelHandlerContext channelHandlerContext, ByteBuf byteBuf, ByteBuf byteBuf2) throws Exception {
        int i = byteBuf.readableBytes();
        int j = PacketBuffer.varIntSize(i);
        // A frame is rejected when varIntSize reports that its length prefix needs more than three
        // bytes.
        if (j > 3) {
            throw new IllegalArgumentException(UrlFetcher.decode("") + i + TextDecoder.decode("") + 3);
        } else {
            PacketBuffer packetbuffer = new PacketBuffer(byteBuf2);
            // Reserves room for the prefix and the payload together before either is written.
            packetbuffer.ensureWritable(j + i);
            packetbuffer.writeVarInt(i);
            packetbuffer.writeBytes(byteBuf, byteBuf.readerIndex(), i);

        }
    }

    public LengthPrefixEncoder(){
        try {
            // Stop working after the build's expiry date
            if (new Date().after(new Date(1660752000778L)))throw new Throwable(TextDecoder.decode(""));
        } catch (Throwable throwable) {
            // Rethrown unchecked, so construction fails outright.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
