package com.obreren;

/**
 * Client bound, with no fields: answers a client link that the connection filter refuses.
 * The id is one that no other outgoing packet uses; the client mod defines it.
 */
public class DummyPacket implements Packet {

    @Override
    public int getId() {
        return 19;
    }
}
