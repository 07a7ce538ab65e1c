// Stand-in for Bukkit's Material (1.12 item ids), with the materials this plug-in names.
package org.bukkit;

/**
 * Only five materials exist here, so getMaterial gives null for any other name or id that Bukkit
 * 1.12 knows.
 */
public enum Material {
    AIR(0, 0), BRICK(45, 64), DIAMOND_SWORD(276, 1), DIAMOND_CHESTPLATE(311, 1), SKULL_ITEM(397, 64);

    private final int id;
    private final int maxStack;

    Material(int id, int maxStack) {
        this.id = id;
        this.maxStack = maxStack;
    }

    public int getMaxStackSize() {
        return maxStack;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }
}
