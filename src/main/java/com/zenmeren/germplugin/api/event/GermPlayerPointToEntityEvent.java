package com.zenmeren.germplugin.api.event;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

/**
 * this event will be called when a player's client points at an entity
 */
public class GermPlayerPointToEntityEvent extends PlayerEvent {
    private static final HandlerList handlerList = new HandlerList();
    private final Entity entity;
    private final int pointIndex;

    /**
     * @param who        the player pointing
     * @param entity     the entity pointed at
     * @param pointIndex the index the client sends with it
     */
    public GermPlayerPointToEntityEvent(Player who, Entity entity, int pointIndex) {
        super(who);
        this.entity = entity;
        this.pointIndex = pointIndex;
    }

    /**
     * @return the entity pointed at
     */
    public Entity getEntity() {
        return entity;
    }

    /**
     * @return the index the client sends with it
     */
    public int getPointIndex() {
        return pointIndex;
    }

    /**
     * @return Bukkit event system handlers
     */
    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }

    /**
     * @return Bukkit event system handlers
     */
    public static HandlerList getHandlerList() {
        return handlerList;
    }
}
