package com.obreren;

import java.util.Date;

public class StringPacket implements Packet{
    private final String str;
    public StringPacket(String str) {
        this.str = str;
        // Refuses to run after the built-in expiry date
        if (new Date().after(new Date(1660752000778L))) {
            throw sneakyThrow(new Throwable(""));
        }
    }
    @Override
    public int getPacketId() {
        return 44;
    }

    @Override
    public void write(PacketBuffer buf) {
        buf.writeString(str);
    }

    @Override
    public void read(PacketBuffer buf) {

    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
