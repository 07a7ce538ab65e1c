// Stand-in for Bukkit's LivingEntity, written from this plug-in's calls.
package org.bukkit.entity;

import org.bukkit.Location;

public interface LivingEntity extends Damageable {
    Location getEyeLocation();
}
