package com.zenmeren.germplugin.api.yaml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obreren.ConfigRoot;
import com.zenmeren.germplugin.api.condition.ExpressionCondition;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiLayout;
import com.zenmeren.germplugin.api.util.PlayerDatabaseUtil;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.Main;
import org.bukkit.plugin.Plugin;
import org.junit.Test;

public class YamlJobsTest {
    private static final Plugin plugin = Main.start(new File("target/test-server"));

    public static class Holder {
        @YamlAutowire(name = "Holder")
        YamlRoot root;
    }

    @Test
    public void configRootsCreateTheirFiles() {
        for (String name : new String[]{"Config", "EffectStore", "SlotConfig", "Messages"}) {
            assertTrue(name, new File(plugin.getDataFolder(), name).isFile());
        }
        assertNotNull(ConfigRoot.getConfig());
    }

    @Test
    public void registerYamlInjectsAFileRoot() {
        Holder holder = new Holder();
        YamlManager.inst().registerYaml(plugin, holder);
        holder.root.set("count", 666);
        holder.root.save();
        assertEquals(666, YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "Holder")).getInt("count"));
    }

    @Test
    public void beanReadFromASectionIsWrittenBackTheSame() throws Exception {
        YamlConfiguration in = new YamlConfiguration();
        in.loadFromString("gapX: '3'\ngapY: 10%\ntype: DEFAULT\n");
        YamlConfiguration out = new YamlConfiguration();
        YamlBeans.beansYaml(YamlBeans.beansJava(in, new GermGuiLayout()), out);
        assertEquals(in.getValues(true), out.getValues(true));
    }

    @Test
    public void annotatedFieldsAreReadAndWritten() throws Exception {
        YamlConfiguration in = new YamlConfiguration();
        in.loadFromString("allTrue: [a > 1]\nallFalse: [b > 2, c > 3]\n");
        YamlConfiguration out = new YamlConfiguration();
        YamlBeans.beansYaml("cond", YamlBeans.beansJava(in, new ExpressionCondition()), out);
        assertEquals(in.getValues(true), out.getConfigurationSection("cond").getValues(true));
    }

    @Test
    public void playerFileIsWrittenAndReadBack() {
        YamlConfiguration data = PlayerDatabaseUtil.getDatabase("Alex");
        data.set("level", 7);
        PlayerDatabaseUtil.save("Alex", data);
        assertEquals(7, PlayerDatabaseUtil.getDatabase("Alex").getInt("level"));
        assertTrue(PlayerDatabaseUtil.delete("Alex"));
    }
}
