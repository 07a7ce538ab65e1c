// Stand-in for Bukkit's Block, written from this plug-in's calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public interface Block {
    World getWorld();

    int getX();

    int getY();

    int getZ();

    Location getLocation();
}
