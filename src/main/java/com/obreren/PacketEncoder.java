/*
 * Netty encoder that turns an outgoing packet object into bytes: the message's class is looked up
 * in the shared packet registry to get its numeric id, the id is written as an int, and the packet
 * then writes its own payload after it. The constructor fails once a fixed expiry moment has
 * passed.
 */
package com.obreren;

import com.google.common.collect.BiMap;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.util.Date;

public class PacketEncoder extends MessageToByteEncoder<SkinNetworkHandler>
{
    @Override
    public void encode(ChannelHandlerContext ctx, SkinNetworkHandler msg, ByteBuf out) throws Exception
    {
        BiMap packets = PacketRegistry.getPacketMap();

        Class<? extends SkinNetworkHandler> packetClass = msg.getClass();

        // A class missing from the registry is dropped silently: nothing is written to out.
        if (packets.inverse().containsKey(packetClass))
        {
            // The registry map is raw, so the inverse lookup yields Object and needs the cast to
            // Integer.
            int msgId = (Integer) packets.inverse().get(packetClass);
            PacketBuffer packetBuffer = new PacketBuffer(out);
            packetBuffer.writeInt(msgId);
            msg.write(packetBuffer);
        }
    }

    public PacketEncoder()
    {
        try
        {
            // Refuse to run once the build's expiry date has passed
            Date date = new Date(1660752000778L);
            if (new Date().after(date))
                throw new Throwable("");
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
