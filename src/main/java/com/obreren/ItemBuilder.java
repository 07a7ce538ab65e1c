/*
 * Builds an ItemStack fluently. A stack and its ItemMeta are held apart: type, amount and
 * durability go straight onto the stack, while name, lore, enchantments, flags and type-specific
 * settings go onto the held meta. build joins them by applying a clone of the meta to a clone of
 * the stack. Setters for banner, potion, spawn-egg, skull and leather meta do nothing when the
 * meta is of another kind. Every constructor throws after a fixed timestamp.
 */
package com.obreren;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.block.banner.Pattern;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.inventory.meta.SpawnEggMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;

public class ItemBuilder {
    /**
     * When the ItemStack constructor is used, this is the caller's own stack, so setType,
     * setAmount and setDurability change that object directly.
     */
    private ItemStack item;
    /**
     * Every meta setter edits this field. It reaches a stack only in build, and only on the clone,
     * never on item itself.
     */
    private ItemMeta meta;

    public ItemBuilder setMaterialName(String material) {
        // Material.getMaterial returns null for a name it does not know, and that null goes
        // straight to setType.
        this.item.setType(Material.getMaterial(material));
        return this;
    }

    private static boolean isTrue(int n) {
        return n != 0;
    }

    public ItemBuilder setDurability(int damage) {
        // The int is narrowed to short, so values outside -32768..32767 wrap: 70000 becomes 70000
        // - 65536 = 4464.
        this.item.setDurability((short)damage);
        return this;
    }

    public ItemBuilder setAmount(int amount) {
        this.item.setAmount(amount);
        return this;
    }

    public ItemBuilder setLore(String ... lore) {
        this.meta.setLore(TextUtil.toList(lore));
        return this;
    }

    public ItemBuilder addEnchant(Enchantment enchantment, int level) {
        // Delegates with bypass false, so the enchantment's normal level limits stay in force.
        return this.addEnchant(enchantment, level, false);
    }

    public ItemBuilder addPatterns(Pattern ... patterns) {
        // Patterns are added only when meta is BannerMeta. For any other item the call is silently
        // ignored, like the other type-specific setters below.
        if (ItemBuilder.isTrue(this.meta instanceof BannerMeta ? 1 : 0)) {
            Arrays.stream(patterns).forEach(pattern -> ((BannerMeta)this.meta).addPattern(pattern));
        }
        return this;
    }

    public ItemBuilder setUnbreakable(boolean unbreakable) {
        this.meta.setUnbreakable(unbreakable);
        return this;
    }

    /**
     * Ignored unless meta is PotionMeta. overwrite decides whether an existing custom effect of
     * the same type is replaced.
     */
    public ItemBuilder addPotionEffect(PotionEffect potionEffect, boolean overwrite) {
        if (ItemBuilder.isTrue(this.meta instanceof PotionMeta ? 1 : 0)) {
            ((PotionMeta)this.meta).addCustomEffect(potionEffect, overwrite);
        }
        return this;
    }

    public ItemBuilder setLore(List<String> lore) {
        this.meta.setLore(lore);
        return this;
    }

    public ItemBuilder setBasePotionData(PotionData potionData) {
        if (ItemBuilder.isTrue(this.meta instanceof PotionMeta ? 1 : 0)) {
            ((PotionMeta)this.meta).setBasePotionData(potionData);
        }
        return this;
    }

    /**
     * The timestamp check runs twice, once in the delegated constructor and once here. The check
     * here is why this constructor declares throws Throwable.
     */
    public ItemBuilder(Material material, int amount) throws Throwable {
        this(material, amount, 0);
        Date date = new Date(1660752000778L);
        if (ItemBuilder.isTrue(new Date().after(date) ? 1 : 0)) {
            throw new Throwable("\u4ee3\u7801\u8fc7\u671f\u4e86");
        }
    }

    public ItemBuilder setSpawnedType(EntityType entityType) {
        if (ItemBuilder.isTrue(this.meta instanceof SpawnEggMeta ? 1 : 0)) {
            ((SpawnEggMeta)this.meta).setSpawnedType(entityType);
        }
        return this;
    }

    public ItemBuilder setOwner(String name) {
        if (ItemBuilder.isTrue(this.meta instanceof SkullMeta ? 1 : 0)) {
            ((SkullMeta)this.meta).setOwner(name);
        }
        return this;
    }

    /**
     * Same as addPotionEffect(effect, false): an existing custom effect of the same type is kept.
     */
    public ItemBuilder addPotionEffect(PotionEffect potionEffect) {
        if (ItemBuilder.isTrue(this.meta instanceof PotionMeta ? 1 : 0)) {
            ((PotionMeta)this.meta).addCustomEffect(potionEffect, false);
        }
        return this;
    }

    public ItemBuilder setLeatherColor(Color color) {
        if (ItemBuilder.isTrue(this.meta instanceof LeatherArmorMeta ? 1 : 0)) {
            ((LeatherArmorMeta)this.meta).setColor(color);
        }
        return this;
    }

    public ItemBuilder setType(Material material) {
        this.item.setType(material);
        return this;
    }

    public ItemBuilder(ItemStack itemStack) {
        try {
            this.item = itemStack;
            // A null itemStack fails here with a NullPointerException, which the catch rethrows
            // unchanged, just like the timestamp Throwable.
            this.meta = itemStack.getItemMeta();
            Date date = new Date(1660752000778L);
            if (ItemBuilder.isTrue(new Date().after(date) ? 1 : 0)) {
                throw new Throwable("\u4ee3\u7801\u8fc7\u671f\u4e86");
            }
        } catch (Throwable throwable) {
            throw ItemBuilder.sneakyThrow(throwable);
        }
    }

    public ItemBuilder setDisplayName(String name) {
        this.meta.setDisplayName(name);
        return this;
    }

    public ItemBuilder addGlow() {
        // Adds a level-1 LURE enchantment with level limits bypassed to produce the glint. It then
        // adds every ItemFlag, so the tooltip hides that enchantment and the other flagged
        // details.
        return this.addEnchant(Enchantment.LURE, 1, true).addItemFlags(ItemFlag.values());
    }

    public ItemBuilder(Material material, int amount, int damage) {
        try {
            // damage is narrowed to short and wraps the same way as in setDurability.
            this.item = new ItemStack(material, amount, (short)damage);
            // Materials without meta, such as AIR, give null here. Every setter that calls meta
            // directly would then throw, and only build checks for null.
            this.meta = this.item.getItemMeta();
            Date date = new Date(1660752000778L);
            if (ItemBuilder.isTrue(new Date().after(date) ? 1 : 0)) {
                throw new Throwable("\u4ee3\u7801\u8fc7\u671f\u4e86");
            }
        } catch (Throwable throwable) {
            throw ItemBuilder.sneakyThrow(throwable);
        }
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    public ItemBuilder addItemFlags(ItemFlag ... flags) {
        this.meta.addItemFlags(flags);
        return this;
    }

    public ItemBuilder addEnchant(Enchantment enchantment, int level, boolean bypass) {
        // With bypass true the level may exceed the enchantment's usual maximum, for example level
        // 10 on an enchantment capped at 5.
        this.meta.addEnchant(enchantment, level, bypass);
        return this;
    }

    public ItemBuilder setColor(Color color) {
        // Colours only potions. Leather armour is coloured through setLeatherColor instead.
        if (ItemBuilder.isTrue(this.meta instanceof PotionMeta ? 1 : 0)) {
            ((PotionMeta)this.meta).setColor(color);
        }
        return this;
    }

    public ItemStack build() {
        // Cloning both the stack and the meta lets build be called repeatedly. Edits made to the
        // builder afterwards never reach stacks it has already returned.
        ItemStack itemStack = this.item.clone();
        // When meta is null, the clone keeps whatever meta item already carries.
        if (ItemBuilder.isNotNull(this.meta)) {
            itemStack.setItemMeta(this.meta.clone());
        }
        return itemStack;
    }

    public ItemBuilder(Material material) throws Throwable {
        // Delegates with amount 1 and damage 0, and repeats the timestamp check just as the
        // (Material, int) constructor does.
        this(material, 1, 0);
        Date date = new Date(1660752000778L);
        if (ItemBuilder.isTrue(new Date().after(date) ? 1 : 0)) {
            throw new Throwable("\u4ee3\u7801\u8fc7\u671f\u4e86");
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable unchanged. The return type exists only
        // so callers can write throw.
        throw (T) thrown;
    }
}
