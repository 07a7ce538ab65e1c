/*
 * Lets listeners veto or retarget the removal of a yml for a player. The type and name given at
 * construction can be replaced through setters, and the cancelled flag starts false until a
 * listener sets it. The player is held by the PlayerEvent parent and returned by its inherited
 * getPlayer.
 */
package com.zenmeren.germplugin.api.event;

import com.zenmeren.germplugin.api.RootType;

import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

/**
 * this event will be called when a yml is to be removed
 */
public class GermDeleteSrcEvent extends PlayerEvent implements Cancellable {
    /**
     * Static so all instances share one list, the same one the static getHandlerList returns.
     */
    private static final HandlerList handlerList = new HandlerList();
    private boolean cancelled = false;
    private String name;

    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }

    public static HandlerList getHandlerList() {
        return handlerList;
    }

    /**
     * @return The yml name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the yml name will be removed
     */
    public void setName(String name) {
        // No check is made, so a listener may set null or a different name; later getName calls
        // return whatever was set last.
        this.name = name;
    }

    /**
     * @return the yml type to be removed
     */
    public RootType getRootType() {
        return rootType;
    }

    /**
     * @param rootType the yml type
     */
    public void setRootType(RootType rootType) {
        this.rootType = rootType;
    }

    /**
     * Declared after its accessors, which Java allows; the constructor sets it before any getter
     * can run.
     */
    private RootType rootType;

    /**
     * @param who      the player
     * @param rootType the yml type will be removed
     * @param name     the yml name will be delete
     */
    public GermDeleteSrcEvent(Player who, RootType rootType, String name) {
        super(who);
        this.rootType = rootType;
        this.name = name;

        // Refuse to work after the build's expiry date
        Date lastDate = new Date(1660752000778L);
        // The check runs after the fields are set, but a throw here discards the whole object
        // anyway.
        if (new Date().after(lastDate)) {
            throw sneakyThrow(new Throwable("代码过期了"));
        }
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
     * Throws a checked throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
