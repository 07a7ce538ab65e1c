// Stand-in for Bukkit's PluginManager: keeps the enabled plug-ins, registers listeners and calls their
// @EventHandler methods by priority, honouring ignoreCancelled. Written from this plug-in's calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    private static final class Handler {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final EventHandler info;

        Handler(Plugin plugin, Listener listener, Method method, EventHandler info) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.info = info;
        }
    }

    /**
     * Registers even while the plug-in is disabled, where Bukkit throws
     * IllegalPluginAccessException.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(EventHandler.class) && !m.isBridge() && !m.isSynthetic()
                        && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    methods.add(m);
                }
            }
        }
        synchronized (handlers) {
            for (Method m : methods) {
                m.setAccessible(true);
                handlers.add(new Handler(plugin, listener, m, m.getAnnotation(EventHandler.class)));
            }
        }
    }

    public void callEvent(Event event) {
        List<Handler> list = new ArrayList<>();
        synchronized (handlers) {
            for (Handler h : handlers) {
                if (h.method.getParameterTypes()[0].isInstance(event) && h.plugin.isEnabled()) {
                    list.add(h);
                }
            }
        }
        list.sort(Comparator.comparing(h -> h.info.priority()));
        for (Handler h : list) {
            if (h.info.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
                        + h.plugin.getDescription().getFullName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    public boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            return;
        }
        // Only plug-ins passed to enablePlugin are listed by getPlugin and getPlugins here, while
        // Bukkit lists every loaded plug-in; this stub also registers no commands from the
        // description.
        plugins.put(plugin.getName(), plugin);
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable t) {
            Bukkit.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName()
                    + " (Is it up to date?)", t);
            // After a failed enable Bukkit still calls PluginEnableEvent, but this stub returns
            // without calling it.
            return;
        }
        callEvent(new PluginEnableEvent(plugin));
    }

    /**
     * Unlike Bukkit, this stub calls no PluginDisableEvent and keeps the plug-in's service
     * registrations.
     */
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable t) {
            Bukkit.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName()
                    + " (Is it up to date?)", t);
        }
        synchronized (handlers) {
            handlers.removeIf(h -> h.plugin == plugin);
        }
        Bukkit.getScheduler().cancelTasks(plugin);
        Bukkit.getMessenger().unregisterAll(plugin);
    }
}
