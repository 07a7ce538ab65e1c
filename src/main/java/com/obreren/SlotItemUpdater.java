package com.obreren;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The GUI slots whose new item another plug-in takes (an ItemAction per slot identity) in place of
 * the slot store.
 */
public class SlotItemUpdater {
    private static final Map<String, ItemAction> actions = new HashMap<>();

    /**
     * @return true when an action took the item, so it is not stored
     */
    public static boolean update(Player player, String identity, ItemStack itemStack) {
        ItemAction action = actions.get(identity);
        if (action == null) {
            return false;
        }
        action.apply(player, itemStack);
        return true;
    }
}
