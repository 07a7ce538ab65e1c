// Stand-in for Bukkit's InventoryType, written from this plug-in's calls.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST, PLAYER, CRAFTING
}
