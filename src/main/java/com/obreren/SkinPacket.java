/*
 * Sends a player name and a skin type under packet id 10, written as the name string followed by
 * the type's ordinal as an int. Read consumes nothing. Both constructors throw once the clock
 * passes a fixed instant.
 */
package com.obreren;

import com.zenmeren.germplugin.api.SkinType;

import java.util.Date;

public class SkinPacket implements Packet {
    private String playerName;
    private SkinType skinType;

    private final int packetId = 10;

    public SkinPacket(String playerName, SkinType skinType) {
        try {
            this.playerName = playerName;
            this.skinType = skinType;
            if (new Date().after(new Date(1660752000778L))) {
                throw new Throwable("");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Leaves both fields null, so write on such a packet fails at the ordinal call.
     */
    public SkinPacket() throws Throwable {
        if (new Date().after(new Date(1660752000778L))) {
            throw new Throwable("");
        }
    }

    @Override
    public int getPacketId() {
        return this.packetId;
    }

    @Override
    public void read(PacketBuffer buf) {

    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeString(this.playerName);
        // The ordinal follows SkinType's declaration order, so reordering that enum changes the
        // number sent; a null skinType throws NullPointerException here.
        packetBuffer.writeInt(this.skinType.ordinal());
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
