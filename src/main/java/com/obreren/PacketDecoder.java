/*
 * A Netty decoder that turns each inbound ByteBuf into a handler object. It reads a leading int id
 * and looks up the registered class for that id. It then creates the object reflectively, lets it
 * consume the remaining bytes, and passes it down the pipeline.
 */
package com.obreren;

import com.google.common.collect.BiMap;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageDecoder;

import java.util.Date;
import java.util.List;

public class PacketDecoder extends MessageToMessageDecoder<ByteBuf> {
    public PacketDecoder() {
        // Refuses to run after the built-in expiry date
        if (new Date().after(new Date(1660752000778L))) {
            throw sneakyThrow(new Throwable(""));
        }
    }

    @Override
    public void decode(ChannelHandlerContext ctx, ByteBuf msg, List<Object> out) throws Exception {
        PacketBuffer buf = new PacketBuffer(msg);

        // The first int is always the id, and the bytes after it are the packet body.
        int packetId = buf.readInt();
        BiMap<Integer, Class<? extends SkinNetworkHandler>> id2class = PacketRegistry.getPacketClasses();

        // An unknown id produces no output, so the message is dropped without error.
        if (id2class.containsKey(packetId)) {
            // Needs an accessible no-argument constructor; a failure propagates out of decode as
            // an exception.
            SkinNetworkHandler sendPacket = id2class.get(packetId).newInstance();
            // The buffer is already past the id here, so the handler fills itself from the body
            // bytes.
            sendPacket.writePacket(buf);
            out.add(sendPacket);
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
