/*
 * Lets listeners inspect, cancel or rewrite a yml before it goes to a player. The type, name and
 * YamlConfiguration passed in can each be replaced through setters, while the player stays fixed.
 * Getters return whatever was set last, so anything reading them after the event is called sees
 * listener changes. The cancelled flag starts false.
 */
package com.zenmeren.germplugin.api.event;

import com.zenmeren.germplugin.api.RootType;

import java.util.Date;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * this event will be called when a yml is to be sent
 */
public class GermSendSrcEvent extends Event implements Cancellable {

    private static final HandlerList handlerList = new HandlerList();
    private final Player player;
    private boolean cancelled = false;
    /**
     * Held by reference: a listener may edit the passed YamlConfiguration in place or swap in a
     * new one with setYamlConfiguration.
     */
    private YamlConfiguration configuration;
    private String yamlName;
    private RootType rootType;

    /**
     * @param who the player
     * @param rootType yml type will be sent
     * @param yamlName the yml name
     * @param yamlConfiguration the yml content
     */
    public GermSendSrcEvent(Player who, RootType rootType, String yamlName, YamlConfiguration yamlConfiguration) {
        this.player = who;
        this.rootType = rootType;
        this.yamlName = yamlName;
        // No copy is made here, so edits made through getYamlConfiguration act on the caller's own
        // object.
        this.configuration = yamlConfiguration;
        // Refuse to work after the build's expiry date
        Date lastDate = new Date(1660752000778L);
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
     * @return The yml bukkit fileConfiguration
     */
    public YamlConfiguration getYamlConfiguration() {
        return configuration;
    }

    /**
     * @param yamlConfiguration set the yml bukkit fileConfiguration
     */
    public void setYamlConfiguration(YamlConfiguration yamlConfiguration) {
        // Replacing it with null is not prevented, so readers of getYamlConfiguration must then
        // cope with null.
        this.configuration = yamlConfiguration;
    }

    /**
     * @param yamlName set the yml name
     */
    public void setYamlName(String yamlName) {
        // Only the stored name changes; the configuration content stays as it was.
        this.yamlName = yamlName;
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
     * @return The player of this event
     */
    public Player getPlayer() {
        return player;
    }

    /**
     * @return The yml name
     */
    public String getYamlName() {
        return yamlName;
    }

    /**
     * @return The yml type
     */
    public RootType getRootType() {
        return rootType;
    }

    /**
     * @param rootType set the yml type
     */
    public void setRootType(RootType rootType) {
        // Changes independently of name and content, so a listener can route the same yml under
        // another type.
        this.rootType = rootType;
    }

    /**
     * @return Bukkit event system handlers
     */
    public HandlerList getHandlers() {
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
