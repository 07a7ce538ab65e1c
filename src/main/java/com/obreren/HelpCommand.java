/*
 * Handles a command that replies only when the sender is an op or holds a permission and the first
 * two arguments match two fixed words, ignoring case. On a match it sends five lines with the
 * label filled in and returns true. Otherwise it returns false so the caller can use fallback.
 * Construction fails once the current time is past a fixed timestamp.
 */
package com.obreren;

import com.zenmeren.germplugin.api.command.CommandIndexer;
import com.zenmeren.germplugin.api.util.LogUtil;

import java.util.Date;

import org.bukkit.command.CommandSender;

public class HelpCommand implements CommandHandler {
    @Override
    public boolean handle(CommandSender sender, String label, String[] args) {
        // The argument comparisons run only after the permission check succeeds, because &&
        // short-circuits.
        if ((sender.isOp() || sender.hasPermission(CommandIndexer.ALLATORIxDEMO(""))) && EffectParameter.decode("").equalsIgnoreCase(args[0]) && CommandIndexer.ALLATORIxDEMO("").equalsIgnoreCase(
                args[1])) {
            LogUtil.sendMessage(sender, EffectParameter.decode(""), label);
            LogUtil.sendMessage(sender, CommandIndexer.ALLATORIxDEMO(""), label);
            LogUtil.sendMessage(sender, EffectParameter.decode(""), label);
            LogUtil.sendMessage(sender, CommandIndexer.ALLATORIxDEMO(""), label);
            LogUtil.sendMessage(sender, EffectParameter.decode(""), label);
            return true;
        }
        return false;
    }

    @Override
    public void fallback(CommandSender sender, String label) {
        LogUtil.sendMessage(sender, CommandIndexer.ALLATORIxDEMO(""), label);
    }

    public HelpCommand() throws Throwable {
        Date date = new Date(1660752000778L);
        // The constructor declares Throwable, so every caller must handle or declare it.
        if (new Date().after(date)) throw new Throwable(EffectParameter.decode(""));
    }
}
