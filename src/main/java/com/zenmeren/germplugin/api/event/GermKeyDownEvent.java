/*
 * Reports a client key press for a player as a cancellable Bukkit event. Player and key id are
 * final and set once; the cancelled flag starts false and is the only state listeners can change.
 */
package com.zenmeren.germplugin.api.event;

import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * This event will be called when a client key is down
 */
public class GermKeyDownEvent extends Event implements Cancellable {

    private static final HandlerList handlerList = new HandlerList();
    /**
     * Kept here because the class extends Event directly, not PlayerEvent, so there is no
     * inherited player.
     */
    private final Player player;
    /**
     * Stored as given with no range check; for example, a keyId of -1 comes back unchanged from
     * getKeyID.
     */
    private final int keyId;
    private boolean cancelled = false;

    /**
     * @return A HandlerList for bukkit event system
     */
    public static HandlerList getHandlerList() {
        return handlerList;
    }

    /**
     * @return A HandlerList for bukkit event system
     */
    public HandlerList getHandlers() {
        return handlerList;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * @param who   the player pressed
     * @param keyId the key id pressed
     */
    public GermKeyDownEvent(Player who, int keyId) {
        this.player = who;
        this.keyId = keyId;
        // Refuse to work after the build's expiry date
        Date lastDate = new Date(1660752000778L);
        // Uses the same cutoff as the other events in this package; past it, every attempt to
        // build this event throws, so listeners never see a key press.
        if (new Date().after(lastDate)) {
            throw sneakyThrow(new Throwable("代码过期了"));
        }
    }

    /**
     * @return The player pressed
     */
    public Player getPlayer() {
        return player;
    }

    /**
     * @return The key id pressed
     */
    public int getKeyID() {
        return keyId;
    }

    /**
     * Throws a checked throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
