// Stand-in for the server that hosts the plug-in (CraftBukkit's Main): it does the server's part only.
// It loads the plug-in jar through its plugin.yml, constructs the main class, gives it its data folder and
// file, enables it, and then reads lines from standard input:
//   join NAME | quit NAME            a player joins or quits
//   msg NAME CHANNEL HEXBYTES        the player's client sends a plugin message (REGISTER registers channels)
//   stop                             disables the plug-in (so does the end of input)
//   anything else                    a console command: split on single spaces, the first word a command of plugin.yml
// Each plugin message sent to a player is printed as "NAME CHANNEL HEXBYTES".
// Tests run the same server in-process: start(..) loads plugin.yml from the class path, console(..) takes a line,
// sent() holds the plugin messages sent to players.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarFile;
import java.util.logging.Level;
import net.minecraft.server.v1_12_R1.EntityPlayer;
import net.minecraft.server.v1_12_R1.WorldServer;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRegisterChannelEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main {
    private static final String EOF = new String("EOF");
    private static final List<String> SENT = Collections.synchronizedList(new ArrayList<>());
    private static JavaPlugin plugin;
    private static CraftWorld world;

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        if (args.length < 1) {
            System.err.println("usage: Main <plugin.jar> [dataFolderParent]");
            System.exit(2);
        }
        File jar = new File(args[0]);
        File folder = new File(args.length > 1 ? args[1] : "plugins");
        server();
        String where = "'" + jar.getPath() + "' in folder '" + folder.getPath() + "'";
        try (JarFile jf = new JarFile(jar)) {
            PluginDescriptionFile description;
            try (InputStream in = jf.getInputStream(jf.getJarEntry("plugin.yml"))) {
                description = new PluginDescriptionFile(in);
            }
            load(description, new URLClassLoader(new URL[] {jar.toURI().toURL()}, Main.class.getClassLoader()),
                    new File(folder, description.getName()), jar, where);
        } catch (Exception e) {
            Bukkit.getLogger().log(Level.SEVERE, "Could not load " + where, e);
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.put(line);
                }
            } catch (Exception e) {
                Bukkit.getLogger().log(Level.WARNING, "Console input failed", e);
            }
            lines.add(EOF);
        }, "Server console handler");
        reader.setDaemon(true);
        reader.start();
        while (true) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == EOF) {
                console("stop");
                break;
            }
            if (line == null) {
                Bukkit.getScheduler().runDueTasks();
            } else if (!console(line)) {
                break;
            }
        }
        System.exit(0);
    }

    /** Starts the server in this JVM with the plugin.yml found on the class path; the same plug-in on later calls. */
    public static synchronized Plugin start(File dataFolderParent) {
        if (plugin != null) {
            return plugin;
        }
        server();
        URL yml = Main.class.getClassLoader().getResource("plugin.yml");
        try (InputStream in = yml.openStream()) {
            PluginDescriptionFile description = new PluginDescriptionFile(in);
            String path = yml.getPath();
            File file = "jar".equals(yml.getProtocol()) ? new File(new URL(path.substring(0, path.indexOf('!'))).toURI())
                    : new File(yml.toURI()).getParentFile();
            load(description, Main.class.getClassLoader(), new File(dataFolderParent, description.getName()), file,
                    "'" + file + "' in folder '" + dataFolderParent + "'");
        } catch (Exception e) {
            Bukkit.getLogger().log(Level.SEVERE, "Could not load plugin.yml from the class path", e);
        }
        return plugin;
    }

    /**
     * Takes one console line as the host does, then runs the sync tasks that are due.
     * Returns false after "stop".
     */
    public static synchronized boolean console(String line) {
        String[] parts = line.split(" ", -1);
        Server server = Bukkit.getServer();
        CraftPlayer player = parts.length > 1 ? (CraftPlayer) server.getPlayerExact(parts[1]) : null;
        try {
            if (line.isEmpty()) {
                // an empty line does nothing
            } else if (line.equals("stop")) {
                if (plugin != null) {
                    server.getLogger().info("[" + plugin.getName() + "] Disabling " + plugin.getDescription().getFullName());
                    server.getPluginManager().disablePlugin(plugin);
                    plugin = null;
                }
                return false;
            } else if (parts[0].equals("join") && parts.length == 2 && player == null) {
                EntityPlayer handle = new EntityPlayer(world.getHandle());
                player = new CraftPlayer(handle, parts[1], new Location(world, 0, 64, 0));
                world.getHandle().addEntity(handle);
                server.setOnline(parts[1], player);
                server.getLogger().info(parts[1] + " joined the game");
                server.getPluginManager().callEvent(new PlayerJoinEvent(player));
            } else if (parts[0].equals("quit") && parts.length == 2 && player != null) {
                server.getPluginManager().callEvent(new PlayerQuitEvent(player));
                server.setOnline(parts[1], null);
                world.getHandle().removeEntity(player.getHandle());
                server.getLogger().info(parts[1] + " left the game");
            } else if (parts[0].equals("msg") && (parts.length == 3 || parts.length == 4) && player != null) {
                byte[] bytes = parts.length == 4 ? unhex(parts[3]) : new byte[0];
                if (parts[2].equals("REGISTER")) {
                    for (String channel : new String(bytes, StandardCharsets.UTF_8).split("\0")) {
                        server.getPluginManager().callEvent(new PlayerRegisterChannelEvent(player, channel));
                    }
                } else {
                    server.getMessenger().dispatchIncomingMessage(player, parts[2], bytes);
                }
            } else if (parts[0].equals("join") || parts[0].equals("quit") || parts[0].equals("msg")) {
                server.getLogger().warning("Cannot do that: " + line);
            } else {
                ServerCommandEvent event = new ServerCommandEvent(server.getConsoleSender(), line);
                server.getPluginManager().callEvent(event);
                if (!event.isCancelled()) {
                    server.dispatchCommand(event.getSender(), event.getCommand());
                }
            }
        } catch (Throwable t) {
            server.getLogger().log(Level.SEVERE, "Error handling '" + line + "'", t);
        }
        server.getScheduler().runDueTasks();
        return true;
    }

    /** The plugin messages sent to players so far, each as "NAME CHANNEL HEXBYTES". */
    public static List<String> sent() {
        return SENT;
    }

    /** A plugin message sent to a player's client: printed and kept. */
    public static void sendPluginMessage(CraftPlayer player, String channel, byte[] message) {
        StringBuilder line = new StringBuilder(player.getName()).append(' ').append(channel).append(' ');
        for (byte b : message) {
            line.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        SENT.add(line.toString());
        System.out.println(line);
    }

    private static void server() {
        if (Bukkit.getServer() == null) {
            Bukkit.setServer(new Server());
            world = new CraftWorld("world", new WorldServer());
            Bukkit.getServer().getWorlds().add(world);
        }
    }

    private static void load(PluginDescriptionFile description, ClassLoader loader, File dataFolder, File file, String where) {
        JavaPlugin loaded;
        try {
            Class<? extends JavaPlugin> main = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class);
            loaded = main.getConstructor().newInstance();
        } catch (java.lang.reflect.InvocationTargetException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Could not load " + where, e.getCause());
            return;
        } catch (Throwable t) {
            Bukkit.getLogger().log(Level.SEVERE, "Could not load " + where, t);
            return;
        }
        loaded.initialize(description, dataFolder, file);
        plugin = loaded;
        Bukkit.getLogger().info("[" + description.getName() + "] Enabling " + description.getFullName());
        Bukkit.getPluginManager().enablePlugin(loaded);
    }

    public static byte[] unhex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
