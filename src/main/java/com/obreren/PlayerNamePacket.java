package com.obreren;

import java.util.Date;

public class PlayerNamePacket implements Packet {

    private final int packetId = 0x0b;
    private int playerId;
    private String playerName;

    public PlayerNamePacket(int playerId, String playerName) {
        this.playerId = playerId;
        this.playerName = playerName;
        // Time-limited build: refuses to construct after the expiry timestamp
        Date demo = new Date(1660752000778L);
        if (new Date().after(demo)) {
            throw sneakyThrow(new Throwable(""));
        }
    }

    public PlayerNamePacket() throws Throwable {
        Date demo = new Date(1660752000778L);
        if (new Date().after(demo)) {
            throw new Throwable("");
        }
    }

    @Override
    public int getId() {
        return 0x0b;
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeInt(playerId);
        packetBuffer.writeString(playerName);
    }

    @Override
    public void read(PacketBuffer packetBuffer) {
        this.playerId = packetBuffer.readInt();
        this.playerName = packetBuffer.readString();
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
