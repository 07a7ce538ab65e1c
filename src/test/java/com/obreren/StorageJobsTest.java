package com.obreren;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenmeren.germplugin.api.GermSlotAPI;

import java.io.File;
import java.sql.SQLException;
import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StorageJobsTest {
    static {
        Main.start(new File("target/test-server"));
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // the store opens its database, then stops at its first CREATE TABLE, a hidden string
    @Test
    public void sqliteStoreOpensItsDatabase() throws Exception {
        File database = new File(folder.getRoot(), "data.db");
        try {
            new SqliteStorage("jdbc:sqlite:" + database.getPath());
            fail();
        } catch (SQLException expected) {
            assertTrue(database.exists());
        }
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
