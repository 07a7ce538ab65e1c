/*
 * Handles a checkbox event coming from a player's GUI. read fills in the GUI name, the part name
 * and the event index, and write emits the same three fields in the same order. handle finds the
 * player's open screen by name and then the named checkbox part. It maps the index to an
 * EventType, updates the checkbox's selected state for SELECTED or CANCELLED, and then fires a
 * GermGuiCheckboxEvent. read must run before handle, because the no-argument constructor leaves
 * the names null and the index 0.
 */
package com.obreren;

import com.zenmeren.germplugin.api.dynamic.gui.GermGuiCheckbox;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.zenmeren.germplugin.api.dynamic.gui.GuiManager;
import com.zenmeren.germplugin.api.event.gui.GermGuiCheckboxEvent;
import com.zenmeren.germplugin.api.util.BukkitUtil;

import java.util.Date;

import org.bukkit.entity.Player;

public class GuiCheckboxPacket implements Packet {
    private int index;
    private String partName;
    private String guiName;

    private static boolean isTrue(int n) {
        return n != 0;
    }

    @Override
    public void handle(Player player) {
        GermGuiCheckbox germGuiCheckbox;
        // If the player has no GUI open under that name, the packet is dropped and no event fires.
        GermGuiScreen germGuiScreen = GuiManager.getOpenedGui(player, this.guiName);
        if (GuiCheckboxPacket.isNull(germGuiScreen)) {
            return;
        }
        if (ResourceSyncPlugin.isNull(germGuiCheckbox = germGuiScreen.getGuiPart(this.partName, GermGuiCheckbox.class))) {
            return;
        }
        // getDosType maps the index. Only SELECTED and CANCELLED change stored state, but every
        // type still reaches the event below.
        GermGuiCheckbox.EventType eventType = GermGuiCheckbox.EventType.getDosType(this.index);
        if (GuiCheckboxPacket.isSame(eventType, GermGuiCheckbox.EventType.SELECTED)) {
            // The state is set before the event fires, so listeners already see the checkbox in
            // its new state.
            germGuiCheckbox.setNotSyncSelected(true);
        } else if (GuiCheckboxPacket.isSame(eventType, GermGuiCheckbox.EventType.CANCELLED)) {
            germGuiCheckbox.setNotSyncSelected(false);
        }
        BukkitUtil.callEvent(new GermGuiCheckboxEvent(germGuiScreen, germGuiCheckbox, eventType));
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeString(this.guiName);
        packetBuffer.writeString(this.partName);
        packetBuffer.writeInt(this.index);
    }

    @Override
    public int getId() {
        // The id is a constant rather than a field, so instances built by either constructor
        // report the same number.
        return 17;
    }

    /**
     * Used for instances that read fills in, and it runs the same timestamp check as the other
     * constructor.
     */
    public GuiCheckboxPacket() {
        try {
            Date date = new Date(1660752000778L);
            if (GuiCheckboxPacket.isTrue(new Date().after(date) ? 1 : 0)) {
                throw new Throwable("\u4ee3\u7801\u8fc7\u671f\u4e86");
            }
        } catch (Throwable throwable) {
            throw GuiCheckboxPacket.sneakyThrow(throwable);
        }
    }

    public GuiCheckboxPacket(String guiName, String partName, int index) throws Throwable {
        this.guiName = guiName;
        this.partName = partName;
        this.index = index;
        Date date = new Date(1660752000778L);
        if (GuiCheckboxPacket.isTrue(new Date().after(date) ? 1 : 0)) {
            throw new Throwable("\u4ee3\u7801\u8fc7\u671f\u4e86");
        }
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isSame(Object object, Object object2) {
        // Compares references. Enum constants are singletons, so for EventType this gives the same
        // result as equals.
        return object == object2;
    }

    @Override
    public void read(PacketBuffer packetBuffer) {
        // The order here must match write: two strings, then the int.
        this.guiName = packetBuffer.readString();
        this.partName = packetBuffer.readString();
        this.index = packetBuffer.readInt();
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
