/*
 * Holds three strings for packet id 0x03. write puts rootType, ymlName and content into the buffer
 * in that order, so the receiving side must read them in the same order.
 */
package com.obreren;

import java.util.Date;

public class YamlPacket implements Packet {
    private final int packetId = 0x03;
    private String rootType;
    private String ymlName;
    private String content;


    public YamlPacket(String rootType, String ymlName, String content) {
        this.rootType = rootType;
        this.ymlName = ymlName;
        this.content = content;
        // Time-limited build: refuses to construct after the expiry timestamp
        Date demo = new Date(1660752000778L);
        if (new Date().after(demo)) {
            // This constructor has no throws clause, so the checked Throwable leaves through
            // sneakyThrow.
            throw sneakyThrow(new Throwable(""));
        }
    }

    /**
     * Leaves all three fields null, and unlike the other constructor it declares the checked
     * Throwable it can throw.
     */
    public YamlPacket() throws Throwable {
        Date demo = new Date(1660752000778L);
        if (new Date().after(demo)) {
            throw new Throwable("");
        }
    }

    @Override
    public int getId() {
        return 0x03;
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeString(rootType);
        packetBuffer.writeString(ymlName);
        packetBuffer.writeString(content);
    }

    @Override
    public void read(PacketBuffer packetBuffer) {

    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
