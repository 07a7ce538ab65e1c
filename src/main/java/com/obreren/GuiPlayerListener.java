/*
 * Handles three player events for screens. A click on no part drops the cursor item. A received
 * dos string may run as a command. Quitting closes every open screen and then clears the player's
 * open and waiting screens. Its helpers turn booleans into 0 or 1 and test them. The constructor
 * throws once the current time passes a fixed timestamp.
 */
package com.obreren;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.zenmeren.germplugin.api.dynamic.gui.GuiManager;
import com.zenmeren.germplugin.api.event.GermReceiveDosEvent;
import com.zenmeren.germplugin.api.event.gui.GermGuiClickEvent;
import com.zenmeren.germplugin.api.util.CommandUtil;
import com.zenmeren.germplugin.api.util.ItemUtil;
import com.zenmeren.germplugin.api.util.PlayerUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

/**
 * 界面事件监听器
 */
public class GuiPlayerListener implements Listener {
    private static boolean nonNull(Object object) {
        return object != null;
    }

    @EventHandler
    public void onGuiClick(GermGuiClickEvent event) {
        // Goes on only when four things hold: the click hit empty space, the screen allows
        // dropping the cursor item, the cursor holds an item, and the parent screen is not a
        // registered HUD.
        if (nonNull(event.getClickedPart()))
            return;
        if (isZero(event.getClickedGuiScreen().getOptions()
                .isDropCursorItem()
                ? 1
                : 0))
            return;
        ItemStack cursorItem;
        if (isNull(cursorItem = event.getPlayer().getItemOnCursor()))
            return;
        if (isNonZero(GuiRegistry.isRegistered(
                event.getParentGuiScreen().getGuiName())
                ? 1
                : 0))
            return;
        // The cursor is set to air before the clone is dropped, so the item is not both held and
        // dropped.
        ItemStack droppedItem = cursorItem.clone();
        event.getPlayer().setItemOnCursor(ItemUtil.getAir());
        PlayerUtil.dropItemStack(event.getPlayer(), droppedItem);
    }

    public GuiPlayerListener() {
        try {
            // 超过到期时间后拒绝创建实例
            Date expireDate = new Date(1660752000778L);

            Date now = new Date();
            if (isNonZero((now.after(expireDate))
                    ? 1
                    : 0)) {
                throw new Throwable(GermPacketAPI.ALLATORIxDEMO(""));
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static boolean lessThan(int left, int right) {
        return left < right;
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onReceiveDos(GermReceiveDosEvent event) {
        if (isNull(event.getGermGuiScreen()))
            return;
        if (isNull(event.getGermGuiPart()))
            return;

        String dos;
        // A dos starting with this first prefix runs as a command with no pattern check.
        if (isNonZero((dos = event.getDos()).startsWith(
                StringDecoder.decode(""))
                ? 1
                : 0)) {
            CommandUtil.execute(event.getPlayer(),
                    event.getDos());
            return;
        }
        // Otherwise the dos must start with one of two other prefixes, and the config must hold
        // the key. It then runs only when its arguments match a configured pattern.
        if ((!(isZero(dos.startsWith(GermPacketAPI.ALLATORIxDEMO("")) ? 1 : 0)))
                || (isNonZero(dos
                .startsWith(StringDecoder.decode("")) ? 1 : 0)))
            if (isNonZero(
                    (ConfigRoot.getConfig().contains(GermPacketAPI.ALLATORIxDEMO("")))
                            ? 1
                            : 0)) {

                int matched = 0;
                List<String> patterns = ConfigRoot
                        .getConfig().getStringList(
                                StringDecoder.decode(""));

                // Expects the separator to occur in the dos, because element 1 of the split is
                // read. The text after the separator is then split into arguments.
                String[] args = dos.split(GermPacketAPI.ALLATORIxDEMO(""))[1]
                        .split(StringDecoder.decode(""));
                int argCount = args.length;
                for (String pattern : patterns) {
                    String[] parts = pattern.split(GermPacketAPI.ALLATORIxDEMO(""));
                    // A pattern is tried only if it has exactly as many parts as there are
                    // arguments. For example, two arguments never match a three-part pattern.
                    if (notEqual(argCount, parts.length)) {
                        continue;
                    }

                    // 每一位都须是通配符或与参数相同
                    for (int index = 0; lessThan(index, argCount); index++) {
                        // Each position passes if the pattern part is the wildcard string or
                        // equals the argument. matched becomes 1 after each passing position and
                        // drops back to 0 at the first mismatch, so it stays 1 only when every
                        // position passed.
                        if (isZero(parts[index]
                                .equals(StringDecoder.decode("")) ? 1 : 0)
                                && !isNonZero(args[index]
                                        .equals(parts[index]) ? 1 : 0)) {
                            matched = 0;
                            break;
                        }
                        matched = 1;
                    }
                    // The first pattern that matches completely ends the search.
                    if (isNonZero(matched)) {
                        break;
                    }
                }
                if (isNonZero(matched)) {
                    CommandUtil.execute(event.getPlayer(),
                            event.getDos());
                    return;
                }

            }
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();

        Iterator<GermGuiScreen> iterator;
        for (iterator = GuiManager.getOpenedAllGui(player)
                .iterator(); isNonZero(iterator.hasNext()
                ? 1
                : 0);) {
            // Each open screen goes through GuiCloseHandler before the player's open and waiting
            // screen lists are reset.
            GuiCloseHandler.handleClose(player,
                    (iterator.next()));
        }
        GuiManager.resetOpenedGui(player);
        GuiManager.resetReadyOpenGui(player);
    }

    private static boolean notEqual(int left, int right) {
        return left != right;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
