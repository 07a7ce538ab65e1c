/*
 * Stand-in for Citizens' NPCRegistry (another plug-in's API, not served by any registry), written from this
 * plug-in's calls: the NPC that an entity stands for, or the NPC of an id; null when there is none.
 */
package net.citizensnpcs.api.npc;

import org.bukkit.entity.Entity;

public interface NPCRegistry {

    NPC getNPC(Entity entity);

    NPC getById(int id);
}
