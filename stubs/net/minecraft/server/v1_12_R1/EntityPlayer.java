/*
 * Stand-in for NMS v1_12_R1 EntityPlayer (the game's player, not served by any registry), written from this
 * plug-in's calls (PlayerUtil through CraftPlayer.getHandle): dropping an item into its world, and its CraftPlayer.
 */
package net.minecraft.server.v1_12_R1;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;

public class EntityPlayer extends EntityLiving {

    public EntityPlayer(WorldServer world) {
        super(world);
    }

    /** Drops the item on the ground of the player's world. */
    public EntityItem drop(ItemStack item, boolean dropAround) {
        if (item == null || item.isEmpty()) {
            return null;
        }
        EntityItem entityItem = new EntityItem(world, item);
        if (world != null) {
            world.addEntity(entityItem);
        }
        return entityItem;
    }

    @Override
    public CraftPlayer getBukkitEntity() {
        return (CraftPlayer) bukkitEntity;
    }
}
