package com.zenmeren.germplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.craftbukkit.Main;
import org.bukkit.plugin.Plugin;
import org.junit.Test;

/**
 * The start and the stop, in the host stand-in: plugin.yml, the main class, onEnable's stages and listeners, onDisable.
 */
public class StartJobsTest {
    // a client's link packet (id 16) with its four strings empty
    static final String LINK = "00000010" + "00000000";

    // how many plugin messages the host has sent to the player so far
    public static int sentTo(String player) {
        List<String> sent = Main.sent();
        synchronized (sent) {
            return (int) sent.stream().filter(line -> line.startsWith(player + " ")).count();
        }
    }

    @Test
    public void enablesThenStops() {
        Plugin plugin = Main.start(new File("target/test-server"));
        assertTrue(plugin instanceof GermPlugin);
        assertTrue(plugin.isEnabled());
        assertEquals(plugin, GermPlugin.getPlugin());
        // YamlManager's roots are files in the data folder
        for (String root : new String[] {"Config", "SlotConfig", "Messages"}) {
            assertTrue(root, new File(plugin.getDataFolder(), root).isFile());
        }
        // the channels, the packet table and the listeners: a client's link packet is answered on the outgoing channel
        Main.console("join Steve");
        int before = sentTo("Steve");
        Main.console("msg Steve germmod " + LINK);
        assertTrue(sentTo("Steve") > before);

        assertFalse(Main.console("stop"));
        assertFalse(plugin.isEnabled());
        Main.console("join Alex");
        Main.console("msg Alex germmod " + LINK);
        assertEquals(0, sentTo("Alex"));
    }
}
