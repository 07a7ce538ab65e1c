// Stand-in for Bukkit's EntityType, with the types this plug-in names.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, PIG_ZOMBIE
}
