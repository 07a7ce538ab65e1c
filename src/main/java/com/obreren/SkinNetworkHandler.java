package com.obreren;

import io.netty.channel.ChannelHandlerContext;

public interface SkinNetworkHandler {
    void handleContext(ChannelHandlerContext ctx) throws Exception;

    void handlePacket(PacketBuffer packetBuffer);

    void writePacket(PacketBuffer packetBuffer);
}
