// Stand-in for Bukkit's Entity, written from this plug-in's calls.
package org.bukkit.entity;

import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/**
 * Unlike Bukkit's Entity, this one does not extend Metadatable, so hasMetadata is declared here
 * directly.
 */
public interface Entity extends CommandSender {
    Location getLocation();

    World getWorld();

    int getEntityId();

    UUID getUniqueId();

    EntityType getType();

    boolean isDead();

    String getCustomName();

    void setCustomName(String name);

    void setCustomNameVisible(boolean flag);

    boolean isSilent();

    void setSilent(boolean flag);

    Set<String> getScoreboardTags();

    boolean hasMetadata(String metadataKey);
}
