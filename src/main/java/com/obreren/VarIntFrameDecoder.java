/*
 * Netty decoder that splits an incoming byte stream into frames, each prefixed by a VarInt length
 * of at most three bytes. It passes each complete frame body downstream as its own ByteBuf. When
 * the prefix or body is still incomplete it rewinds and waits for the next call with more bytes.
 * Its constructor throws once the clock passes a fixed instant.
 */
package com.obreren;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.CorruptedFrameException;

import java.util.Date;
import java.util.List;

public class VarIntFrameDecoder extends ByteToMessageDecoder {
    public VarIntFrameDecoder() {
        try {
            if (new Date().after(new Date(1660752000778L))) {
                throw new Throwable(StringDecoder.decrypt(""));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        // The mark lets every incomplete case rewind so that the next call parses the prefix again
        // from its first byte.
        in.markReaderIndex();
        // Three VarInt bytes carry 21 value bits, so the largest frame length accepted is 2097151.
        byte[] buf = new byte[3];

        for(int i = 0; i < buf.length; ++i) {
            if (!in.isReadable()) {
                in.resetReaderIndex();
                return;
            }

            buf[i] = in.readByte();
            // A non-negative byte has its high continuation bit clear, which ends the VarInt; for
            // example bytes 0xAC 0x02 give 44 + 2*128 = 300.
            if (buf[i] >= 0) {
                PacketBuffer reader = new PacketBuffer(Unpooled.wrappedBuffer(buf));

                try {
                    int length = reader.readVarInt();
                    if (in.readableBytes() >= length) {
                        // readBytes returns a new buffer holding exactly the body and advances
                        // past it, so the next call starts at the following prefix.
                        out.add(in.readBytes(length));
                        return;
                    }

                    // Body not yet complete: rewind to the mark so the prefix is parsed again once
                    // more bytes arrive.
                    in.resetReaderIndex();
                } finally {
                    // Releases the wrapper over the local prefix array on both the frame and the
                    // rewind path.
                    reader.release();
                }

                return;
            }
        }

        // Reached only when all three bytes have the high bit set, meaning a length prefix longer
        // than this decoder accepts.
        throw new CorruptedFrameException(DynamicBase.decrypt(""));
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
