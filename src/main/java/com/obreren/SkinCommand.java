package com.obreren;

import org.bukkit.command.CommandSender;

// The handler that CommandManager keeps alone when the settings lock the commands; the tree gives it no line to take
public class SkinCommand implements CommandHandler {

    @Override
    public boolean handle(CommandSender sender, String label, String[] args) {
        return false;
    }

    @Override
    public void fallback(CommandSender sender, String label) {
    }
}
