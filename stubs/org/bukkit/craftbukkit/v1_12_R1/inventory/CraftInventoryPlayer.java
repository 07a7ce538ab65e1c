// Stand-in for CraftBukkit's CraftInventoryPlayer: a player's 41 slots (0-8 the hotbar, 36-39 armour,
// 40 the off hand). Written from this plug-in's calls.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.HashMap;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer implements PlayerInventory {
    private static final int STORAGE = 36;
    private final ItemStack[] items = new ItemStack[41];
    private static final int HELD_SLOT = 0;

    public InventoryType getType() {
        return InventoryType.PLAYER;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item;
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    public int firstEmpty() {
        for (int i = 0; i < STORAGE; i++) {
            if (items[i] == null) {
                return i;
            }
        }
        return -1;
    }

    /** Fills similar stacks first, then empty slots; returns what did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            ItemStack item = add[i].clone();
            for (int s = 0; s < STORAGE && item.getAmount() > 0; s++) {
                if (items[s] != null && items[s].isSimilar(item)) {
                    int moved = Math.min(item.getAmount(), items[s].getMaxStackSize() - items[s].getAmount());
                    if (moved > 0) {
                        items[s].setAmount(items[s].getAmount() + moved);
                        item.setAmount(item.getAmount() - moved);
                    }
                }
            }
            while (item.getAmount() > 0) {
                int slot = firstEmpty();
                if (slot < 0) {
                    left.put(i, item);
                    break;
                }
                ItemStack part = item.clone();
                part.setAmount(Math.min(item.getAmount(), Math.max(1, item.getMaxStackSize())));
                items[slot] = part;
                item.setAmount(item.getAmount() - part.getAmount());
            }
        }
        return left;
    }

    /**
     * The main hand is always slot 0 here, unlike CraftBukkit, which uses the player's currently
     * selected hotbar slot.
     */
    public ItemStack getItemInMainHand() {
        ItemStack item = items[HELD_SLOT];
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(HELD_SLOT, item);
    }
}
