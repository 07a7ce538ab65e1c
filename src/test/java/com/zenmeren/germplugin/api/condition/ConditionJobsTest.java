/*
 * Builds condition objects from YAML text with YamlBeans.beansJava and checks their verdicts for a
 * joined player. With items: [DIAMOND], a diamond sword passes and a brick does not, and replacing
 * allTrue after loading changes the verdict for the same item.
 */
package com.zenmeren.germplugin.api.condition;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenmeren.germplugin.api.yaml.YamlBeans;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class ConditionJobsTest {
    static {
        Main.start(new File("target/test-server"));
    }

    @Test
    public void conditionSectionDecidesForPlayerAndItem() throws Exception {
        Main.console("join Holder");
        Player player = Bukkit.getPlayer("Holder");
        YamlConfiguration section = new YamlConfiguration();
        section.loadFromString("items: [DIAMOND]\nallTrue: ['2 * 3 >= 6']\nallFalse: ['Max(1, 2) == 1']\n");
        ConditionMachine condition = YamlBeans.beansJava(section, new ConditionMachine());
        // 2 * 3 >= 6 is true and Max(1, 2) == 1 is false, so both lists hold and the sword passes.
        assertTrue(condition.check(player, new ItemStack(Material.DIAMOND_SWORD)));
        assertFalse(condition.check(player, new ItemStack(Material.BRICK)));
        condition.setAllTrue(java.util.Collections.singletonList("2 * 3 > 6"));
        // 2 * 3 > 6 is false, so allTrue now fails and the same sword is refused.
        assertFalse(condition.check(player, new ItemStack(Material.DIAMOND_SWORD)));
    }

    @Test
    public void entityTypeMatchesAsTheGameWritesIt() throws Exception {
        Main.console("join Matched");
        YamlConfiguration section = new YamlConfiguration();
        section.loadFromString("type: PLAYER\n");
        // The type is written in capitals, PLAYER, and is checked against a real joined player.
        assertTrue(YamlBeans.beansJava(section, new EntityMatchCondition()).isMatch(Bukkit.getPlayer("Matched")));
    }
}
