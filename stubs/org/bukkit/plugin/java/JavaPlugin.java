// Stand-in for Bukkit's JavaPlugin: the base of a plug-in's main class. The host hands it its description,
// data folder and jar through initialize(..) before enabling it. Written from this plug-in's calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private boolean enabled;
    private PluginDescriptionFile description;
    private File dataFolder;
    private File file;
    private Logger logger;

    public final void initialize(PluginDescriptionFile description, File dataFolder, File file) {
        this.description = description;
        this.dataFolder = dataFolder;
        this.file = file;
        // A plain named logger, whereas Bukkit's plug-in logger also puts the plug-in's name in
        // brackets before each message.
        this.logger = Logger.getLogger(description.getName());
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    protected File getFile() {
        return file;
    }

    public final PluginDescriptionFile getDescription() {
        return description;
    }

    public final Server getServer() {
        return Bukkit.getServer();
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Public in this stub, where Bukkit's is protected, so that the stub PluginManager can call
     * it.
     */
    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public Logger getLogger() {
        return logger;
    }

    public final String getName() {
        return description.getName();
    }

    /** A file packed in the plug-in's jar, or null. */
    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return null;
    }
}
