/*
 * Announces that a player's navigation has finished and carries its effect name and index name. It
 * cannot be cancelled, both names are final, and the player is kept by the PlayerEvent parent.
 */
package com.zenmeren.germplugin.api.event;

import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

/**
 * this event will be called when a navigation finishes
 */
public class GermNavigateFinishEvent extends PlayerEvent {
    private static final HandlerList handlerList = new HandlerList();
    private final String effectName;

    /**
     * @return the effect name
     */
    public String getEffectName() {
        return effectName;
    }

    /**
     * @return the index name
     */
    public String getIndexName() {
        return indexName;
    }

    /**
     * Declared after its getter; the constructor still assigns it before the object is usable.
     */
    private final String indexName;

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

    /**
     * @param who        the player of the navigation
     * @param effectName the effect name of navigation
     * @param indexName  the index name
     */
    public GermNavigateFinishEvent(Player who, String effectName, String indexName) {
        // Must come first in the constructor; it stores the player that the inherited getPlayer
        // returns.
        super(who);
        // Neither name is null-checked, so a null argument reaches listeners unchanged.
        this.effectName = effectName;
        this.indexName = indexName;

        // Refuse to work after the build's expiry date
        Date lastDate = new Date(1660752000778L);
        // Strictly after the stored time; an equal time still constructs.
        if (new Date().after(lastDate)) {
            throw sneakyThrow(new Throwable("代码过期了"));
        }
    }

    /**
     * Throws a checked throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
