// Stand-in for Bukkit's Messenger: keeps the plug-ins' channels and hands a client's plugin message to the
// listeners of its channel. It adds no check of its own on channel names. Written from this plug-in's calls.
package org.bukkit.plugin.messaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Messenger {
    private final Map<String, List<Plugin>> outgoing = new HashMap<>();
    private final Map<String, Map<Plugin, PluginMessageListener>> incoming = new HashMap<>();

    public synchronized void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        List<Plugin> list = outgoing.computeIfAbsent(channel, k -> new ArrayList<>());
        if (!list.contains(plugin)) {
            list.add(plugin);
        }
    }

    public synchronized void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
        // Holds one listener per plug-in and channel, so a second listener from the same plug-in
        // replaces the first, whereas Bukkit keeps each distinct listener.
        incoming.computeIfAbsent(channel, k -> new HashMap<>()).put(plugin, listener);
    }

    public synchronized void unregisterAll(Plugin plugin) {
        for (List<Plugin> list : outgoing.values()) {
            list.remove(plugin);
        }
        for (Map<Plugin, PluginMessageListener> map : incoming.values()) {
            map.remove(plugin);
        }
    }

    public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
        List<PluginMessageListener> listeners;
        synchronized (this) {
            Map<Plugin, PluginMessageListener> map = incoming.get(channel);
            listeners = map == null ? new ArrayList<>() : new ArrayList<>(map.values());
        }
        for (PluginMessageListener listener : listeners) {
            try {
                listener.onPluginMessageReceived(channel, source, message);
            } catch (Throwable t) {
                Bukkit.getLogger().log(Level.WARNING, "Could not pass incoming plugin message to " + listener, t);
            }
        }
    }
}
