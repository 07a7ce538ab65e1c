/*
 * Stand-in for MythicMobs' BukkitAdapter (another plug-in's API, not served by any registry), written from this
 * plug-in's calls (MythicMechanicListener): the Bukkit entity behind MythicMobs' view of it.
 */
package io.lumine.xikage.mythicmobs.adapters.bukkit;

import io.lumine.xikage.mythicmobs.adapters.AbstractEntity;

import org.bukkit.entity.Entity;

public final class BukkitAdapter {

    private BukkitAdapter() {
    }

    public static Entity adapt(AbstractEntity entity) {
        return entity == null ? null : entity.getBukkitEntity();
    }
}
