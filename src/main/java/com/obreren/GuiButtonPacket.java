/*
 * read takes the screen name, the part name and an event type code, in that order. handle then
 * looks up the player's open screen and its button by those names. It raises GermGuiButtonEvent
 * with the type mapped from the code. A screen that is not open, or a part that is not a button,
 * ends handling silently.
 */
package com.obreren;

import com.zenmeren.germplugin.api.dynamic.gui.GermGuiButton;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.zenmeren.germplugin.api.dynamic.gui.GuiManager;
import com.zenmeren.germplugin.api.event.gui.GermGuiButtonEvent;
import com.zenmeren.germplugin.api.util.BukkitUtil;

import org.bukkit.entity.Player;

/**
 * The client reports a button of an open screen pressed: GermGuiButtonEvent fires.
 */
public class GuiButtonPacket implements Packet {

    private String guiName;
    private String partName;
    private int eventType;

    @Override
    public int getId() {
        return 23;
    }

    @Override
    public void read(PacketBuffer buf) {
        this.guiName = buf.readString();
        this.partName = buf.readString();
        this.eventType = buf.readInt();
    }

    @Override
    public void handle(Player player) {
        GermGuiScreen screen = GuiManager.getOpenedGui(player, this.guiName);
        if (screen == null) {
            return;
        }
        GermGuiButton button = screen.getGuiPart(this.partName, GermGuiButton.class);
        if (button == null) {
            return;
        }
        BukkitUtil.callEvent(new GermGuiButtonEvent(screen, button, GermGuiButton.EventType.getEventType(this.eventType)));
    }
}
