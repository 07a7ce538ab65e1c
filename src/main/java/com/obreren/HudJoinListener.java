/*
 * Opens HUDs for a player once their client link event fires. Every HUD registered with GermHudAPI
 * is opened first, then each HUD name listed under a configured key. If that key is absent, only
 * the registered HUDs are opened.
 */
package com.obreren;

import com.zenmeren.germplugin.api.GermHudAPI;
import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.zenmeren.germplugin.api.event.GermClientLinkedEvent;
import com.zenmeren.germplugin.api.util.LogoUtil;

import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class HudJoinListener implements Listener {

    public HudJoinListener() {
        // Refuses to run after the fixed expiry date.
        if (new Date().after(new Date(1660752000778L))) {
            throw sneakyThrow(new Throwable(LogoUtil.ALLATORIxDEMO("")));
        }
    }

    /**
     * LOW priority makes this run before NORMAL and higher handlers of the same event.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onClientLinked(GermClientLinkedEvent e) throws Exception {
        Player player = e.getPlayer();
        for (GermGuiScreen germGuiScreen : GermHudAPI.getRegisteredHUD()) {
            // Opens the screen fetched by getGermGuiScreen from the registered HUD's name and
            // source, not the registered object itself.
            GermGuiScreen.getGermGuiScreen(germGuiScreen.getGuiName(), germGuiScreen.getSrc()).openHud(player);
        }
        // Returns early when the config lacks the key, so getStringList is never called for a
        // missing entry.
        if (!ConfigRoot.getConfig().contains(LogoUtil.ALLATORIxDEMO(""))) return;
        for (String hudName : ConfigRoot.getConfig().getStringList(LogoUtil.ALLATORIxDEMO(""))) {
            GermPacketAPI.openHud(player, hudName);
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
