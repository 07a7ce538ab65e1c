package com.obreren;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The GUI slots whose item another plug-in provides (an ItemProvider per slot identity) in place
 * of the stored one.
 */
public class SlotItems {
    private static final Map<String, ItemProvider> providers = new HashMap<>();

    public static boolean isProvided(String identity) {
        return providers.containsKey(identity);
    }

    public static ItemStack getItem(Player player, String identity) {
        return providers.get(identity).getItem(player);
    }
}
