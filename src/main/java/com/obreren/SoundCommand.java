/*
 * Handles a subcommand that plays or stops a sound for one online player through GermPacketAPI.
 * handle returns false unless the sender is op or has a permission and the first argument matches
 * the subcommand name. Fewer than four arguments, or a help keyword as the second, prints a usage
 * page. Otherwise it looks up the player named by the third argument and, by the second argument,
 * plays or stops the sound named by the fourth. fallback sends a single message built with the
 * label.
 */
package com.obreren;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.SoundType;
import com.zenmeren.germplugin.api.util.LogUtil;

import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SoundCommand implements CommandHandler {

    public SoundCommand() {
        // Refuses to be created once the build's expiry date has passed
        if (new Date().after(new Date(1660752000778L))) {
            throw sneakyThrow(new Throwable(EffectParameter.decode("")));
        }
    }

    @Override
    public boolean handle(CommandSender sender, String label, String[] args) {
        // args[0] is read before any length check, so args must hold at least one element; by
        // precedence the permission test and the name test are separate, and failing either
        // returns false.
        if ((!sender.isOp()) && (!sender.hasPermission(EffectParameter.decode(""))) || (!EffectParameter.decode("").equalsIgnoreCase(args[0]))) {
            return false;
        }
        // The length test comes first, so args[1] is never read when fewer than four arguments
        // were given.
        if ((args.length < 4) || (args[1].equalsIgnoreCase(EffectParameter.decode("")))) {
            LogUtil.sendMessage(sender, EffectParameter.decode(""));
            LogUtil.sendMessage(sender, EffectParameter.decode(""));
            LogUtil.sendMessage(sender, EffectParameter.decode(""));
            LogUtil.sendMessage(sender, EffectParameter.decode(""));
            LogUtil.sendMessage(sender, EffectParameter.decode("") + label + EffectParameter.decode(""));
            LogUtil.sendMessage(sender, EffectParameter.decode(""));
            LogUtil.sendMessage(sender, EffectParameter.decode(""));
            LogUtil.sendMessage(sender, EffectParameter.decode(""));
            LogUtil.sendMessage(sender, EffectParameter.decode(""));
            LogUtil.sendMessage(sender, EffectParameter.decode(""));
            LogUtil.sendMessage(sender, "");
            // The label goes in as an argument, so each usage line shows the alias the sender
            // typed.
            LogUtil.sendMessage(sender, EffectParameter.decode(""), label);
            LogUtil.sendMessage(sender, EffectParameter.decode(""), label);
            LogUtil.sendMessage(sender, EffectParameter.decode(""), label);
            LogUtil.sendMessage(sender, EffectParameter.decode(""), label);
            LogUtil.sendMessage(sender, EffectParameter.decode(""), label);
            return true;
        }
        // getPlayer returns null when no online player matches args[2]; the sender gets the name
        // back with a message and the command counts as handled.
        if (Bukkit.getPlayer(args[2]) == null) {
            sender.sendMessage(args[2] + EffectParameter.decode(""));
            return true;
        }
        Player player = Bukkit.getPlayer(args[2]);
        if (args[1].equalsIgnoreCase(EffectParameter.decode(""))) {
            try {
                // The argument count picks the overload: 4 plays by name alone; 8 adds a type from
                // args[4] upper-cased and three floats from args[5] to args[7], with 0 and two 1.0
                // values after them; 9 to 11 take those from args[8] to args[10]; 12 adds a
                // boolean. Counts 5 to 7, or above 12, play nothing and still return true.
                if (args.length == 4) {
                    GermPacketAPI.playSound(player, args[3]);
                } else if (args.length == 8) {
                    GermPacketAPI.playSound(player, args[3], SoundType.valueOf(args[4].toUpperCase()), Float.parseFloat(args[5]), Float.parseFloat(args[6]), Float.parseFloat(args[7]), 0, 1.0F, 1.0F);
                } else if (args.length == 9) {
                    GermPacketAPI.playSound(player, args[3], SoundType.valueOf(args[4].toUpperCase()), Float.parseFloat(args[5]), Float.parseFloat(args[6]), Float.parseFloat(args[7]), Integer.parseInt(args[8]), 1.0F, 1.0F);
                } else if (args.length == 10) {
                    GermPacketAPI.playSound(player, args[3], SoundType.valueOf(args[4].toUpperCase()), Float.parseFloat(args[5]), Float.parseFloat(args[6]), Float.parseFloat(args[7]), Integer.parseInt(args[8]), Float.parseFloat(args[9]), 1.0F);
                } else if (args.length == 11) {
                    GermPacketAPI.playSound(player, args[3], SoundType.valueOf(args[4].toUpperCase()), Float.parseFloat(args[5]), Float.parseFloat(args[6]), Float.parseFloat(args[7]), Integer.parseInt(args[8]), Float.parseFloat(args[9]), Float.parseFloat(args[10]));
                } else if (args.length == 12) {
                    // Boolean.parseBoolean does not throw; any text but "true" in any case gives
                    // false.
                    GermPacketAPI.playSound(player, args[3], SoundType.valueOf(args[4].toUpperCase()), Float.parseFloat(args[5]), Float.parseFloat(args[6]), Float.parseFloat(args[7]), Integer.parseInt(args[8]), Float.parseFloat(args[9]), Float.parseFloat(args[10]), Boolean.parseBoolean(args[11]));
                }
            } catch (IllegalArgumentException e) {
                return false;
            }
        } else if (args[1].equalsIgnoreCase(EffectParameter.decode(""))) {
            // Only args[3] is used for stopping; further arguments are ignored.
            GermPacketAPI.stopSound(player, args[3]);
        }
        return true;
    }

    @Override
    public void fallback(CommandSender sender, String label) {
        LogUtil.sendMessage(sender, EffectParameter.decode(""), label);
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
