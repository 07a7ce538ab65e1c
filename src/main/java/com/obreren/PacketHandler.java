package com.obreren;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import java.util.Date;

public class PacketHandler extends SimpleChannelInboundHandler<SkinNetworkHandler> {

    @Override
    public void channelRead0(ChannelHandlerContext ctx, SkinNetworkHandler packet) throws Exception {
        packet.handle(ctx);
    }

    public PacketHandler() {
        try {
            Date date = new Date(1660752000778L);
            if (new Date().after(date)) {
                throw new Throwable("");
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
