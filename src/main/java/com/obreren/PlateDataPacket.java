/*
 * Carries a plate id and piece number followed by three strings. write and read use the same
 * order, text then iconPath then name, which differs from the constructor's parameter order of
 * name, text, iconPath. Both constructors declare and throw a checked Throwable once the clock is
 * past a fixed instant.
 */
package com.obreren;

import java.util.Date;

public class PlateDataPacket implements Packet {
    private int plateId;
    private int piece;
    private final int packetId = 13;
    private String text;
    private String name;
    private String iconPath;

    public PlateDataPacket()throws Throwable {
        Date d = new Date(1660752000778L);
        boolean buy = new Date().after(d);
        if (buy)throw new Throwable("");
    }

    @Override
    public int getPacketId() {
        return 13;
    }


    /**
     * Fields are assigned before the time check, but a throw still discards the object.
     */
    public PlateDataPacket(int plateId, int piece, String name, String text, String iconPath)throws Throwable {
        this.plateId = plateId;
        this.piece = piece;
        this.text = text;
        this.iconPath = iconPath;
        this.name = name;
        Date d = new Date(1660752000778L);
        boolean buy = new Date().after(d);
        if (buy)throw new Throwable("");
    }

    @Override
    public void read(PacketBuffer packetBuffer) {
        // These reads must mirror write's order exactly; swapping two string reads would silently
        // exchange their values.
        plateId = packetBuffer.readInt();
        piece = packetBuffer.readInt();
        text = packetBuffer.readString();
        iconPath = packetBuffer.readString();
        name = packetBuffer.readString();
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        // The ints come first, then the three strings in the order read expects.
        packetBuffer.writeInt(plateId);
        packetBuffer.writeInt(piece);
        packetBuffer.writeString(text);
        packetBuffer.writeString(iconPath);
        packetBuffer.writeString(name);
    }
}
