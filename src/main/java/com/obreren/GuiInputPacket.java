/*
 * Inbound packet with id 10 that reports text typed into a GUI input field. read fills the four
 * fields from the buffer, then handle finds the player's open screen and input part, stores the
 * text for the INPUT event type and fires an input event for every event type. Both constructors
 * throw a Throwable once the clock passes a fixed instant.
 */
package com.obreren;

import com.zenmeren.germplugin.api.dynamic.gui.GermGuiInput;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.zenmeren.germplugin.api.dynamic.gui.GuiManager;
import com.zenmeren.germplugin.api.event.gui.GermGuiInputEvent;

import java.util.Date;

import lombok.SneakyThrows;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class GuiInputPacket implements Packet {

    private String guiName;

    private String partName;

    private String text;

    private int inputType;

    private final int packetId = 10;


    @Override
    public int getPacketId() {
        return packetId;
    }

    public GuiInputPacket(String guiName, String partName, String text, int inputType) throws Throwable {
        this.guiName = guiName;
        this.partName = partName;
        this.text = text;
        this.inputType = inputType;
        if (new Date().after(new Date(1660752000778L))) {
            throw new Throwable("");
        }
    }

    @SneakyThrows
    public GuiInputPacket() {
        if (new Date().after(new Date(1660752000778L))) {
            throw new Throwable("");
        }
    }

    @Override
    public void write(PacketBuffer packetBuffer) {

    }

    /**
     * Field order must match the sender exactly: three strings (screen name, part name, text),
     * then one int for the event type.
     */
    @Override
    public void read(PacketBuffer buf) {
        this.guiName = buf.readString();
        this.partName = buf.readString();
        this.text = buf.readString();
        this.inputType = buf.readInt();
    }


    /**
     * Returns silently without firing any event when the named screen is not open for this player
     * or the named part is missing or is not an input part.
     */
    @Override
    public void handle(Player player) {

        GermGuiScreen guiScreen;
        if (isNull(guiScreen = GuiManager.getOpenedGui(player, this.guiName))) {
            return;
        }

        GermGuiInput guiInput;
        if (ResourceSyncPlugin.isNull(guiInput = guiScreen.getGuiPart(this.partName, GermGuiInput.class)))
            return;

        GermGuiInput.EventType eventType;

        // Only the INPUT type stores the text on the part; other types skip this but still reach
        // the event below with the same text.
        if (isSame(eventType = GermGuiInput.EventType.getInputType(this.inputType), GermGuiInput.EventType.INPUT)) {
            guiInput.setNotSyncInput(this.text);
        }

        Bukkit.getPluginManager().callEvent(new
                GermGuiInputEvent(guiScreen, guiInput, text, eventType));


    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Reference comparison, which is enough here because the event types are enum constants.
     */
    private static boolean isSame(Object o, Object o1) {
        return o == o1;
    }
}
