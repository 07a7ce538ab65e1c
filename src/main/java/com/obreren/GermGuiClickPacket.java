/*
 * Decodes a client GUI click message and turns it into a GermGuiClickEvent fired through Bukkit.
 * read fills the fields in a fixed order: three strings, then three ints. process depends on read
 * having run first, because it looks up the stored names among the player's open GUIs. write emits
 * nothing, and getId tags this message type as 12.
 */
package com.obreren;

import com.zenmeren.germplugin.api.dynamic.gui.GermGuiPart;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.zenmeren.germplugin.api.dynamic.gui.GuiManager;
import com.zenmeren.germplugin.api.event.gui.GermGuiClickEvent;
import com.zenmeren.germplugin.api.util.BukkitUtil;
import com.zenmeren.germplugin.api.util.CommandUtil;
import com.zenmeren.germplugin.api.util.LogoUtil;

import java.util.Date;

import org.bukkit.entity.Player;

public class GermGuiClickPacket implements Packet {

    public GermGuiClickPacket() {
        // Refuses to run after the fixed expiry date.
        if (new Date().after(new Date(1660752000778L))) {
            // sneakyThrow never returns; the outer throw only lets the branch end the constructor.
            throw sneakyThrow(new Throwable(CommandUtil.ALLATORIxDEMO("")));
        }
    }

    private String openedGuiName;
    private String currentGuiName;
    private String partName;
    private int clickTypeId;
    private int slot;
    private int extra;

    @Override
    public void write(PacketBuffer packetBuffer) {
    }

    @Override
    public void read(PacketBuffer packetBuffer) {
        // Reads must match the sender's field order exactly, since each read consumes the buffer
        // in sequence and one mismatch shifts every later value.
        openedGuiName = packetBuffer.readString();
        currentGuiName = packetBuffer.readString();
        partName = packetBuffer.readString();
        clickTypeId = packetBuffer.readInt();
        slot = packetBuffer.readInt();
        extra = packetBuffer.readInt();
    }

    @Override
    public void process(Player player) {
        GermGuiScreen openedGuiScreen = GuiManager.getOpenedGui(player, openedGuiName);
        GermGuiScreen currentGuiScreen = GuiManager.getOpenedGui(player, currentGuiName);
        // Both names must resolve to a GUI the player currently has open, otherwise the click is
        // dropped without firing any event.
        if (openedGuiScreen == null || currentGuiScreen == null) {
            return;
        }
        GermGuiPart clickedGuiPart = currentGuiScreen.getGuiPart(partName);
        // Parts rejected by GuiPartFilter still produce an event, but with a null part, so
        // listeners see the click without the clicked element.
        if (GuiPartFilter.isExcluded(clickedGuiPart)) {
            clickedGuiPart = null;
        }
        BukkitUtil.callEvent(new GermGuiClickEvent(openedGuiScreen,
                openedGuiScreen.getScreenType(),
                currentGuiScreen,
                clickedGuiPart,
                GermGuiScreen.ClickType.getClickType(clickTypeId),
                slot,
                extra));
    }

    @Override
    public int getId() {
        return 12;
    }

    @Override
    public String toString() {
        // Builds a debug string of labelled field values, with the three names wrapped in quotes
        // and a closing brace at the end.
        return LogoUtil.ALLATORIxDEMO("") + openedGuiName + '\'' +
                CommandUtil.ALLATORIxDEMO("") + currentGuiName + '\'' +
                LogoUtil.ALLATORIxDEMO("") + partName + '\'' +
                CommandUtil.ALLATORIxDEMO("") + clickTypeId +
                LogoUtil.ALLATORIxDEMO("") + slot +
                CommandUtil.ALLATORIxDEMO("") + extra +
                '}';
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked Throwable escapes without a throws
        // clause; the RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
