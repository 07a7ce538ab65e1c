/*
 * Contract for a channel handler that reacts to channel activation and reads and writes packets
 * through a PacketBuffer.
 */
package com.obreren;

import io.netty.channel.ChannelHandlerContext;

public interface SkinNetworkHandler {
    void channelActive(ChannelHandlerContext ctx) throws Exception;

    void readPacket(PacketBuffer packetBuffer);

    void writePacket(PacketBuffer packetBuffer);
}
