/*
 * Reacts to the navigation-finish event by running commands configured for the finished effect.
 * The handler reads the player, effect name and index name on the event thread. An async task then
 * scans the source sets for the first effect-rooted source that contains the effect name. From
 * that source it reads a string list under a key built from the effect name, substitutes the index
 * and effect names into each entry and passes the commands to CommandUtil for that player.
 * Construction throws once the current time is after a fixed instant.
 */
package com.obreren;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.GermSrcManager;
import com.zenmeren.germplugin.api.RootType;
import com.zenmeren.germplugin.api.event.GermNavigateFinishEvent;
import com.zenmeren.germplugin.api.util.CommandUtil;
import com.zenmeren.germplugin.api.util.LogoUtil;

import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

@SuppressWarnings("all")
public class NavigateListener implements Listener {

    public NavigateListener() {
        try {
            Date date = new Date(1660752000778L);
            if (new Date().after(date)) {
                throw new Throwable(LogoUtil.ALLATORIxDEMO(""));
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @EventHandler
    public void onNavigateFinish(GermNavigateFinishEvent event) {
        Player player = event.getPlayer();
        String effectName = event.getEffectName();
        String indexName = event.getIndexName();
        // The task uses only the three values read above, not the event object itself.
        Bukkit.getScheduler().runTaskAsynchronously(GermPlugin.getPlugin(), () -> {
            for (GermSrcManager.SrcData srcData : GermSrcManager.getGermSrcManager().getSrcSets()) {
                if (srcData.getRoot() == RootType.EFFECT) {
                    if(srcData.getSrc().contains(effectName)) {
                        if(srcData.getSrc().contains(effectName+ LogoUtil.decrypt(""))) {
                            List<String> commands = srcData.getSrc().getStringList(effectName + LogoUtil.ALLATORIxDEMO(""));
                            commands.replaceAll(s -> s.replace(LogoUtil.decrypt(""),indexName).replace(LogoUtil.ALLATORIxDEMO(""),effectName));
                            CommandUtil.execute(player, commands);
                        }
                        // The loop ends at the first matching effect source, even when that source
                        // has no command key, so later sources are never checked.
                        return;
                    }
                }
            }
        });
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
