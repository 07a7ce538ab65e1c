// Stand-in for CraftBukkit's CraftMetaItem: an item's name, lore, enchantments, flags and unbreakable mark,
// and CraftMetaSkull's owner for skulls. Written from this plug-in's calls.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class CraftMetaItem implements ItemMeta, Serializable {
    String displayName;
    List<String> lore;
    Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    boolean unbreakable;

    /** The meta that a new item of this material gets: none for air, a skull's for skulls. */
    public static ItemMeta forMaterial(Material type) {
        if (type == null || type == Material.AIR) {
            return null;
        }
        return type == Material.SKULL_ITEM ? new Skull() : new CraftMetaItem();
    }

    public boolean isEmpty() {
        return displayName == null && lore == null && enchants.isEmpty() && flags.isEmpty() && !unbreakable;
    }

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        // The ignoreLevelRestriction argument is ignored and any level is stored, unlike
        // CraftBukkit, which refuses a level outside the enchantment's start and max levels unless
        // that flag is true, and then returns false.
        Integer old = enchants.put(ench, level);
        return old == null || old != level;
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        for (ItemFlag f : itemFlags) {
            flags.add(f);
        }
    }

    public void setUnbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    public CraftMetaItem clone() {
        try {
            CraftMetaItem copy = (CraftMetaItem) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.flags = flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : EnumSet.copyOf(flags);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        CraftMetaItem m = (CraftMetaItem) o;
        return Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore)
                && enchants.equals(m.enchants) && flags.equals(m.flags) && unbreakable == m.unbreakable;
    }

    public int hashCode() {
        return Objects.hash(displayName, lore, enchants, flags, unbreakable);
    }

    public String toString() {
        return "meta{name=" + displayName + ", lore=" + lore + "}";
    }

    static final class Skull extends CraftMetaItem implements SkullMeta {
        String owner;

        public boolean setOwner(String owner) {
            // Always true here, unlike CraftBukkit, which returns false for a name longer than 16
            // characters.
            this.owner = owner;
            return true;
        }

        public boolean isEmpty() {
            return super.isEmpty() && owner == null;
        }

        public boolean equals(Object o) {
            return super.equals(o) && Objects.equals(owner, ((Skull) o).owner);
        }
    }
}
