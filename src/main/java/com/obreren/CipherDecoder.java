/*
 * Decrypts each inbound Netty buffer by handing it, with the channel context, to a CipherHandler
 * built from the given key by CryptoUtil.createAesCipher in decrypt mode, then passes the result
 * down the pipeline. The constructor builds the handler first and then runs a clock check that can
 * abort construction.
 */
package com.obreren;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageDecoder;

import javax.crypto.Cipher;
import java.security.Key;
import java.util.Date;
import java.util.List;

public class CipherDecoder
extends MessageToMessageDecoder<ByteBuf> {
    private final CipherHandler cipherHandler;

    @Override
    public void decode(ChannelHandlerContext ctx, ByteBuf msg, List<Object> out) throws Exception {
        // Each input buffer yields exactly one output object, and whatever transform returns is
        // forwarded unchanged.
        out.add(this.cipherHandler.transform(ctx, msg));
    }

    public CipherDecoder(Key key) {
        try {
            this.cipherHandler = new CipherHandler(CryptoUtil.createAesCipher(Cipher.DECRYPT_MODE, key));
            Date date = new Date(1660752000778L);
            // refuses to construct once the expiry date has passed
            if (CipherDecoder.isNonZero(new Date().after(date) ? 1 : 0)) {
                throw new Throwable("");
            }
        } catch (Throwable thrown) {
            // Any failure leaves the constructor unchecked through rethrow, whether it comes from
            // creating the cipher or from the check above, and whether or not it is checked.
            throw CipherDecoder.rethrow(thrown);
        }
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    // throws a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
