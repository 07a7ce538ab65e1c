// Stand-in for Bukkit's Enchantment, with the enchantments this plug-in names (and their 1.12 ids).
package org.bukkit.enchantments;

public enum Enchantment {
    LURE(62);

    private final int id;

    Enchantment(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Enchantment getById(int id) {
        for (Enchantment e : values()) {
            if (e.id == id) {
                return e;
            }
        }
        return null;
    }
}
