package com.obreren;

/**
 * Client bound: registers a key with the client (a negative key removes it).
 * The id is one that no other outgoing packet uses; the client mod defines it.
 */
public class CounterPacket implements Packet {
    private final int key;

    public CounterPacket(int key) {
        this.key = key;
    }

    @Override
    public int getId() {
        return 5;
    }

    @Override
    public void write(PacketBuffer buffer) {
        buffer.writeInt(key);
    }
}
