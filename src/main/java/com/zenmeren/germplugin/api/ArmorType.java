package com.zenmeren.germplugin.api;

import org.bukkit.inventory.ItemStack;

/**
 * The four armour pieces, in the order of the armour plug-ins' own armour types, each with its
 * slot number in the player's inventory view.
 */
public enum ArmorType {
    HELMET(5),
    CHESTPLATE(6),
    LEGGINGS(7),
    BOOTS(8);

    private final int slot;

    ArmorType(int slot) {
        this.slot = slot;
    }

    public int getSlot() {
        return slot;
    }

    /**
     * @return the armour piece an item is, from its material's name, or null if it is none
     */
    public static ArmorType matchType(ItemStack itemStack) {
        if (itemStack == null) {
            return null;
        }
        String type = itemStack.getType().name();
        for (ArmorType armorType : values()) {
            if (type.endsWith("_" + armorType.name())) {
                return armorType;
            }
        }
        return null;
    }
}
