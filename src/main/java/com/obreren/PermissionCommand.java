/*
 * Answers a command for senders who are operators or hold a permission. If the first argument
 * matches one string, and there is exactly one argument or the second matches another, handle
 * sends five messages and returns true; otherwise it returns false. fallback sends a single
 * message. Construction throws once the clock passes a fixed instant.
 */
package com.obreren;

import com.zenmeren.germplugin.api.util.BukkitUtil;
import com.zenmeren.germplugin.api.util.LogUtil;

import java.util.Date;

import org.bukkit.command.CommandSender;

public class PermissionCommand implements CommandHandler {

    public PermissionCommand() throws Throwable {
        Date nowDate = new Date();
        Date expiredDate = new Date(1660752000778L);
        if (nowDate.after(expiredDate)){
            throw new Throwable(EffectParameter.decode(""));
        }
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean notEqual(int a, int b) {
        return a != b;
    }

    @Override
    public boolean handle(CommandSender sender, String command, String[] args ) {
        // The three nested ifs form one conjunction, and isZero and isNonZero on 1 or 0 only test
        // the booleans. args[0] is read without a length check, so an empty array throws. With
        // exactly one argument, the || short-circuits and args[1] is never read.
        if (!isZero(sender.isOp() ? 1 : 0) || isNonZero(sender.hasPermission(BukkitUtil.decode("")) ? 1 : 0))
        if (isNonZero(EffectParameter.decode("").equalsIgnoreCase(args[0]) ? 1 : 0))
        if (!notEqual(args.length, 1) || isNonZero(BukkitUtil.decode("").equalsIgnoreCase(args[1]) ? 1 : 0)) {
            LogUtil.sendMessage(sender,EffectParameter.decode(""), command);
            LogUtil.sendMessage(sender, BukkitUtil.decode(""), command);
            LogUtil.sendMessage(sender, EffectParameter.decode(""), command);
            LogUtil.sendMessage(sender, BukkitUtil.decode(""), command);
            LogUtil.sendMessage(sender, EffectParameter.decode(""), command);
            return true;
        }
        return false;
    }

    @Override
    public void fallback(CommandSender sender, String command) {
        // Sends one message with the command label as its extra argument.
        LogUtil.sendMessage(sender, BukkitUtil.decode(""), command);
    }

}
