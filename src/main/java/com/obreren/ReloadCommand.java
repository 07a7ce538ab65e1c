/*
 * Handles a reload subcommand. If the sender is an op or holds the required permission, and the
 * first argument matches, it runs a full reload off the main thread and messages the sender before
 * and after. The reload first reloads YAML and re-registers keys and sources. It then re-sends
 * sources, list configs, keys, effects, cache tasks, configs and HUDs to all players and rebuilds
 * the condition messages from the messages config. Any other sender or argument makes handle
 * return false, and fallback sends a message built with the label.
 */
package com.obreren;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.GermHudAPI;
import com.zenmeren.germplugin.api.GermKeyAPI;
import com.zenmeren.germplugin.api.GermSrcManager;
import com.zenmeren.germplugin.api.condition.ConditionMachine;
import com.zenmeren.germplugin.api.dynamic.SimpleMap;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.zenmeren.germplugin.api.yaml.YamlManager;

import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class ReloadCommand
        implements CommandHandler {
    private static boolean isTrue(int n) {
        boolean bl = n != 0;
        return bl;
    }

    @Override
    public boolean handle(CommandSender commandSender, String label, String[] args) {
        // Proceeds only when the sender is an op or has the permission, and args[0] matches
        // ignoring case. Example: a non-op without the permission makes the left side true, the
        // negation gives false, and handle returns false. args needs at least one element, or
        // args[0] throws.
        if (!(ReloadCommand.isZero(commandSender.isOp() ? 1 : 0) && !ReloadCommand.isTrue(commandSender.hasPermission(SimpleMap.reveal("")) ? 1 : 0) || !ReloadCommand.isTrue(EffectParameter.reveal("").equalsIgnoreCase(args[0]) ? 1 : 0))) {
            Bukkit.getScheduler().runTaskAsynchronously(GermPlugin.getPlugin(), () -> {
                commandSender.sendMessage(EffectParameter.reveal(""));
                // Reloading YAML and registering keys and sources comes before the sends, so every
                // send below pushes the freshly loaded data.
                YamlManager.inst().reload(GermPlugin.getPlugin());
                ResourceSyncPlugin.registerKeys();
                GermSrcManager.getGermSrcManager().reloadRegister();
                ResourceSyncPlugin.sendSourcesToAll();
                ResourceSyncPlugin.sendListConfigToAll();
                GermKeyAPI.sendRegisteredKeysToAllPlayer();
                ResourceSyncPlugin.sendEffects();
                ResourceSyncPlugin.sendCacheTasks();
                ResourceSyncPlugin.sendConfigs();
                GermHudAPI.sendRegisteredHUDToAllPlayer();
                ConditionMachine.initMessages(MessagesConfig.get().getConfigurationSection(SimpleMap.reveal("")));
                commandSender.sendMessage(EffectParameter.reveal(""));
            });
            // Evaluates to true, reporting the command as handled while the reload is still
            // running in the background.
            return "  ".length() > 0;
        }
        // Evaluates to false, the result for a rejected sender or a non-matching argument.
        return "".length() > 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    @Override
    public void fallback(CommandSender commandSender, String label) {
        // The label is passed along so the message can refer to the command as it was typed.
        LogUtil.sendMessage(commandSender, SimpleMap.reveal(""), label);
    }

    public ReloadCommand() {
        try {
            // Refuses to work once the build's expiry date has passed
            Date date = new Date(1660752000778L);
            if (ReloadCommand.isTrue(new Date().after(date) ? 1 : 0)) {
                throw new Throwable(EffectParameter.reveal(""));
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
