// Stand-in for Bukkit's PluginEnableEvent, written from this plug-in's calls.
package org.bukkit.event.server;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;

/**
 * Bukkit's PluginEnableEvent extends PluginEvent, which holds the plugin, but this stub extends
 * Event directly.
 */
public class PluginEnableEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final Plugin plugin;

    public PluginEnableEvent(Plugin plugin) {
        this.plugin = plugin;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
