/*
 * Stand-in for MythicMobs' AbstractEntity (another plug-in's API, not served by any registry), written from this
 * plug-in's calls (MythicMechanicListener): MythicMobs' view of an entity, which its Bukkit adapter fills.
 */
package io.lumine.xikage.mythicmobs.adapters;

import org.bukkit.entity.Entity;

public interface AbstractEntity {

    boolean isPlayer();

    Entity getBukkitEntity();

    AbstractLocation getLocation();

    AbstractWorld getWorld();
}
