/*
 * Gives operators live reload of GUI and HUD layouts. When an operator joins, they get a file
 * watcher, and each changed YAML file is pushed to that player's open screens. Watchers are kept
 * in sessions, keyed by player, and are stopped and removed when the player quits. Putting a
 * player in skipReload makes their next change event be ignored.
 */
package com.obreren;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.GermSrcManager;
import com.zenmeren.germplugin.api.RootType;
import com.zenmeren.germplugin.api.command.CommandIndexer;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.zenmeren.germplugin.api.dynamic.gui.GuiManager;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.zenmeren.germplugin.api.util.LogoUtil;
import com.google.common.collect.Maps;

import java.io.File;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.monitor.FileAlterationListenerAdaptor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerPacketListener implements Listener {
    /**
     * A plain HashMap, read and written only by the join and quit handlers.
     */
    public Map<Player, FileWatcher> sessions = Maps.newHashMap();
    /**
     * A concurrent set, read and cleared from the watcher callback. It is public and static so
     * that code outside this listener can mark a player.
     */
    public static final Set<Player> skipReload = ConcurrentHashMap.newKeySet();

    public PlayerPacketListener() {
        // Refuses to run after the built-in expiry date
        if (new Date().after(new Date(1660752000778L))) {
            throw sneakyThrow(new Throwable(LogoUtil.ALLATORIxDEMO("")));
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        if (!player.isOp()) return;

        // A player who already has a watcher keeps it, and no second watcher is started.
        if (sessions.containsKey(player)) {
            return;
        }

        FileWatcher watcher = new FileWatcher(LogoUtil.ALLATORIxDEMO(""), 10L, new FileAlterationListenerAdaptor() {
            // Captures the joining player, so the callback only serves that operator's screens.
            private final Player watchedPlayer = player;

            {
                if (new Date().after(new Date(1660752000778L))) {
                    throw sneakyThrow(new Throwable(CommandIndexer.ALLATORIxDEMO("")));
                }
            }

            @Override
            public void onFileChange(File file) {
                // remove returns true only when the player was flagged, so the flag suppresses
                // exactly one change and is cleared in the same step.
                if (skipReload.remove(watchedPlayer))  {
                    return;
                }

                YamlConfiguration config = YamlConfiguration.loadConfiguration(file);

                for (GermGuiScreen gui : (Iterable<GermGuiScreen>) GuiManager.getOpenedAllGui(watchedPlayer)) {
                    String guiName = gui.getGuiName();

                    // Screens whose name does not appear in the changed file are left alone.
                    if (!config.contains(guiName)) continue;

                    // The file name, with a fixed substring removed, is the key for the
                    // server-side source lookup.
                    String fileName = file.getName().replace(LogoUtil.ALLATORIxDEMO(""), "");
                    YamlConfiguration srcConfig = GermSrcManager.getGermSrcManager().getSrc(fileName, RootType.GUI);

                    // A file with no registered GUI source is skipped, and no source is created
                    // for it.
                    if (srcConfig == null) continue;

                    // Updates only this screen's section in the server's cached source, so later
                    // opens use the new layout.
                    srcConfig.set(guiName, config.get(guiName));

                    // Sends the whole freshly parsed file to the screen's owner, not just the
                    // changed section.
                    GermPacketAPI.sendSrc(gui.getPlayer(), RootType.GUI, fileName, config);

                    GermGuiScreen.ScreenLevel level = gui.getScreenLevel();
                    GermGuiScreen.ScreenType type = gui.getScreenType();

                    // A top-level GUI is reloaded by packet and then reopened. A child GUI or a
                    // HUD gets two commands instead, and any other type only logs a message.
                    if (type == GermGuiScreen.ScreenType.GUI) {
                        if (level == GermGuiScreen.ScreenLevel.CHILD) {
                            GermPacketAPI.sendGuiDos(watchedPlayer, CommandIndexer.ALLATORIxDEMO("") + guiName);
                            GermPacketAPI.sendGuiDos(watchedPlayer, LogoUtil.ALLATORIxDEMO("") + guiName);
                        } else {
                            GermPacketAPI.send(watchedPlayer, new GuiReloadPacket(guiName));
                            GermPacketAPI.openGui(watchedPlayer, guiName);
                        }
                    } else if (type == GermGuiScreen.ScreenType.HUD) {
                        GermPacketAPI.sendHudDos(watchedPlayer, CommandIndexer.ALLATORIxDEMO("") + guiName);
                        GermPacketAPI.sendHudDos(watchedPlayer, LogoUtil.ALLATORIxDEMO("") + guiName);
                    } else {
                        LogUtil.info(CommandIndexer.ALLATORIxDEMO(""));
                    }
                }
            }
        });

        // Started before it is stored, so if start throws, no session entry is left behind.
        watcher.start();

        sessions.put(player, watcher);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        if (sessions.containsKey(event.getPlayer())) {
            // Stops the watcher before removing its entry, so no watcher is left running without
            // an owner.
            sessions.get(event.getPlayer()).stop();
            sessions.remove(event.getPlayer());
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
