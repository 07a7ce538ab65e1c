/*
 * Stand-in for NMS v1_12_R1 PacketPlayOutCustomPayload (a server class, not served by any registry), written from
 * this plug-in's calls (SkinPayloadPacket extends it): a plugin message to a client, its channel then its bytes.
 */
package net.minecraft.server.v1_12_R1;

import java.io.IOException;

public class PacketPlayOutCustomPayload {

    private String channel;
    private PacketDataSerializer data;

    public PacketPlayOutCustomPayload() {
    }

    /** Reads the packet: the channel (at most 20 chars), then the rest as its bytes. */
    public void a(PacketDataSerializer serializer) throws IOException {
        this.channel = serializer.e(20);
        this.data = new PacketDataSerializer(serializer.readBytes(serializer.readableBytes()));
    }

    /** Writes the packet: the channel, then its bytes. */
    public void b(PacketDataSerializer serializer) throws IOException {
        serializer.a(this.channel);
        serializer.writeBytes(this.data);
    }

    public void a(PacketListenerPlayOut listener) {
        listener.a(this);
    }
}
