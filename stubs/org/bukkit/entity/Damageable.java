// Stand-in for Bukkit's Damageable, written from this plug-in's calls.
package org.bukkit.entity;

public interface Damageable extends Entity {
    double getMaxHealth();
}
