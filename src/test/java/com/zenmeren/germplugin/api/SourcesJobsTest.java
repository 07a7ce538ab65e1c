/*
 * Checks two ways that server-side data reaches joined players. A YAML file placed under the GUI
 * root folder is picked up by reloadRegister and sent by sendSourcesToAll. A location stored in
 * EffectStore's config is sent by sendEffects. Both tests read the host's log of sent plugin
 * messages, Main.sent, and clear it right before the send under test.
 */
package com.zenmeren.germplugin.api;

import static com.obreren.SkinJobsTest.hex;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obreren.EffectStore;
import com.obreren.ResourceSyncPlugin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.junit.Test;

public class SourcesJobsTest {
    private static final Plugin plugin = Main.start(new File("target/test-server"));

    @Test
    public void placedSourceIsLoadedAndSentToPlayers() throws Exception {
        File file = new File(plugin.getDataFolder(), RootType.GUI + "/menus/shop");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "shop:\n  options: {}\n".getBytes(StandardCharsets.UTF_8));
        // The file has to exist before the reload so that the registry finds it and lists it under
        // the yaml name "shop", pointing back at the same File.
        GermSrcManager.getGermSrcManager().reloadRegister();
        assertEquals(file, GermSrcManager.getGermSrcManager().getSrcSets(RootType.GUI).stream()
                .filter(src -> src.getYamlName().equals("shop")).findFirst().get().getYamlFile());

        Main.console("join SrcViewer");
        // Clearing after the join keeps any messages sent on joining from satisfying the check
        // below.
        Main.sent().clear();
        ResourceSyncPlugin.sendSourcesToAll();
        // a YamlPacket: id 3, then the root type, the yaml name and the yaml text
        assertTrue(Main.sent().stream().anyMatch(line -> line.startsWith("SrcViewer ")
                && line.contains(" 00000003") && line.contains(hex("GUI")) && line.contains(hex("shop"))));
    }

    @Test
    public void storedEffectsAreSentToPlayersInTheirWorld() {
        Main.console("join FxViewer");
        Player viewer = Bukkit.getServer().getPlayerExact("FxViewer");
        // as the effect command stores it: the location under the effect's id
        EffectStore.getConfig().set("fountain", viewer.getLocation().serialize());
        Main.sent().clear();
        ResourceSyncPlugin.sendEffects();
        // an EffectPacket: id 14, the effect type, then the id
        assertTrue(Main.sent().stream().anyMatch(line -> line.startsWith("FxViewer  0000000e") && line.contains(hex("fountain"))));
        // Removing the entry keeps this effect from being sent to players in later tests that
        // share the same server.
        EffectStore.getConfig().set("fountain", null);
    }
}
