// Stand-in for Bukkit's EntityDeathEvent, written from this plug-in's calls.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.HandlerList;

/**
 * Unlike Bukkit's EntityDeathEvent, this stub carries no drops list or dropped experience, and its
 * constructor takes only the entity.
 */
public class EntityDeathEvent extends EntityEvent {
    private static final HandlerList handlers = new HandlerList();
    public EntityDeathEvent(LivingEntity entity) {
        super(entity);
    }

    public LivingEntity getEntity() {
        return (LivingEntity) entity;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
