/*
 * Stand-in for NMS v1_12_R1 EntityItem (the game's item on the ground, not served by any registry), written from
 * this plug-in's calls (EntityPlayer.drop, from PlayerUtil.dropItemStack): the entity that holds a dropped item.
 */
package net.minecraft.server.v1_12_R1;

public class EntityItem extends Entity {

    private final ItemStack item;

    public EntityItem(WorldServer world, ItemStack item) {
        super(world);
        this.item = item;
        this.width = 0.25F;
        this.length = 0.25F;
    }

    public ItemStack getItemStack() {
        return item;
    }
}
