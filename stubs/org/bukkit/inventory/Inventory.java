// Stand-in for Bukkit's Inventory, written from this plug-in's calls.
package org.bukkit.inventory;

import java.util.HashMap;
import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
    InventoryType getType();

    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    ItemStack[] getContents();

    int firstEmpty();

    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
