/*
 * Reports that a player selected an element of a plate, identified by two plain ints: the plate id
 * and the selected element id. Player and ids are final and set once; only the cancelled flag,
 * false at first, can be changed by listeners.
 */
package com.zenmeren.germplugin.api.event;

import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * this event will be called when an element of a plate is selected
 */
public class GermPlateSelectedEvent extends Event implements Cancellable {
    private static final HandlerList handlerList = new HandlerList();
    private final Player player;
    /**
     * Not validated; any int, including a negative one, is stored and returned as given.
     */
    private final int plateId;
    private boolean cancelled = false;
    /**
     * Stored separately from plateId; nothing checks that this element belongs to that plate.
     */
    private final int selectedId;

    /**
     * @return The plate id
     */
    public int getPlateId() {
        return plateId;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        // A plain setter: setting true and then false restores the uncancelled state, so the last
        // listener to call it decides.
        this.cancelled = cancelled;
    }

    /**
     * @param who        the player selecting
     * @param plateId    the plate id
     * @param selectedId the selected element id
     */
    public GermPlateSelectedEvent(Player who, int plateId, int selectedId) {
        this.player = who;
        this.plateId = plateId;
        this.selectedId = selectedId;
        // Refuse to work after the build's expiry date
        Date lastDate = new Date(1660752000778L);
        // Same cutoff as the other events here, checked against the current system clock on every
        // construction.
        if (new Date().after(lastDate)) {
            throw sneakyThrow(new Throwable("代码过期了"));
        }
    }

    /**
     * @return Bukkit event system handlers
     */
    public static HandlerList getHandlerList() {
        return handlerList;
    }

    /**
     * @return The selected element id
     */
    public int getSelectedId() {
        return selectedId;
    }

    /**
     * @return Bukkit event system handlers
     */
    public HandlerList getHandlers() {
        return handlerList;
    }

    /**
     * @return The player selecting
     */
    public Player getPlayer() {
        return player;
    }

    /**
     * Throws a checked throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
