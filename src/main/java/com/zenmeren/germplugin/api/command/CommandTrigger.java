package com.zenmeren.germplugin.api.command;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;

// Hands the command lines of players and of the console to CommandManager.run; a line it runs goes no further
public class CommandTrigger implements Listener {

    @EventHandler(ignoreCancelled = true)
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        if (CommandManager.run(event.getPlayer(), event.getMessage().substring(1))) {
            event.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onServerCommand(ServerCommandEvent event) {
        if (CommandManager.run(event.getSender(), event.getCommand())) {
            event.setCancelled(true);
        }
    }
}
