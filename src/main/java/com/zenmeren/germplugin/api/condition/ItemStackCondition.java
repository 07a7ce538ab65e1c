package com.zenmeren.germplugin.api.condition;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A condition on an item held, placed or taken by a player.
 */
public interface ItemStackCondition {

    boolean check(Player player, ItemStack itemStack);
}
