/*
 * Handles an effect command for operators or holders of a permission, and only once args[0]
 * matches its subcommand name. One argument, or a second argument matching a help word, prints
 * three usage lines. A form with another word in args[1] and a player in args[2] removes an effect
 * from that player. Otherwise the argument count picks the form: 4 or 5 attach an effect to an
 * entity matched by name, and 6 or 7 place it at coordinates. An unmatched shape returns false.
 */
package com.obreren;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.dynamic.effect.EffectType;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.zenmeren.germplugin.api.util.PlayerUtil;

import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class DirectEffectCommand implements CommandHandler {

    /**
     * Throws once the current time passes a fixed timestamp. It rethrows through sneakyThrow, so
     * the constructor needs no throws clause.
     */
    public DirectEffectCommand(){
        try {
            // Refuses to run after the build's expiry date
            if(new Date().after(new Date(1660752000778L))){
                throw new Throwable(EffectParameter.decode(""));
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    @Override
    public void fallback(CommandSender sender,String cmd) {
        LogUtil.sendMessage(sender, EffectParameter.decode(""), cmd);
    }

    @Override
    public boolean handle(CommandSender sender,String cmd, String[] args) {
        if((!sender.isOp()) && (!sender.hasPermission(EffectParameter.decode("")))){
            return false;
        }
        // Expects at least one argument, because args[0] is read before the length is checked.
        if(!EffectParameter.decode("").equalsIgnoreCase(args[0])){
            return false;
        }
        if (args.length == 1) {
            LogUtil.sendMessage(sender, EffectParameter.decode(""), cmd);
            LogUtil.sendMessage(sender, EffectParameter.decode(""), cmd);
            LogUtil.sendMessage(sender, EffectParameter.decode(""), cmd);
            return true;
        }
        if(EffectParameter.decode("").equalsIgnoreCase(args[1])){
            LogUtil.sendMessage(sender, EffectParameter.decode(""), cmd);
            LogUtil.sendMessage(sender, EffectParameter.decode(""), cmd);
            LogUtil.sendMessage(sender, EffectParameter.decode(""), cmd);
            return true;
        }
        if (args.length > 2 && EffectParameter.decode("").equalsIgnoreCase(args[1])) {
            if(!PlayerUtil.isOnline(args[2])){
                sender.sendMessage(EffectParameter.decode(""));
                return true;
            }
            // With exactly four arguments, args[3] names the effect to remove. Any other count
            // above two removes the default effect type.
            if (args.length != 4) {
                GermPacketAPI.removeEffect(Bukkit.getPlayer(args[2]), EffectType.DEFAULT);
            } else {
                GermPacketAPI.removeEffect(Bukkit.getPlayer(args[2]), args[3]);
            }
            return true;
        }
        if (args.length == 4 || args.length == 5) {
            if(!PlayerUtil.isOnline(args[1])){
                sender.sendMessage(EffectParameter.decode(""));
                return true;
            }
            // args[4], when present, names the effect; otherwise a fixed default name is used.
            String effect = args.length == 5 ? args[4] : EffectParameter.decode("");
            Player player = Bukkit.getPlayer(args[1]);

            String value = null;
            // Only the first entity in the world's iteration order whose custom name (colours
            // stripped) or, with no custom name, whose type contains args[3] gets the effect. The
            // player's old effect of that name is removed first, and no match sends nothing.
            for (Entity entity : player.getWorld().getEntities()) {
                if (entity.getCustomName() == null){
                    value = entity.getType().toString();
                } else {
                    value = ChatColor.stripColor(entity.getCustomName());
                }
                if(!value.contains(args[3])){
                    continue;
                }
                GermPacketAPI.removeEffect(player, effect);
                GermPacketAPI.sendEffectToEntity(player, args[2],effect,entity);
                break;
            }
            return true;
        }
        if (args.length == 6 || args.length == 7) {
            if(!PlayerUtil.isOnline(args[1])){
                sender.sendMessage(EffectParameter.decode(""));
                return true;
            }
            String effect = args.length == 7 ? args[6] : EffectParameter.decode("");
            Player player = Bukkit.getPlayer(args[1]);
            double x, y, z;
            // A non-numeric coordinate returns false and sends nothing. For example, args 3 to 5
            // of 10, 64.5 and -3 place the effect at (10, 64.5, -3).
            try {
                x = Double.parseDouble(args[3]);
                y = Double.parseDouble(args[4]);
                z = Double.parseDouble(args[5]);
            } catch (NumberFormatException e) {
                return false;
            }
            GermPacketAPI.removeEffect(player, effect);
            GermPacketAPI.sendEffect(player, args[2], effect, x, y, z);
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
