package com.zenmeren.germplugin.api.util;

import com.zenmeren.germplugin.GermPlugin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * The plug-in's messages: to the server's console, and to a command's sender.
 * A message's "{0}", "{1}", ... stand for its arguments in order.
 */
public class LogUtil {

    public static void info(String msg, Object... args) {
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', getFormatMessage(msg, args)));
    }

    // logged only while the plug-in's debug mode (the flag CommandManager reads too) is on
    public static void infoDebug(String msg, Object... args) {
        if (GermPlugin.debug) {
            info(msg, args);
        }
    }

    public static void sendMessage(CommandSender sender, String msg, Object... args) {
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getFormatMessage(msg, args)));
    }

    public static String getFormatMessage(String msg, Object... args) {
        for (int i = 0; i < args.length; i++) {
            msg = msg.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return msg;
    }
}
