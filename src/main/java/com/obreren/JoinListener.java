/*
 * On each player join, waits a configured delay and then, unless the player is already linked,
 * sends the same resource sequence as on channel registration: init packet, list config, sources,
 * cache tasks and world effects. Separately, on the join event itself, it may schedule a kick
 * timed 80 units after that delay. Building it chains from the token constructor to the private
 * one, so the timestamp check runs twice.
 */
package com.obreren;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.GermSrcManager;
import com.zenmeren.germplugin.api.util.LogoUtil;
import com.zenmeren.germplugin.api.util.PlayerUtil;

import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener
        implements Listener {
    private static boolean isTrue(int n) {
        return n != 0;
    }

    /**
     * Only way in from outside; the ListenerToken argument is not read, and this() runs the
     * private constructor's check before this one repeats it.
     */
    public JoinListener(ListenerToken listenerToken) {
        this();
        try {
            // Refuses to work once the build's expiry date has passed
            Date date = new Date(1660752000778L);
            if (JoinListener.isTrue(new Date().after(date) ? 1 : 0)) {
                throw new Throwable(LogoUtil.reveal(""));
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent playerJoinEvent) {
        final Player player = playerJoinEvent.getPlayer();
        // The delay is read from config, with 27 used when the key is missing.
        Bukkit.getScheduler().runTaskLaterAsynchronously(GermPlugin.getPlugin(), () -> {
            // An already linked player skips the whole push; returning here has no effect on the
            // kick scheduled below.
            if (JoinListener.isTrue(PlayerUtil.isLinkedGerm(player) ? 1 : 0)) {
                return;
            }
            GermPacketAPI.send(player, new InitSrcPacket());
            ResourceSyncPlugin.sendListConfig(player);
            ResourceSyncPlugin.sendSources(player);
            GermSrcManager.getGermSrcManager().getCacheUrls().forEach(cacheUrl -> GermPacketAPI.sendCacheTask(player, cacheUrl));
            ResourceSyncPlugin.sendWorldEffects(player);
        }, ConfigRoot.get().getInt(PrefetchQueue.reveal(""), 27));
        // A false flag ends the handler here, leaving only the delayed push.
        if (JoinListener.isZero(ConfigRoot.get().getBoolean(LogoUtil.reveal("")) ? 1 : 0)) return;
        // Reads the same delay again and adds 80, so with the default 27 the kick is scheduled at
        // 107. It is scheduled on the event thread no matter what the later link check finds.
        ClientLinkBootstrap.scheduleKickLater(player, ConfigRoot.get().getInt(PrefetchQueue.reveal(""), 27) + 80);
    }

    private JoinListener() {
        try {
            Date date = new Date(1660752000778L);
            if (JoinListener.isTrue(new Date().after(date) ? 1 : 0)) {
                throw new Throwable(LogoUtil.reveal(""));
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
