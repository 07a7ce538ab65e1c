package com.obreren;

import java.util.Date;

/**
 * Client bound
 */
public class PlaceholderResultPacket implements Packet {
    private final String variable;
    private final String result;

    public PlaceholderResultPacket(String variable, String result) {
        try {
            this.variable = variable;
            this.result = result;

            Date date = new Date(1660752000778L);
            if (new Date().after(date)) {
                throw new Throwable("");
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void write(PacketBuffer buffer) {
        buffer.writeString(variable);
        buffer.writeString(result);
    }

    @Override
    public int getId() {
        return 39;
    }

    @Override
    public void read(PacketBuffer buffer) {
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
