/*
 * Stand-in for NMS v1_12_R1 EntityTracker (the game's record of which players see which entity, not served by any
 * registry), written from this plug-in's calls (PlayerUtil): trackedEntities maps an entity id to its entry. The
 * stand-in has no view distance: every player in the world sees every other entity in it.
 */
package net.minecraft.server.v1_12_R1;

import java.util.ArrayList;
import java.util.List;

public class EntityTracker {

    public final IntHashMap<EntityTrackerEntry> trackedEntities = new IntHashMap<>();
    private final List<EntityTrackerEntry> entries = new ArrayList<>();

    public void track(Entity entity) {
        if (trackedEntities.d(entity.getId()) != null) {
            return;
        }
        EntityTrackerEntry entry = new EntityTrackerEntry(entity);
        for (EntityTrackerEntry other : entries) {
            if (other.tracker instanceof EntityPlayer) {
                entry.trackedPlayers.add((EntityPlayer) other.tracker);
            }
            if (entity instanceof EntityPlayer) {
                other.trackedPlayers.add((EntityPlayer) entity);
            }
        }
        entries.add(entry);
        trackedEntities.put(entity.getId(), entry);
    }

    public void untrackEntity(Entity entity) {
        EntityTrackerEntry entry = trackedEntities.remove(entity.getId());
        if (entry != null) {
            entries.remove(entry);
        }
        for (EntityTrackerEntry other : entries) {
            other.trackedPlayers.remove(entity);
        }
    }
}
