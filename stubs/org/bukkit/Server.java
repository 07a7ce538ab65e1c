// Stand-in for Bukkit's Server: one server with its worlds, online players, plug-ins, scheduler and
// messenger; dispatchCommand runs a command line as the console does. Written from this plug-in's calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.craftbukkit.v1_12_R1.scheduler.CraftScheduler;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * A concrete class stands in for Bukkit's interface; players come and go only through setOnline,
 * and worlds are added through the list from getWorlds.
 */
public class Server {
    private final Logger logger = Logger.getLogger("Minecraft");
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new CraftScheduler();
    private final Messenger messenger = new Messenger();
    private final ServicesManager servicesManager = new ServicesManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, Player> players = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<World> worlds = new ArrayList<>();

    public String getName() {
        return "CraftBukkit";
    }

    public String getVersion() {
        return "stand-in (MC: 1.12.2)";
    }

    /** The host's players log in without an account service (offline mode). */
    public boolean getOnlineMode() {
        return false;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        synchronized (players) {
            return Collections.unmodifiableList(new ArrayList<>(players.values()));
        }
    }

    /** Puts a player online (the host does this when a player joins) or takes one off (player null). */
    public void setOnline(String name, Player player) {
        if (player == null) {
            players.remove(name);
        } else {
            players.put(name, player);
        }
    }

    public Player getPlayerExact(String name) {
        for (Player p : getOnlinePlayers()) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    /** The player of this name, or else the online player whose name starts with it and is the shortest. */
    public Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        if (found != null) {
            return found;
        }
        String lower = name.toLowerCase();
        int delta = Integer.MAX_VALUE;
        for (Player p : getOnlinePlayers()) {
            if (p.getName().toLowerCase().startsWith(lower)) {
                int d = p.getName().length() - lower.length();
                if (d < delta) {
                    found = p;
                    delta = d;
                }
            }
        }
        return found;
    }

    /**
     * This is the server's own list, not a copy as in CraftBukkit, so adding to it adds a world.
     */
    public List<World> getWorlds() {
        return worlds;
    }

    /**
     * Names must match exactly, including case, unlike CraftBukkit, which ignores case.
     */
    public World getWorld(String name) {
        for (World w : worlds) {
            if (w.getName().equals(name)) {
                return w;
            }
        }
        return null;
    }

    public Entity getEntity(UUID uuid) {
        for (World w : worlds) {
            for (Entity e : w.getEntities()) {
                if (e.getUniqueId().equals(uuid)) {
                    return e;
                }
            }
        }
        return null;
    }

    /** Splits the line on single spaces; the first word names a command of a plug-in's plugin.yml. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // Only plugin.yml names are matched, not aliases; onCommand's false result is returned
        // without a usage message, and an exception is caught and reported here instead of being
        // thrown as in CraftBukkit.
        String[] parts = commandLine.split(" ", -1);
        String label = parts[0].toLowerCase();
        String[] args = new String[parts.length - 1];
        System.arraycopy(parts, 1, args, 0, args.length);
        for (Plugin plugin : pluginManager.getPlugins()) {
            if (plugin.isEnabled() && plugin.getDescription().getCommands().containsKey(label)) {
                try {
                    return plugin.onCommand(sender, new Command(label), label, args);
                } catch (Throwable t) {
                    sender.sendMessage("An internal error occurred while attempting to perform this command");
                    logger.log(java.util.logging.Level.SEVERE, "Unhandled exception executing command '" + label
                            + "' in plugin " + plugin.getDescription().getFullName(), t);
                    return true;
                }
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }
}
