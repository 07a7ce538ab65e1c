/*
 * Supplies an ItemStack for a given player; implementations decide how it is built.
 */
package com.obreren;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface ItemProvider {
    ItemStack getItem(Player player);
}
