package com.zenmeren.germplugin.api.condition;

import org.bukkit.entity.Player;

/**
 * A rule read from YAML that decides for a player (or an entity), and tells the player why it failed.
 */
public abstract class Condition {

    protected void msg(Player player, String message) {
        if (player != null) {
            player.sendMessage(message);
        }
    }
}
