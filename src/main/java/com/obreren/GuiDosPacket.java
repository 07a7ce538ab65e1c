/*
 * Sends packet 9 with a parent screen name, a screen type and a data string. write encodes the
 * type as its ordinal, so the receiver must list the types in the same order. read does nothing,
 * and toString joins the id and the fields between fixed labels. Both constructors throw once the
 * current time passes a fixed timestamp; the one with fields uses @SneakyThrows to throw without a
 * throws clause.
 */
package com.obreren;

import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.zenmeren.germplugin.api.util.LogoUtil;

import java.util.Date;

import lombok.SneakyThrows;

public class GuiDosPacket implements Packet {

    private String parentGuiName;

    private GermGuiScreen.ScreenType screenType;

    private String data;

    private final int packetId = 9;


    @Override
    public int getPacketId() {
        return packetId;
    }


    @SneakyThrows
    public GuiDosPacket(String parentGuiName, GermGuiScreen.ScreenType screenType, String data) {
        this.parentGuiName = parentGuiName;
        this.screenType = screenType;
        this.data = data;
        if (new Date().after(new Date(1660752000778L))) {
            throw new Throwable(LogoUtil.ALLATORIxDEMO(""));
        }
    }


    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeString(this.parentGuiName);
        // A null screenType makes this line throw NullPointerException.
        packetBuffer.writeInt(this.screenType.ordinal());
        packetBuffer.writeString(this.data);
    }


    public GuiDosPacket() throws Throwable {
        if (new Date().after(new Date(1660752000778L))) {
            throw new Throwable(LogoUtil.ALLATORIxDEMO(""));
        }
    }

    @Override
    public void read(PacketBuffer buf) {


    }


    @Override
    public String toString() {
        return LogoUtil.ALLATORIxDEMO("")
                + this.getPacketId()
                + LogoUtil.ALLATORIxDEMO("")
                + this.parentGuiName
                + LogoUtil.ALLATORIxDEMO("")
                + this.screenType
                + LogoUtil.ALLATORIxDEMO("")
                + this.data
                + LogoUtil.ALLATORIxDEMO("");
    }


}
