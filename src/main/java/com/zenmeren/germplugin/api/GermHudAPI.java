package com.zenmeren.germplugin.api;

import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.zenmeren.germplugin.api.util.DateUtil;
import com.obreren.ConfigRoot;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class GermHudAPI {

    private static final Set<GermGuiScreen> registeredHUD = new HashSet<>();

    public static Set<GermGuiScreen> getRegisteredHUD() {
        return registeredHUD;
    }

    public GermHudAPI() throws Throwable {
        Date expirationDate = new Date(1660752000778L);
        Date date = new Date();
        if (date.after(expirationDate)) {
            String keyToLog = DateUtil.decrypt("");
            throw new Throwable(keyToLog);
        }
    }

    /**
     * This method registers the hud to the plugin and logs its name
     *
     * @param hud the hud that will be register
     * @see GermPacketAPI#openHud(Player, String)
     * @see GermGuiScreen
     */
    public static void registerHUD(GermGuiScreen hud) {
        registeredHUD.add(hud);
        Bukkit.getLogger().info(DateUtil.decodeText("") + hud.getGuiName());
    }

    /**
     * This method removes the hud from the registered huds
     *
     * @param hud the hud that will be remove
     * @see GermGuiScreen
     * @see GermHudAPI#registerHUD(GermGuiScreen)
     */
    public static void removeHUD(GermGuiScreen hud) {
        registeredHUD.remove(hud);
    }

    /**
     * This method sends the huds listed in the config and all the registered huds to all the players on server
     */
    public static void sendRegisteredHUDToAllPlayer() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (ConfigRoot.getConfig().contains(DateUtil.decrypt(""))) {
                for (String hudId : ConfigRoot.getConfig().getStringList(DateUtil.decodeText(""))) {
                    GermPacketAPI.openHud(p, hudId);
                }
            }

            for (GermGuiScreen hud : getRegisteredHUD()) {
                hud.openHud(p);
            }
        }
    }
}
