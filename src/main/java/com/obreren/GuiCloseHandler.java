/*
 * Closes a germ GUI screen for a player, either from a decoded close message (read, then process)
 * or directly through the static handleClose or close. close fires GermGuiClosedEvent before
 * unlinking anything, so listeners still see the screen attached. It then removes the screen from
 * its parent and from the pre/next chain, clears its opened state and drops it from GuiManager's
 * open list. A top-level GUI also has any cursor item taken away and dropped for the player.
 */
package com.obreren;

import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.zenmeren.germplugin.api.dynamic.gui.GuiManager;
import com.zenmeren.germplugin.api.event.gui.GermGuiClosedEvent;
import com.zenmeren.germplugin.api.util.ItemUtil;
import com.zenmeren.germplugin.api.util.PlayerUtil;

import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GuiCloseHandler implements Packet {

    public GuiCloseHandler() {
        // Refuses to run after the fixed expiry date.
        if (new Date().after(new Date(1660752000778L))) {
            throw sneakyThrow(new Throwable(""));
        }
    }

    /**
     * Returned by getId to identify this message type.
     */
    private final int typeId = 11;

    private String guiName;

    @Override
    public void process(Player player) {
        // A name that matches no open GUI yields null, and close then does nothing.
        close(player, GuiManager.getOpenedGui(player, guiName));
    }

    public static void handleClose(Player player, GermGuiScreen germGuiScreen) {
        close(player, germGuiScreen);
    }

    public static void close(Player player, GermGuiScreen germGuiScreen) {
        if (germGuiScreen != null) {
            //close listener.
            Bukkit.getPluginManager().callEvent(new GermGuiClosedEvent(player, germGuiScreen));
            //清除后置.
            GermGuiScreen pre = germGuiScreen.getParentGuiScreen();
            // Detaches the screen from its parent so the parent keeps no reference to a closed
            // child.
            if (pre != null) {
                pre.removeChildGuiScreen(germGuiScreen);
            }
            GermGuiScreen preGuiScreen = germGuiScreen.getPreGuiScreen();
            GermGuiScreen nextGuiScreen;
            // Splices the chain: the predecessor's next becomes this screen's next, so A→B→C
            // becomes A→C when B closes, and A→B becomes A with no next.
            if (preGuiScreen != null) {
                if ((nextGuiScreen = germGuiScreen.getNextGuiScreen()) != null) {
                    preGuiScreen.setNextGuiScreen(nextGuiScreen);
                }else {
                    preGuiScreen.setNextGuiScreen(null);
                }
            }
            // The opened state is cleared before GuiManager forgets the screen.
            germGuiScreen.setOpened(null);
            GuiManager.removeOpenedGui(player, germGuiScreen);
            // Only a GUI-type screen at PARENT level handles the cursor; child or non-GUI screens
            // leave it alone.
            if (germGuiScreen.getScreenType() == GermGuiScreen.ScreenType.GUI && germGuiScreen.getScreenLevel() == GermGuiScreen.ScreenLevel.PARENT) {
                ItemStack cursor = player.getItemOnCursor();
                if (!Material.AIR.equals(cursor.getType())) {
                    // The cursor is set to air before the drop so the item does not exist twice.
                    player.setItemOnCursor(ItemUtil.getAir());
                    PlayerUtil.dropItemStack(player, cursor);
                }
            }
        }
    }

    @Override
    public void write(PacketBuffer packetBuffer) {

    }

    @Override
    public void read(PacketBuffer packetBuffer) {
        guiName = packetBuffer.readString();
    }

    @Override
    public int getId() {
        return typeId;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
