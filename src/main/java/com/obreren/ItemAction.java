/*
 * Callback that applies some action to an item for a given player.
 */
package com.obreren;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface ItemAction {
    void apply(Player player, ItemStack itemStack);
}
