/*
 * Stand-in for NMS v1_12_R1 EntityTrackerEntry (not served by any registry), written from this plug-in's calls
 * (PlayerUtil): one tracked entity and the players that see it.
 */
package net.minecraft.server.v1_12_R1;

import java.util.HashSet;
import java.util.Set;

public class EntityTrackerEntry {

    public final Entity tracker;
    public final Set<EntityPlayer> trackedPlayers = new HashSet<>();

    public EntityTrackerEntry(Entity tracker) {
        this.tracker = tracker;
    }
}
