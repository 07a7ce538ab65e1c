/*
 * Stand-in for NMS v1_12_R1 EntityLiving (the game's living entity, not served by any registry), written from this
 * plug-in's calls (MobBehaviorListener through CraftLivingEntity.getHandle): whether it is a baby, and its melee
 * attack, which the server hands to plug-ins as an EntityDamageByEntityEvent (the stand-in keeps no health).
 */
package net.minecraft.server.v1_12_R1;

import org.bukkit.Bukkit;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityLiving extends Entity {

    private static final double ATTACK_DAMAGE = 2.0D;

    public EntityLiving(WorldServer world) {
        super(world);
    }

    public boolean isBaby() {
        return false;
    }

    /** Attacks the target: true when no plug-in cancelled the damage. */
    public boolean B(Entity target) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(getBukkitEntity(), target.getBukkitEntity(), ATTACK_DAMAGE);
        Bukkit.getPluginManager().callEvent(event);
        return !event.isCancelled();
    }
}
