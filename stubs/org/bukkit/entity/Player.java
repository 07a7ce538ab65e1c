// Stand-in for Bukkit's Player, written from this plug-in's calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.plugin.Plugin;

public interface Player extends HumanEntity {
    boolean isOnline();

    void sendPluginMessage(Plugin source, String channel, byte[] message);

    void kickPlayer(String message);

    void chat(String msg);

    void playSound(Location location, Sound sound, float volume, float pitch);
}
