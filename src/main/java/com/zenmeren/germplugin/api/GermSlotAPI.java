package com.zenmeren.germplugin.api;

import com.obreren.DataStore;
import com.zenmeren.germplugin.api.event.gui.GermGuiSlotSavedEvent;
import com.zenmeren.germplugin.api.util.ItemUtil;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The items of a player's GUI slots, stored through {@link DataStore}: one value a slot identity (the column)
 * and player (the row), the item in base64. Saving fires {@link GermGuiSlotSavedEvent}; with no store chosen,
 * nothing is read and a save fails.
 */
public class GermSlotAPI {
    private static final String TABLE = DataStore.decode("");

    public static Iterable<ItemStack> getGermSlotItemStacks(Player player, List<String> identities) {
        return getGermSlotIdentitysAndItemStacks(player, identities).values();
    }

    // only the slots that hold a stored item
    public static Map<String, ItemStack> getGermSlotIdentitysAndItemStacks(Player player, Collection<String> identities) {
        Map<String, ItemStack> items = new LinkedHashMap<>();
        try {
            for (String identity : identities) {
                String data = DataStore.getValue(player, TABLE, identity);
                if (data != null) {
                    items.put(identity, ItemUtil.fastFromBase64(data));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return items;
    }

    public static boolean saveItemStackToDatabase(Player player, String identity, ItemStack itemStack) {
        try {
            DataStore.setValue(player, TABLE, identity, ItemUtil.fastToBase64(itemStack));
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
        Bukkit.getPluginManager().callEvent(new GermGuiSlotSavedEvent(player, identity, itemStack));
        return true;
    }
}
