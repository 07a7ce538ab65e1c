/*
 * Stand-in for PlaceholderAPI's PlaceholderAPI (another plug-in's API, not served by any registry), written from
 * this plug-in's calls (PlaceholderUtil). No placeholder expansion is installed, so the text comes back unchanged.
 */
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {

    private PlaceholderAPI() {
    }

    public static String setPlaceholders(Player player, String text) {
        return text;
    }
}
