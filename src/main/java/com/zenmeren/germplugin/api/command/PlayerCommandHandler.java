package com.zenmeren.germplugin.api.command;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

// A command that only a player may run; CommandManager.run refuses other senders
public abstract class PlayerCommandHandler extends CommandHandler {

    public abstract void handleCommand(Player player, String[] args) throws Exception;

    @Override
    public void handleCommand(CommandSender sender, String[] args) throws Exception {
        handleCommand((Player) sender, args);
    }
}
