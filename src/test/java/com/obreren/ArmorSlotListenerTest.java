/*
 * Checks that a chestplate equip event is cancelled or allowed according to the rule stored for
 * the chestplate slot in SlotConfigYaml. A test server starts once when the class loads and a
 * player joins through a console command. equipRefused then sets a rule, fires the event and
 * reports whether a listener cancelled it.
 */
package com.obreren;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenmeren.germplugin.api.ArmorType;
import com.zenmeren.germplugin.api.event.ArmorEquipEvent;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class ArmorSlotListenerTest {
    static {
        Main.start(new File("target/test-server"));
    }

    private static boolean equipRefused(Player player, String rule) {
        String slot = ArmorSlots.getSlotIdentity(ArmorType.CHESTPLATE);
        SlotConfigYaml.getConfig().set(slot, rule);
        try {
            ArmorEquipEvent event = new ArmorEquipEvent(player, ArmorEquipEvent.EquipMethod.PICK_DROP, ArmorType.CHESTPLATE,
                    new ItemStack(Material.AIR), new ItemStack(Material.DIAMOND_CHESTPLATE));
            Bukkit.getPluginManager().callEvent(event);
            return event.isCancelled();
        } finally {
            // The rule is cleared even when the call fails, so later calls start with no rule for
            // the slot.
            SlotConfigYaml.getConfig().set(slot, null);
        }
    }

    @Test
    public void armourPutOnIsKeptOnlyWhenItsSlotRuleMatchesTheItem() {
        Main.console("join Knight");
        Player knight = Bukkit.getPlayer("Knight");
        // a rule is a list of alternatives, each met when all its parts occur in the item's text
        assertTrue(equipRefused(knight, "Q"));
        assertFalse(equipRefused(knight, "P"));
    }
}
