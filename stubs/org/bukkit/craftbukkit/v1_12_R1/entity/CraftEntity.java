// Stand-in for CraftBukkit's CraftEntity: the Bukkit side of an NMS entity. Written from this plug-in's calls.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.v1_12_R1.Entity;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;

public class CraftEntity implements org.bukkit.entity.Entity {
    protected final Entity entity;
    private final EntityType type;
    private final UUID uuid;
    private final Location location;
    private final Set<String> tags = new HashSet<>();
    private String customName;
    private boolean customNameVisible;
    private boolean silent;

    public CraftEntity(Entity entity, EntityType type, UUID uuid, Location location) {
        this.entity = entity;
        this.type = type;
        this.uuid = uuid;
        this.location = location;
        entity.bukkitEntity = this;
    }

    public Entity getHandle() {
        return entity;
    }

    /**
     * The location is the one given at construction and never follows the handle, unlike
     * CraftBukkit, which reads the NMS entity's current position.
     */
    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public int getEntityId() {
        return entity.getId();
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public EntityType getType() {
        return type;
    }

    public boolean isDead() {
        return !entity.isAlive();
    }

    public String getName() {
        return customName != null ? customName : type.name();
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        this.customName = name;
    }

    public void setCustomNameVisible(boolean flag) {
        this.customNameVisible = flag;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean flag) {
        this.silent = flag;
    }

    public Set<String> getScoreboardTags() {
        return tags;
    }

    /** No plug-in of the stand-in server sets metadata. */
    public boolean hasMetadata(String metadataKey) {
        // Always false in this stub, unlike Bukkit, which looks up metadata set through
        // setMetadata.
        return false;
    }

    /** An entity other than a player has no one to read a message. */
    public void sendMessage(String message) {
    }

    public boolean isOp() {
        return false;
    }

    public boolean hasPermission(String name) {
        return isOp();
    }

    public String toString() {
        return getClass().getSimpleName() + "{" + getName() + "}";
    }
}
