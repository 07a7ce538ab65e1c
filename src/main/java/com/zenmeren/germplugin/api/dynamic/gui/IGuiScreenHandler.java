package com.zenmeren.germplugin.api.dynamic.gui;

import org.bukkit.entity.Player;

/**
 * Handles a key pressed by the player while the screen is open.
 */
public interface IGuiScreenHandler {

    void handle(Player player, GermGuiScreen screen);
}
