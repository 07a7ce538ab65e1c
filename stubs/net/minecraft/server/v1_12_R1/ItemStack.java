/*
 * Stand-in for NMS v1_12_R1 ItemStack (a server class, not served by any registry), written from this plug-in's
 * calls: the item as the wire carries it (PacketDataSerializer), made by CraftItemStack.asNMSCopy and read back by
 * asBukkitCopy. The tag stands for the NBT compound: names to Byte, Short, Integer, Long, Float, Double, String,
 * lists of one such kind, and nested maps (null: no tag).
 */
package net.minecraft.server.v1_12_R1;

import java.util.Map;

public final class ItemStack {

    /** The empty stack. */
    public static final ItemStack a = new ItemStack(0, 0, 0);

    private final int id;
    private int count;
    private int damage;
    private Map<String, Object> tag;

    public ItemStack(int id, int count, int damage) {
        this.id = id;
        this.count = count;
        this.damage = damage;
    }

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDamage() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    public Map<String, Object> getTag() {
        return tag;
    }

    public void setTag(Map<String, Object> tag) {
        this.tag = tag;
    }

    public boolean isEmpty() {
        return id == 0 || count <= 0;
    }
}
