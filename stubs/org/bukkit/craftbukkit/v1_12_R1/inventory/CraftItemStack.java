// Stand-in for CraftBukkit's CraftItemStack: converts between Bukkit items and NMS items, whose tag holds
// the meta as 1.12 NBT does (display.Name/Lore, ench, HideFlags, Unbreakable, SkullOwner).
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {
    private CraftItemStack() {
    }

    public static net.minecraft.server.v1_12_R1.ItemStack asNMSCopy(ItemStack original) {
        if (original == null || original.getType() == null || original.getType() == Material.AIR) {
            return net.minecraft.server.v1_12_R1.ItemStack.a;
        }
        net.minecraft.server.v1_12_R1.ItemStack stack = new net.minecraft.server.v1_12_R1.ItemStack(
                original.getType().getId(), original.getAmount(), original.getDurability());
        if (original.hasItemMeta()) {
            stack.setTag(toTag((CraftMetaItem) original.getItemMeta()));
        }
        return stack;
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_12_R1.ItemStack original) {
        if (original == null || original.isEmpty()) {
            return new ItemStack(Material.AIR);
        }
        ItemStack stack = new ItemStack(Material.getMaterial(original.getId()), original.getCount(), (short) original.getDamage());
        if (original.getTag() != null && stack.getType() != null) {
            CraftMetaItem meta = (CraftMetaItem) stack.getItemMeta();
            fromTag(original.getTag(), meta);
            stack.setItemMeta(meta);
        }
        return stack;
    }

    private static Map<String, Object> toTag(CraftMetaItem meta) {
        Map<String, Object> tag = new LinkedHashMap<>();
        Map<String, Object> display = new LinkedHashMap<>();
        if (meta.displayName != null) {
            display.put("Name", meta.displayName);
        }
        if (meta.lore != null) {
            display.put("Lore", new ArrayList<>(meta.lore));
        }
        if (!display.isEmpty()) {
            tag.put("display", display);
        }
        if (!meta.enchants.isEmpty()) {
            List<Map<String, Object>> ench = new ArrayList<>();
            for (Map.Entry<Enchantment, Integer> e : meta.enchants.entrySet()) {
                Map<String, Object> one = new LinkedHashMap<>();
                one.put("id", (short) e.getKey().getId());
                one.put("lvl", (short) (int) e.getValue());
                ench.add(one);
            }
            tag.put("ench", ench);
        }
        if (!meta.flags.isEmpty()) {
            int hide = 0;
            for (ItemFlag f : meta.flags) {
                hide |= 1 << f.ordinal();
            }
            tag.put("HideFlags", hide);
        }
        if (meta.unbreakable) {
            tag.put("Unbreakable", (byte) 1);
        }
        if (meta instanceof CraftMetaItem.Skull && ((CraftMetaItem.Skull) meta).owner != null) {
            // SkullOwner is stored here as the plain name string, where CraftBukkit writes a
            // compound holding the owner's profile with its name and id.
            tag.put("SkullOwner", ((CraftMetaItem.Skull) meta).owner);
        }
        return tag;
    }

    @SuppressWarnings("unchecked")
    private static void fromTag(Map<String, Object> tag, CraftMetaItem meta) {
        Object display = tag.get("display");
        if (display instanceof Map) {
            Object name = ((Map<String, Object>) display).get("Name");
            meta.displayName = name instanceof String ? (String) name : null;
            Object lore = ((Map<String, Object>) display).get("Lore");
            meta.lore = lore instanceof List ? new ArrayList<>((List<String>) lore) : null;
        }
        Object ench = tag.get("ench");
        if (ench instanceof List) {
            for (Object o : (List<?>) ench) {
                Map<String, Object> one = (Map<String, Object>) o;
                Enchantment e = Enchantment.getById(((Number) one.get("id")).intValue());
                if (e != null) {
                    meta.enchants.put(e, ((Number) one.get("lvl")).intValue());
                }
            }
        }
        Object hide = tag.get("HideFlags");
        if (hide instanceof Number) {
            for (ItemFlag f : ItemFlag.values()) {
                if ((((Number) hide).intValue() & 1 << f.ordinal()) != 0) {
                    meta.flags.add(f);
                }
            }
        }
        meta.unbreakable = tag.get("Unbreakable") instanceof Number && ((Number) tag.get("Unbreakable")).intValue() != 0;
        if (meta instanceof CraftMetaItem.Skull && tag.get("SkullOwner") instanceof String) {
            ((CraftMetaItem.Skull) meta).owner = (String) tag.get("SkullOwner");
        }
    }
}
