/*
 * Holds helpers that the other test classes use, plus tests of skins and world changes. hex gives
 * lowercase two-digit hex, the form that console msg lines take and that Main.sent() lines show.
 * waitFor ticks the server while it polls a condition, and sentTo searches the lines sent to a
 * player. The skin tests add a skin through GermSkinAPI and clear the sent log. They then send the
 * client's packet 7 request from another player and wait for the packet 8 reply.
 */
package com.obreren;

import static org.junit.Assert.assertTrue;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.GermSkinAPI;
import com.zenmeren.germplugin.api.SkinType;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.junit.Test;

public class SkinJobsTest {
    static {
        Main.start(new File("target/test-server"));
    }

    static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // A negative byte formats as its unsigned two digits, e.g. -1 gives "ff".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static String hex(String text) {
        return hex(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the server's due tasks until the condition holds, for at most five seconds. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of 50 ms give about five seconds, plus the time spent in the console calls.
        for (int i = 0; i < 100; i++) {
            // Due tasks run before each check, so delayed work can finish between polls.
            Main.console("");
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    static boolean sentTo(String player, String hexPart) {
        // The list is locked while it is streamed; ChannelRegisterListenerTest takes the same lock
        // when it copies the list.
        synchronized (Main.sent()) {
            return Main.sent().stream().anyMatch(line -> line.startsWith(player + " ") && line.contains(hexPart));
        }
    }

    @Test
    public void armourSkinAddedThroughApiIsSentWhenTheClientRequestsIt() throws Exception {
        Main.console("join Wearer");
        Main.console("join Viewer");
        Player wearer = Bukkit.getPlayer("Wearer");
        // the wearer's skins are gathered when the join's async task has run
        assertTrue(waitFor(() -> {
            try {
                GermSkinAPI.addSkin(wearer, SkinType.ARMOR_SKIN, "armour/crown");
                return true;
            } catch (NullPointerException notYetJoined) {
                return false;
            }
        }));
        // Cleared so that only the reply to the following request can match.
        Main.sent().clear();
        // a skin request (packet 7): the requested entity's UUID, then the skin type's index
        UUID id = wearer.getUniqueId();
        // 28 bytes: the id 7 (4), the UUID as two longs (16), and the skin type index (4).
        byte[] request = ByteBuffer.allocate(28).putInt(7).putLong(id.getMostSignificantBits())
                .putLong(id.getLeastSignificantBits()).putInt(SkinType.ARMOR_SKIN.ordinal()).array();
        Main.console("msg Viewer germmod " + hex(request));
        // a SkinSendPacket (8): the wearer's name, the skin type and the skin's path
        assertTrue(waitFor(() -> sentTo("Viewer", " 00000008" + "06" + hex("Wearer") + "00000000" + "0c" + hex("armour/crown"))));
    }

    @Test
    public void effectSkinAddedThroughApiAsThePlayerJoinsIsKept() throws Exception {
        // another plug-in gives the skin as the player joins, before the join's async task gathers the slot skins
        Bukkit.getPluginManager().registerEvents(new Listener() {
            // LOWEST runs before handlers of higher priority for the same join, so the skin is
            // added before the plug-in's own join work.
            @EventHandler(priority = EventPriority.LOWEST)
            public void onJoin(PlayerJoinEvent event) {
                if (event.getPlayer().getName().equals("Dancer")) {
                    GermSkinAPI.addSkin(event.getPlayer(), SkinType.EFFECT_SKIN, "effect/wings");
                }
            }
        }, GermPlugin.getPlugin());
        Main.console("join Dancer");
        Main.console("join Onlooker");
        Player dancer = Bukkit.getPlayer("Dancer");
        Main.sent().clear();
        UUID id = dancer.getUniqueId();
        byte[] request = ByteBuffer.allocate(28).putInt(7).putLong(id.getMostSignificantBits())
                .putLong(id.getLeastSignificantBits()).putInt(SkinType.EFFECT_SKIN.ordinal()).array();
        Main.console("msg Onlooker germmod " + hex(request));
        String type = String.format("%08x", SkinType.EFFECT_SKIN.ordinal());
        // Here the type index is formatted from EFFECT_SKIN's ordinal, not written out; 0x0c is
        // the length of "effect/wings".
        assertTrue(waitFor(() -> sentTo("Onlooker", " 00000008" + "06" + hex("Dancer") + type + "0c" + hex("effect/wings"))));
    }

    @Test
    public void changedWorldSendsItsNameToTheClient() throws Exception {
        Main.console("join Traveller");
        Player traveller = Bukkit.getPlayer("Traveller");
        Main.sent().clear();
        // Fired by hand with the player's current world as the world left, so no teleport is
        // needed.
        Bukkit.getPluginManager().callEvent(new PlayerChangedWorldEvent(traveller, traveller.getWorld()));
        // a StringPacket (44) with the world's name
        assertTrue(waitFor(() -> sentTo("Traveller", " 0000002c" + "05" + hex("world"))));
    }
}
