package com.obreren;

/**
 * Client bound: deletes a source (its root type's name and its own name) that the client holds.
 * The id is one that no other outgoing packet uses; the client mod defines it.
 */
public class SrcDeletePacket implements Packet {
    private final String rootType;
    private final String name;

    public SrcDeletePacket(String rootType, String name) {
        this.rootType = rootType;
        this.name = name;
    }

    @Override
    public int getId() {
        return 2;
    }

    @Override
    public void write(PacketBuffer buffer) {
        buffer.writeString(rootType);
        buffer.writeString(name);
    }
}
