/*
 * Stand-in for NMS v1_12_R1 PacketListenerPlayOut (a client-side handler interface of the game, not served by any
 * registry), written from this plug-in's calls (SkinPayloadPacket): it handles a plugin message packet.
 */
package net.minecraft.server.v1_12_R1;

public interface PacketListenerPlayOut {

    void a(PacketPlayOutCustomPayload packet);
}
