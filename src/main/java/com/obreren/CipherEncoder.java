/*
 * Encrypts each outgoing Netty buffer with an AES cipher made from the key given to the
 * constructor. The cipher is built once and wrapped in a CipherHandler, and every encode call
 * passes the message through that same wrapper.
 */
package com.obreren;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import javax.crypto.Cipher;
import java.security.Key;
import java.util.Date;

public class CipherEncoder extends MessageToByteEncoder<ByteBuf> {

    private final CipherHandler cipher;

    @Override
    public void encode(ChannelHandlerContext ctx, ByteBuf msg, ByteBuf out) throws Exception {
        // The CipherHandler writes the transformed bytes into out, and MessageToByteEncoder
        // releases msg once this returns.
        this.cipher.transform(msg, out);
    }

    public CipherEncoder(final Key key){
        try {
            this.cipher = new CipherHandler(CryptoUtil.createAesCipher(Cipher.ENCRYPT_MODE, key));
            // Stop working after the build's expiry date
            if (new Date().after(new Date(1660752000778L)))throw new Throwable("");
        } catch (Throwable throwable) {
            // Any failure, whether from building the cipher or from the date check, is rethrown
            // unchanged and unchecked, so construction fails and the cipher field is never left
            // unset.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
