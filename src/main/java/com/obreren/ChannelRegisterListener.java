/*
 * Listens for players registering a plugin messaging channel and, when the channel matches, pushes
 * that player's client setup off the main thread in a fixed order: an init packet, the list
 * config, the sources, one cache task per cached URL, then world effects. If a config flag is on,
 * it then schedules a later kick through ClientLinkBootstrap. Building it goes through the public
 * constructor taking a ListenerToken, which chains to the private one, so the timestamp check runs
 * twice and either run can stop construction.
 */
package com.obreren;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.GermSrcManager;

import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRegisterChannelEvent;

public class ChannelRegisterListener
        implements Listener {
    private static boolean isZero(int n) {
        return n == 0;
    }

    private ChannelRegisterListener() {
        try {
            // Refuses to work once the build's expiry date has passed
            Date date = new Date(1660752000778L);
            // The ternary turns the comparison into 1 or 0 and isTrue turns it back, so the throw
            // happens only once the current time is after the stored timestamp.
            if (ChannelRegisterListener.isTrue(new Date().after(date) ? 1 : 0)) {
                throw new Throwable(EffectParameter.reveal(""));
            }
        } catch (Throwable throwable) {
            // sneakyThrow lets the checked Throwable leave a constructor that declares no throws
            // clause, so callers see it as if it were unchecked.
            throw sneakyThrow(throwable);
        }
    }

    @EventHandler
    public void onRegisterChannel(PlayerRegisterChannelEvent playerRegisterChannelEvent) {
        final Player player = playerRegisterChannelEvent.getPlayer();
        final String channel = playerRegisterChannelEvent.getChannel();
        // Player and channel are captured as final locals so the async task can still read them
        // after the event handler has returned.
        Bukkit.getScheduler().runTaskAsynchronously(GermPlugin.getPlugin(), () -> {
            if (ChannelRegisterListener.isTrue("".equals(channel) ? 1 : 0)) {
                GermPacketAPI.send(player, new InitSrcPacket());
                ResourceSyncPlugin.sendListConfig(player);
                ResourceSyncPlugin.sendSources(player);
                GermSrcManager.getGermSrcManager().getCacheUrls().forEach(cacheUrl -> GermPacketAPI.sendCacheTask(player, cacheUrl));
                ResourceSyncPlugin.sendWorldEffects(player);
                // A false flag gives 0, isZero turns that into true, and the task ends before the
                // kick is scheduled.
                if (ChannelRegisterListener.isZero(ConfigRoot.get().getBoolean(FileWatcher.reveal("")) ? 1 : 0)) return;
                ClientLinkBootstrap.scheduleKickLater(player, 80);
                return;
            }
        });
    }

    public ChannelRegisterListener(ListenerToken listenerToken) {
        // this() runs the private constructor's timestamp check first, and the same check then
        // runs again below.
        this();
        try {
            Date date = new Date(1660752000778L);
            if (ChannelRegisterListener.isTrue(new Date().after(date) ? 1 : 0)) {
                throw new Throwable(EffectParameter.reveal(""));
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static boolean isTrue(int n) {
        return n != 0;
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
