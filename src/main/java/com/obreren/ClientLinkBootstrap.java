/*
 * Sets up the client link check at startup. init probes for a class by name and registers
 * JoinListener when it loads, or ChannelRegisterListener when it does not, and then starts a
 * LicenseCheckThread. scheduleKickLater runs a task on the server scheduler after the given ticks.
 * That task kicks the player, with a configured message, only if they are still online and not
 * linked. The strings it logs or looks up go through reveal first.
 */
package com.obreren;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.zenmeren.germplugin.api.util.PlayerUtil;

import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ClientLinkBootstrap {
    public static void init() {
        try {
            // A ClassNotFoundException here selects the other listener. The LicenseCheckThread
            // starts after the try in both cases.
            Class.forName(reveal(""));
            LogUtil.info(ClientLinkBootstrap.reveal(""));
            Bukkit.getPluginManager().registerEvents(new JoinListener(null), GermPlugin.getPlugin());
        } catch (ClassNotFoundException classNotFoundException) {
            LogUtil.info(reveal(""));
            Bukkit.getPluginManager().registerEvents(new ChannelRegisterListener(null), GermPlugin.getPlugin());
        }
        new LicenseCheckThread().start();
    }

    private static boolean isZero(int n) {
        boolean bl = n == 0;
        return bl;
    }

    private static boolean isNonNegative(int n) {
        boolean bl = n >= 0;
        return bl;
    }

    // Decodes a string by XOR-ing its characters from the end with two alternating keys
    public static String reveal(String string) {
        char[] arc = string.toCharArray();
        int n = 2 << 3 ^ 4;
        int n2 = arc.length;
        char[] arc2 = new char[n2];
        n = 2 ^ 5;
        int n3 = n2 - 1;
        n2 = (3 ^ 5) << 4 ^ 3;
        // Keys alternate counting from the end. For length 3, indexes 2 and 0 take n2 and index 1
        // takes n. The check after the first decrement ends the loop before any write to index -1.
        while (ClientLinkBootstrap.isNonNegative(n3)) {
            arc2[n3] = (char) (arc[n3] ^ n2);
            if (!ClientLinkBootstrap.isNonNegative(--n3)) break;
            arc2[n3] = (char) (arc[n3] ^ n);
            --n3;
        }
        String string2 = new String(arc2);
        return string2;
    }

    private static boolean isTrue(int n) {
        boolean bl = n != 0;
        return bl;
    }

    private static void scheduleKick(Player player, int delayTicks) {
        Bukkit.getScheduler().runTaskLater(GermPlugin.getPlugin(), () -> {
            // The test runs when the task fires, not when it is scheduled. A player who left or
            // linked during the delay is not kicked.
            if (ClientLinkBootstrap.isTrue(PlayerUtil.isOnline(player) ? 1 : 0) && ClientLinkBootstrap.isZero(PlayerUtil.isLinkedGerm(player) ? 1 : 0)) {
                player.kickPlayer(ConfigRoot.get().getString(ClientLinkBootstrap.reveal("")));
            }
        },
      delayTicks);
    }

    public static void scheduleKickLater(Player player, int delayTicks) {
        ClientLinkBootstrap.scheduleKick(player, delayTicks);
    }

    public ClientLinkBootstrap()
            throws Throwable {
        // Refuses to work once the build's expiry date has passed
        Date date = new Date(1660752000778L);
        if (ClientLinkBootstrap.isTrue(new Date().after(date) ? 1 : 0)) {
            throw new Throwable(ClientLinkBootstrap.reveal(""));
        }
    }
}
