// Stand-in for Bukkit's World, written from this plug-in's calls.
package org.bukkit;

import java.util.List;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public interface World {
    String getName();

    List<Player> getPlayers();

    List<Entity> getEntities();

    Entity spawnEntity(Location loc, EntityType type);

    void playEffect(Location location, Effect effect, int data);

    void playEffect(Location location, Effect effect, int data, int radius);

    Spigot spigot();

    /** Particles are drawn by the clients; the stand-in server has none to send them to, so it shows none. */
    class Spigot {
        public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY,
                float offsetZ, float speed, int particleCount, int radius) {
        }
    }
}
