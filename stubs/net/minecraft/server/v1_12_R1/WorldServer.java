/*
 * Stand-in for NMS v1_12_R1 WorldServer (the game's world, not served by any registry), written from this
 * plug-in's calls (PlayerUtil through CraftWorld.getHandle): the entities in the world and its entity tracker.
 */
package net.minecraft.server.v1_12_R1;

import java.util.ArrayList;
import java.util.List;

public class WorldServer {

    public final List<Entity> entityList = new ArrayList<>();
    private final EntityTracker tracker = new EntityTracker();

    public EntityTracker getTracker() {
        return tracker;
    }

    public boolean addEntity(Entity entity) {
        entity.world = this;
        entity.dead = false;
        entityList.add(entity);
        tracker.track(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entity.dead = true;
        entityList.remove(entity);
        tracker.untrackEntity(entity);
    }
}
