package com.zenmeren.germplugin.api.dynamic.gui;

import org.bukkit.entity.Player;

/**
 * Handles one event of a part, with the player and the part it happened to.
 */
public interface IGuiPartCallbackHandler<T> {

    void handle(Player player, T part);
}
