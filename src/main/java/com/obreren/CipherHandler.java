/*
 * Runs Netty byte buffers through a javax.crypto Cipher in streaming mode, reusing arrays that
 * only grow between calls. Both transform methods drain every readable byte of the source through
 * readInput and pass them to update. The cipher keeps its own state across calls, so buffers must
 * be passed in stream order. Construction throws once the current time is after a fixed instant.
 */
package com.obreren;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;

public class CipherHandler {
    private final Cipher cipher;
    /**
     * Holds the drained input, but only its first readableBytes entries are valid after readInput.
     */
    private byte[] inBuffer;
    private byte[] outBuffer;

    public CipherHandler(Cipher cipher){
        this.inBuffer = new byte[0];
        this.outBuffer = new byte[0];
        this.cipher = cipher;
        try {
            Date date = new Date(1660752000778L);
            if (new Date().after(date)) {
                throw new Throwable("");
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private byte[] readInput(ByteBuf buf) {
        int i = buf.readableBytes();
        if (this.inBuffer.length < i) {
            this.inBuffer = new byte[i];
        }
        buf.readBytes(this.inBuffer, 0, i);
        return this.inBuffer;
    }

    public void transform(ByteBuf in, ByteBuf out) throws ShortBufferException {
        int i = in.readableBytes();
        byte[] inArray = this.readInput(in);
        int j = this.cipher.getOutputSize(i);
        if (this.outBuffer.length < j) {
            this.outBuffer = new byte[j];
        }
        // update returns how many bytes it actually produced, which can be fewer than
        // getOutputSize, so only that count is written out.
        out.writeBytes(this.outBuffer, 0, this.cipher.update(inArray, 0, i, this.outBuffer));
    }

    public ByteBuf transform(ChannelHandlerContext ctx, ByteBuf buffer) throws ShortBufferException {
        int i = buffer.readableBytes();
        byte[] inArray = this.readInput(buffer);
        // A heap buffer has a backing array, which the array() and arrayOffset() calls on the next
        // line rely on.
        ByteBuf byteBuf = ctx.alloc().heapBuffer(this.cipher.getOutputSize(i));
        byteBuf.writerIndex(this.cipher.update(inArray, 0, i, byteBuf.array(), byteBuf.arrayOffset()));
        return byteBuf;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
