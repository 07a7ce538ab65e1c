package com.zenmeren.germplugin.api.command;

import lombok.Getter;
import lombok.Setter;
import org.bukkit.command.CommandSender;

// A command of another plug-in, registered with CommandManager and run by its CommandAutowire trigger
@Getter
@Setter
public abstract class CommandHandler {
    private String identity = getClass().getName();
    private String description;
    private String help;
    private String permission;

    public abstract void handleCommand(CommandSender sender, String[] args) throws Exception;

    public void register() {
        CommandManager.register(this);
    }
}
