package com.obreren;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiPart;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiSlot;
import com.zenmeren.germplugin.api.dynamic.gui.GuiManager;
import com.zenmeren.germplugin.api.dynamic.gui.IGuiPartContainer;
import com.zenmeren.germplugin.api.event.gui.GermGuiOpenedEvent;
import com.zenmeren.germplugin.api.util.BukkitUtil;

import org.bukkit.entity.Player;

/**
 * The client reports a screen opened: the screen that waited for the player under that name becomes the
 * player's opened screen (inside the named parent screen, if one is open; else after the GUI open before it),
 * its parts are set up for the player, and GermGuiOpenedEvent fires.
 * A part added to a screen already open is set up the same way (onPartAdded).
 */
public class GuiOpenPacket implements Packet {

    private String guiName;
    private String parentGuiName;
    private int screenType;

    @Override
    public int getId() {
        return 21;
    }

    @Override
    public void read(PacketBuffer buf) {
        this.guiName = buf.readString();
        this.parentGuiName = buf.readString();
        this.screenType = buf.readInt();
    }

    @Override
    public void handle(Player player) {
        GermGuiScreen screen = GuiManager.removeReadyOpenGui(player, this.guiName);
        if (screen == null) {
            return;
        }
        if (this.screenType >= 0 && this.screenType < GermGuiScreen.ScreenType.values().length) {
            screen.setScreenType(GermGuiScreen.ScreenType.values()[this.screenType]);
        }
        GermGuiScreen parent = GuiManager.getOpenedGui(player, this.parentGuiName);
        if (parent != null && parent != screen) {
            parent.addChildGuiScreen(screen);
        } else if (screen.getScreenType() == GermGuiScreen.ScreenType.GUI) {
            for (GermGuiScreen pre : GuiManager.getOpenedAllGui(player)) {
                if (pre != screen && pre.getScreenType() == GermGuiScreen.ScreenType.GUI
                        && pre.getScreenLevel() == GermGuiScreen.ScreenLevel.PARENT && pre.getNextGuiScreen() == null) {
                    pre.setNextGuiScreen(screen);
                }
            }
        }
        screen.setOpened(player);
        GuiManager.addOpenedGui(player, screen);
        for (GermGuiPart<? extends DynamicBase> part : screen.getGuiParts()) {
            onPartAdded(part);
        }
        BukkitUtil.callEvent(new GermGuiOpenedEvent(screen, screen.getScreenLevel(), screen.getScreenType()));
    }

    /**
     * Sets up a part of an open screen: a slot's item goes to the player, a container's parts are set up.
     */
    public static void onPartAdded(GermGuiPart<? extends DynamicBase> part) {
        if (part instanceof GermGuiSlot) {
            GermGuiSlot slot = (GermGuiSlot) part;
            slot.setItemStack(slot.getItemStack());
        } else if (part instanceof IGuiPartContainer) {
            for (Object inner : ((IGuiPartContainer) part).getGuiParts()) {
                onPartAdded((GermGuiPart<? extends DynamicBase>) inner);
            }
        }
    }
}
