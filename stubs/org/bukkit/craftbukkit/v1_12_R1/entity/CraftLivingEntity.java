// Stand-in for CraftBukkit's CraftLivingEntity, written from this plug-in's calls.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.UUID;
import net.minecraft.server.v1_12_R1.EntityLiving;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    private static final double EYE_HEIGHT = 1.62;
    private static final double MAX_HEALTH = 20;

    public CraftLivingEntity(EntityLiving entity, EntityType type, UUID uuid, Location location) {
        super(entity, type, uuid, location);
    }

    public EntityLiving getHandle() {
        return (EntityLiving) entity;
    }

    public double getMaxHealth() {
        // Always 20 here, unlike CraftBukkit, which reads the entity's max-health attribute.
        return MAX_HEALTH;
    }

    public Location getEyeLocation() {
        return getLocation().add(0, EYE_HEIGHT, 0);
    }
}
