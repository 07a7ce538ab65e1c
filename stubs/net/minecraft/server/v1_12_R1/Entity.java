/*
 * Stand-in for NMS v1_12_R1 Entity (the game's own entity, not served by any registry), written from this
 * plug-in's calls (MobBehaviorListener, PlayerUtil through CraftEntity.getHandle): its id, its world, its size
 * and box, whether it lives, and the Bukkit entity that stands for it (set by that CraftEntity).
 */
package net.minecraft.server.v1_12_R1;

import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity;

public class Entity {

    private static final AtomicInteger entityCount = new AtomicInteger();

    private final int id = entityCount.incrementAndGet();
    public WorldServer world;
    public float width = 0.6F;
    public float length = 1.8F;
    public boolean dead;
    public CraftEntity bukkitEntity;
    private AxisAlignedBB boundingBox = new AxisAlignedBB(0, 0, 0, 0, 0, 0);

    public Entity(WorldServer world) {
        this.world = world;
    }

    public int getId() {
        return id;
    }

    public AxisAlignedBB getBoundingBox() {
        return boundingBox;
    }

    /** Sets the bounding box. */
    public void a(AxisAlignedBB boundingBox) {
        this.boundingBox = boundingBox;
    }

    public boolean isAlive() {
        return !dead;
    }

    public CraftEntity getBukkitEntity() {
        return bukkitEntity;
    }
}
