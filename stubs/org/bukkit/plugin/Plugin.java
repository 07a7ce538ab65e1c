// Stand-in for Bukkit's Plugin, written from this plug-in's calls.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;

/**
 * Bukkit's Plugin extends TabExecutor, which adds tab completion, but this stub extends
 * CommandExecutor only.
 */
public interface Plugin extends CommandExecutor {
    File getDataFolder();

    PluginDescriptionFile getDescription();

    Server getServer();

    boolean isEnabled();

    void onEnable();

    void onDisable();

    Logger getLogger();

    String getName();

    InputStream getResource(String filename);
}
