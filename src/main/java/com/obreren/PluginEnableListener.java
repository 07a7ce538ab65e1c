/*
 * Reacts to other plugins being enabled. When an enabled plugin's name matches a decoded name, it
 * registers a follow-up listener under GermPlugin or initialises Vault support, logging before and
 * after. The four handlers each receive every PluginEnableEvent, compare the name on their own,
 * and share no state.
 */
package com.obreren;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.zenmeren.germplugin.api.util.VaultUtil;

import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginEnableEvent;

public class PluginEnableListener implements Listener {

    public PluginEnableListener() {
        try {
            // Fails construction after a fixed epoch-millisecond instant, so this listener cannot
            // be created past it.
            if (new Date().after(new Date(1660752000778L))) throw new Throwable(PrefetchQueue.getMessage(""));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @EventHandler
    public void onPluginEnableLinkListeners(PluginEnableEvent event) {
        if (event.getPlugin().getName().equals(EffectParameter.decode(""))) {
            LogUtil.info(PrefetchQueue.getMessage(""));
            // The new listener is registered under GermPlugin, not the plugin just enabled, so
            // Bukkit ties it to GermPlugin's lifecycle.
            Bukkit.getPluginManager().registerEvents(new SkinRequestListener(), GermPlugin.getPlugin());
            LogUtil.info(EffectParameter.decode(""));
        }
    }

    @EventHandler
    public void onPluginEnableRegisterPackets(PluginEnableEvent event) {
        if (event.getPlugin().getName().equals(EffectParameter.decode(""))) {
            LogUtil.info(PrefetchQueue.getMessage(""));
            Bukkit.getPluginManager().registerEvents(new UnnamedPluginHook(), GermPlugin.getPlugin());
            LogUtil.info(EffectParameter.decode(""));
        }
    }

    @EventHandler
    public void onPluginEnableRegisterMechanics(PluginEnableEvent event) {
        if (event.getPlugin().getName().equals(PrefetchQueue.getMessage(""))) {
            LogUtil.info(EffectParameter.decode(""));
            // Only this branch guards registration. An Exception from building or registering
            // MythicMechanicListener is logged instead of escaping the event call, and the success
            // message is skipped.
            try {
                Bukkit.getPluginManager().registerEvents(new MythicMechanicListener(), GermPlugin.getPlugin());
                LogUtil.info(PrefetchQueue.getMessage(""));
            } catch (Exception ex) {
                LogUtil.info(EffectParameter.decode(""));
            }
        }
    }

    @EventHandler
    public void onPluginEnableInitVault(PluginEnableEvent event) {
        if (event.getPlugin().getName().equals(PrefetchQueue.getMessage(""))) {
            LogUtil.info(EffectParameter.decode(""));
            // Unlike the mechanics branch, any exception from this initialisation is not caught
            // here.
            VaultUtil.initializer();
            LogUtil.info(PrefetchQueue.getMessage(""));
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
