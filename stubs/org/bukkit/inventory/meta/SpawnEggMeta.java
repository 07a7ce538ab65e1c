// Stand-in for Bukkit's SpawnEggMeta, written from this plug-in's calls.
package org.bukkit.inventory.meta;

import org.bukkit.entity.EntityType;

public interface SpawnEggMeta extends ItemMeta {
    void setSpawnedType(EntityType type);
}
