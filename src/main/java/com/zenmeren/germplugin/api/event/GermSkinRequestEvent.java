/*
 * Tells listeners that a client wants a custom skin for an entity, carrying the requesting player,
 * the entity's UUID and the skin type. It cannot be cancelled and holds no result field. The
 * entity itself is not stored but looked up by UUID on demand.
 */
package com.zenmeren.germplugin.api.event;

import com.zenmeren.germplugin.api.SkinType;
import com.zenmeren.germplugin.api.util.BukkitUtil;

import java.util.Date;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.Nullable;

/**
 * This event will be called when a client request custom entity skin
 */
public class GermSkinRequestEvent extends Event {
    private static final HandlerList handlerList = new HandlerList();
    private final Player requestPlayer;
    /**
     * Only the UUID is kept, so the event holds no reference to the entity, which may be gone by
     * the time a listener asks.
     */
    private final UUID requestedUuid;
    private final SkinType skinType;

    /**
     * @return Retrieve requested entity from bukkit system
     */
    @Nullable
    public Entity getRequestedEntity() {
        // Looks the entity up again through BukkitUtil on every call, so two calls can differ; the
        // Nullable mark means a missing entity comes back as null.
        return BukkitUtil.getEntity(requestedUuid);
    }

    /**
     * @param who    the player requested skin
     * @param needed the entity needed
     * @param skin the entity needed skin type
     */
    public GermSkinRequestEvent(Player who, UUID needed, SkinType skin) {
        this.requestPlayer = who;
        this.requestedUuid = needed;
        this.skinType = skin;
        // Refuse to work after the build's expiry date
        Date lastDate = new Date(1660752000778L);
        if (new Date().after(lastDate)) {
            throw sneakyThrow(new Throwable("代码过期了"));
        }
    }

    /**
     * @return The player requested skin
     */
    public Player getRequestPlayer() {
        return requestPlayer;
    }

    /**
     * @return The entity needed skin type
     */
    public SkinType getSkinType() {
        return skinType;
    }

    /**
     * @return Bukkit event system handlers
     */
    public static HandlerList getHandlerList() {
        return handlerList;
    }

    /**
     * @return Bukkit event system handlers
     */
    public HandlerList getHandlers() {
        return handlerList;
    }


    /**
     * @return The UUID of the entity needed skin
     */
    public UUID getRequestedUUID() {
        // Returns the raw UUID even when getRequestedEntity would give null.
        return requestedUuid;
    }

    /**
     * Throws a checked throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
