/*
 * Tests the YAML layer. YamlManager.registerYaml fills a @YamlAutowire field with a root backed by
 * a file of that name in the plugin's data folder. YamlBeans reads beans from a section and writes
 * them back, either through fields or through @YamlSetMethod and @YamlGetMethod accessors.
 * PlayerDatabaseUtil keeps a file per player. Each round trip compares what was written with what
 * was read.
 */
package com.zenmeren.germplugin.api.yaml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenmeren.germplugin.api.condition.ExpressionCondition;
import com.zenmeren.germplugin.api.util.PlayerDatabaseUtil;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.Main;
import org.bukkit.plugin.Plugin;
import org.junit.Test;

public class YamlJobsTest {
    private static final Plugin plugin = Main.start(new File("target/test-server"));

    /**
     * registerYaml is expected to inject into root a YamlRoot for the file "Holder" in the
     * plugin's data folder.
     */
    public static class Holder {
        @YamlAutowire(name = "Holder")
        YamlRoot root;
    }

    @Test
    public void registerYamlInjectsAFileRoot() {
        Holder holder = new Holder();
        YamlManager.inst().registerYaml(plugin, holder);
        holder.root.set("count", 666);
        // save writes the root to disk, and the check reads the value back with a fresh load of
        // that file rather than through the root.
        holder.root.save();
        assertEquals(666, YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "Holder")).getInt("count"));
    }

    @Test
    public void colorStringOfAnAbsentKeyIsNull() {
        // A key that is absent gives null, not an empty string.
        assertNull(YamlRoot.getYamlRoot().getColorString("absent"));
    }

    @Test
    public void beanReadFromASectionIsWrittenBackTheSame() throws Exception {
        YamlConfiguration in = new YamlConfiguration();
        in.loadFromString("allTrue: [a > 1]\nallFalse: [b > 2, c > 3]\n");
        YamlConfiguration out = new YamlConfiguration();
        // The section is read into an ExpressionCondition and written under "cond" in a new
        // configuration; both lists must come back with the same values.
        YamlBeans.beansYaml("cond", YamlBeans.beansJava(in, new ExpressionCondition()), out);
        assertEquals(in.getValues(true), out.getConfigurationSection("cond").getValues(true));
    }

    /**
     * Because Accessors overrides this generic setName, the class also holds a compiler-made
     * bridge setName(Object). The sets counter lets a test check that loading calls the setter
     * only once.
     */
    public abstract static class Part<T> {
        int sets;

        public abstract T setName(String name);
    }

    public static class Accessors extends Part<Accessors> {
        String name;
        int count;
        boolean shown;
        long delay;
        double scale;
        List<String> lines;
        ConfigurationSection keys;

        @YamlSetMethod("name") public Accessors setName(String name) { sets++; this.name = name; return this; }
        @YamlGetMethod("name") public String getName() { return name; }
        @YamlSetMethod("count") public void setCount(int count) { this.count = count; }
        @YamlGetMethod("count") public int getCount() { return count; }
        @YamlSetMethod("shown") public void setShown(boolean shown) { this.shown = shown; }
        @YamlGetMethod("shown") public boolean isShown() { return shown; }
        @YamlSetMethod("delay") public void setDelay(long delay) { this.delay = delay; }
        @YamlGetMethod("delay") public long getDelay() { return delay; }
        @YamlSetMethod("scale") public void setScale(double scale) { this.scale = scale; }
        @YamlGetMethod("scale") public double getScale() { return scale; }
        @YamlSetMethod("lines") public void setLines(List<String> lines) { this.lines = lines; }
        @YamlGetMethod("lines") public List<String> getLines() { return lines; }
        @YamlSetMethod("keys") public void setKeys(ConfigurationSection keys) { this.keys = keys; }
        @YamlGetMethod("keys") public ConfigurationSection getKeys() { return keys; }
    }

    @Test
    public void accessorsOfEachTypeAreCalledOnceAndWrittenBack() throws Exception {
        YamlConfiguration in = new YamlConfiguration();
        // There is one key per accessor type: a string (the quoted '7' stays text), an int, a
        // boolean, a long above the int range (9000000000 > 2147483647), a double, a list and a
        // nested section.
        in.loadFromString("name: '7'\ncount: 3\nshown: true\ndelay: 9000000000\nscale: 1.5\nlines: [a, b]\nkeys:\n  k: 1\n");
        Accessors bean = YamlBeans.beansJava(in, new Accessors());
        assertEquals(1, bean.sets);
        YamlConfiguration out = new YamlConfiguration();
        YamlBeans.beansYaml(bean, out);
        // Key sets are compared deeply, including keys.k, and then each value is compared through
        // String.valueOf.
        assertEquals(in.getKeys(true), out.getKeys(true));
        for (String key : in.getKeys(true)) {
            assertEquals(key, String.valueOf(in.get(key)), String.valueOf(out.get(key)));
        }
    }

    @Test
    public void playerFileIsWrittenAndReadBack() {
        // The value is saved, then read back by a new getDatabase call, so the 7 must come from
        // the stored file. delete must report true for the file just written.
        YamlConfiguration data = PlayerDatabaseUtil.getDatabase("Alex");
        data.set("level", 7);
        PlayerDatabaseUtil.save("Alex", data);
        assertEquals(7, PlayerDatabaseUtil.getDatabase("Alex").getInt("level"));
        assertTrue(PlayerDatabaseUtil.delete("Alex"));
    }
}
