package com.obreren;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenmeren.germplugin.api.GermSlotAPI;

import java.io.File;
import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class StorageJobsTest {
    static {
        Main.start(new File("target/test-server"));
    }

    // the keys that choose SQLite or MySQL are hidden: the start chooses no store, so a slot item is not saved
    @Test
    public void slotItemsWithoutAChosenStore() {
        Main.console("join Keeper");
        Player player = Bukkit.getPlayer("Keeper");
        assertFalse(GermSlotAPI.saveItemStackToDatabase(player, "slot", new ItemStack(Material.DIAMOND_SWORD)));
        assertTrue(GermSlotAPI.getGermSlotIdentitysAndItemStacks(player, Collections.singletonList("slot")).isEmpty());
    }
}
