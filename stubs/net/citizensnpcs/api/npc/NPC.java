/*
 * Stand-in for Citizens' NPC (another plug-in's API, not served by any registry), written from this plug-in's
 * calls: an NPC's stored data and the entity that shows it.
 */
package net.citizensnpcs.api.npc;

import org.bukkit.entity.Entity;

public interface NPC {

    MetadataStore data();

    Entity getEntity();
}
