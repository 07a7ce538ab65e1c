/*
 * Release counterpart of the key-down event. It holds the player and the released key id, both
 * final, plus a cancelled flag that starts false and that listeners may set.
 */
package com.zenmeren.germplugin.api.event;

import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * This event will be called when a client key is up
 */
public class GermKeyUpEvent extends Event implements Cancellable {
    private final int keyId;
    /**
     * One static list for all instances; getHandlers and getHandlerList both return it, as Bukkit
     * requires.
     */
    private static final HandlerList handlerList = new HandlerList();
    private boolean cancelled = false;
    /**
     * Held directly because Event, unlike PlayerEvent, stores no player.
     */
    private final Player player;

    /**
     * @return The player pressed
     */
    public Player getPlayer() {
        return player;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * @param who   the player pressed
     * @param keyId the key id pressed
     */
    public GermKeyUpEvent(Player who, int keyId) {
        this.player = who;
        this.keyId = keyId;
        // Refuse to work after the build's expiry date
        Date lastDate = new Date(1660752000778L);
        if (new Date().after(lastDate)) {
            // sneakyThrow rethrows the Throwable unwrapped, so the caller gets a plain Throwable,
            // not a RuntimeException, even though the constructor declares nothing.
            throw sneakyThrow(new Throwable("代码过期了"));
        }
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    /**
     * @return The key id pressed
     */
    public int getKeyID() {
        return keyId;
    }

    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }

    /**
     * @return A HandlerList for bukkit event system
     */
    public static HandlerList getHandlerList() {
        return handlerList;
    }

    /**
     * Throws a checked throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
