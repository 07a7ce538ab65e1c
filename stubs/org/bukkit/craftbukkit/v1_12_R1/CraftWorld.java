// Stand-in for CraftBukkit's CraftWorld: a named world around its NMS WorldServer. Written from this plug-in's calls.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.v1_12_R1.EntityInsentient;
import net.minecraft.server.v1_12_R1.WorldServer;
import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftLivingEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntitySpawnEvent;

public class CraftWorld implements World {
    private final String name;
    private final WorldServer world;
    private final Spigot spigot = new Spigot();

    public CraftWorld(String name, WorldServer world) {
        this.name = name;
        this.world = world;
    }

    public WorldServer getHandle() {
        return world;
    }

    public String getName() {
        return name;
    }

    public List<Entity> getEntities() {
        List<Entity> list = new ArrayList<>();
        for (net.minecraft.server.v1_12_R1.Entity e : new ArrayList<>(world.entityList)) {
            if (e.getBukkitEntity() != null) {
                list.add(e.getBukkitEntity());
            }
        }
        return list;
    }

    public List<Player> getPlayers() {
        List<Player> list = new ArrayList<>();
        for (Entity e : getEntities()) {
            if (e instanceof Player) {
                list.add((Player) e);
            }
        }
        return list;
    }

    /**
     * Spawns a mob of that type (all mobs of the stand-in are plain insentient entities), unless a listener
     * cancels its EntitySpawnEvent.
     */
    public Entity spawnEntity(Location loc, EntityType type) {
        EntityInsentient handle = new EntityInsentient(world);
        CraftLivingEntity entity = new CraftLivingEntity(handle, type, UUID.randomUUID(), loc.clone());
        EntitySpawnEvent event = new EntitySpawnEvent(entity);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            handle.dead = true;
        } else {
            world.addEntity(handle);
        }
        return entity;
    }

    /** Particles are drawn by the clients; the stand-in server has none to send them to, so it shows none. */
    public void playEffect(Location location, Effect effect, int data) {
    }

    public void playEffect(Location location, Effect effect, int data, int radius) {
    }

    public Spigot spigot() {
        return spigot;
    }
}
