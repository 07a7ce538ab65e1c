package com.zenmeren.germplugin.api.util;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Calls on the server that the plug-in makes in many places: events, players and entities, other plug-ins.
 */
public class BukkitUtil {

    // hidden strings of the callers: read through the decoder that CommandUtil holds
    public static String getText(String s) { return CommandUtil.decrypt(s); }
    public static String decode(String s) { return CommandUtil.decrypt(s); }
    public static String decrypt(String s) { return CommandUtil.decrypt(s); }
    public static String ALLATORIxDEMO(String s) { return CommandUtil.decrypt(s); }

    public static void callEvent(Event event) {
        Bukkit.getPluginManager().callEvent(event);
    }

    // the players in the location's world within range of it
    public static List<Player> getPlayers(Location location, double range) {
        List<Player> players = new ArrayList<>();
        for (Player player : location.getWorld().getPlayers()) {
            if (player.getLocation().distanceSquared(location) <= range * range) {
                players.add(player);
            }
        }
        return players;
    }

    public static Entity getEntity(UUID uuid) {
        return Bukkit.getEntity(uuid);
    }

    public static Entity getEntity(String uuid) {
        return getEntity(UUID.fromString(uuid));
    }

    public static Player getPlayer(String name) {
        return Bukkit.getPlayer(name);
    }

    public static boolean isEnabledPlugin(String name) {
        return Bukkit.getPluginManager().isPluginEnabled(name);
    }
}
