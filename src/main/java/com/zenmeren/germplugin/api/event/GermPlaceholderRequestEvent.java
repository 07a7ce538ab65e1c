/*
 * Lets listeners answer a client's request for a variable. The event starts with the result equal
 * to the requested text, listeners overwrite it through setResult, and whatever is left is read
 * back with getResult. The player and variable are fixed; the cancelled flag starts false and
 * listeners may set it.
 */
package com.zenmeren.germplugin.api.event;

import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * This event will be called when a client request a special variable
 */
public class GermPlaceholderRequestEvent extends Event implements Cancellable {

    private final Player player;
    private final String variable;
    private String result;
    private boolean cancelled = false;
    private static final HandlerList handlerList = new HandlerList();

    /**
     * @param who      The player sent request
     * @param variable the requested variable
     */
    public GermPlaceholderRequestEvent(Player who, String variable) {
        // Passing false marks the event synchronous, so it is meant to be called on the main
        // server thread.
        super(false);
        this.player = who;
        this.variable = variable;
        // Sets the default answer: if no listener sets a result, a request for abc returns abc
        // itself.
        this.result = variable;
        // Refuse to work after the build's expiry date
        Date lastDate = new Date(1660752000778L);
        if (new Date().after(lastDate)) {
            throw sneakyThrow(new Throwable("代码过期了"));
        }
    }

    /**
     * Get the player sent request
     *
     * @return The player sent request
     */
    public Player getPlayer() {
        return player;
    }

    /**
     * Get the request variable
     *
     * @return The request variable
     */
    public String getVariable() {
        return variable;
    }

    /**
     * Get the result, which defaults to the variable itself
     *
     * @return The result
     */
    public String getResult() {
        return result;
    }

    /**
     * Set the result
     *
     * @param value The result
     */
    public void setResult(String value) {
        // Accepts null or any text without checks; when several listeners run in turn, each
        // overwrites the last value, so the last one to run wins.
        this.result = value;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    /**
     * @return Bukkit event system handlers
     */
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
     * Throws a checked throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
