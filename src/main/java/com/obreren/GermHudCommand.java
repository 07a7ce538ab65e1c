/*
 * Handles a command that lets operators or permission holders send HUD and GUI instructions to a
 * named online player and list the GUI sources that are loaded. The first argument picks the
 * action and the second picks the variant. Keywords, message keys and the permission node all come
 * from decoded constants. Each branch checks the argument count and that the player is online
 * before calling GermPacketAPI, and returning false tells the caller the command was not handled.
 */
package com.obreren;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.GermSrcManager;
import com.zenmeren.germplugin.api.RootType;
import com.zenmeren.germplugin.api.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GermHudCommand implements CommandHandler {

    public GermHudCommand() {
        try {
            // Stop working after the build's expiry date
            if (new Date().after(new Date(1660752000778L))) throw new Throwable(EffectParameter.decode(""));
        } catch (Throwable throwable) {
            // Rethrown unchecked, so the failed check aborts construction of the handler.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void fallback(CommandSender sender, String label) {
        // Sends a usage message picked by a decoded key, with the command label as its argument.
        LogUtil.sendMessage(sender, EffectParameter.decode(""), label);
    }

    @Override
    public boolean handle(CommandSender sender, String label, String[] args) {
        // Only operators or holders of the decoded permission may use the command; anyone else
        // gets false.
        if (!(sender.isOp() || sender.hasPermission(PrefetchQueue.decode(""))))
            return false;
        // Callers must pass at least one argument, because args[0] is read before any length
        // check.
        if (EffectParameter.decode("").equalsIgnoreCase(args[0])) {
            // The HUD action needs four arguments: the action, the variant, the player name in
            // args[2] and a value in args[3].
            if (args.length < 4 || Bukkit.getPlayer(args[2]) == null) return false;
            Player player = Bukkit.getPlayer(args[2]);
            String dos = args[3];
            if (PrefetchQueue.decode("").equalsIgnoreCase(args[1])) {
                // Sends one instruction made of a decoded prefix plus the negation of args[3],
                // where only "true" in any case parses as true; so "true" sends false, and "yes"
                // or "abc" sends true.
                GermPacketAPI.sendHudDos(player, EffectParameter.decode("") + !Boolean.parseBoolean(args[3]));
                return true;
            } else if (PrefetchQueue.decode("").equalsIgnoreCase(args[1])) {
                List<String> doses = new ArrayList<>();
                doses.add(EffectParameter.decode("") + dos);
                long delay;
                try {
                    // With exactly four arguments there is no delay and the marker is -1;
                    // otherwise args[4] must parse as a long, or the command returns false.
                    delay = args.length == 4 ? -1 : Long.parseLong(args[4]);
                } catch (NumberFormatException e) {
                    return false;
                }
                // A delay adds two more entries, a delay instruction and a second instruction with
                // the same value, so a delay of 20 gives three entries in order. An explicit -1
                // counts as no delay.
                if (delay!=-1) {
                    doses.add(PrefetchQueue.decode("") + delay);
                    doses.add(EffectParameter.decode("") + dos);
                }
                GermPacketAPI.sendHudDos(player, doses);
                return true;
            }else if(PrefetchQueue.decode("").equalsIgnoreCase(args[1])){
                List<String> doses = new ArrayList<>();
                // This variant sends only one instruction, with its own decoded prefix.
                doses.add(EffectParameter.decode("") + dos);
                GermPacketAPI.sendHudDos(player, doses);
                return true;
            }
        } else if(PrefetchQueue.decode("").equalsIgnoreCase(args[0])){
            // In the GUI-open action, args[1] names the player and args[2] is passed to openGui
            // unchanged.
            if (args.length < 3 || Bukkit.getPlayer(args[1]) == null) return false;
            Player player = Bukkit.getPlayer(args[1]);
            GermPacketAPI.openGui(player, args[2]);
            return true;
        } else if(EffectParameter.decode("").equalsIgnoreCase(args[0])){
            if (args.length < 2 || Bukkit.getPlayer(args[1]) == null) return false;
            Player player = Bukkit.getPlayer(args[1]);
            // Sends one fixed decoded instruction to the player's GUI and reads no further
            // arguments.
            GermPacketAPI.sendGuiDos(player, Collections.singletonList(PrefetchQueue.decode("")));
            return true;
        } else if(EffectParameter.decode("").equalsIgnoreCase(args[0])){
            // With no second argument, or with the help keyword, prints six message lines and
            // returns true.
            if(args.length==1 || PrefetchQueue.decode("").equalsIgnoreCase(args[1])){
                LogUtil.sendMessage(sender, EffectParameter.decode(""), label);
                LogUtil.sendMessage(sender, PrefetchQueue.decode(""), label);
                LogUtil.sendMessage(sender, EffectParameter.decode(""), label);
                LogUtil.sendMessage(sender, PrefetchQueue.decode(""), label);
                LogUtil.sendMessage(sender, EffectParameter.decode(""), label);
                LogUtil.sendMessage(sender, PrefetchQueue.decode(""), label);
                return true;
            }
            if(EffectParameter.decode("").equalsIgnoreCase(args[1])){
                int count = 0;
                // Counts each key of the section returned by getConfigurationSection,
                // non-recursively, for every source set whose root is GUI.
                for (GermSrcManager.SrcData srcData : GermPlugin.getPlugin().getGermSrcManager().getSrcSets()){
                    if(srcData.getRoot()== RootType.GUI){
                        for (String key : srcData.getSrc().getConfigurationSection( "").getKeys(false)){
                            // Sources without a YAML file show a decoded default location;
                            // otherwise the file path is shortened by removing a decoded directory
                            // prefix joined with the platform separator.
                            String url = PrefetchQueue.decode("");
                            if(srcData.getYamlFile()!=null){
                                url = srcData.getYamlFile().getPath().replace(EffectParameter.decode("")+ File.separator +""+File.separator+PrefetchQueue.decode("")+ File.separator, "");
                            }
                            LogUtil.sendMessage(sender, EffectParameter.decode("") , new Object[]{key, url});
                            count++;
                        }
                    }
                }
                // Ends by reporting the total number of listed entries.
                LogUtil.sendMessage(sender, PrefetchQueue.decode(""), String.valueOf(count));
                return true;
            }
        }
        // Unknown actions or variants fall through to false.
        return false;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
