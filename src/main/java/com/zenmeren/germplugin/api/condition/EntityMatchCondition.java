/*
 * Decides whether a Bukkit entity passes a set of optional filters: world name, entity type, UUID,
 * exact name and name substring. The annotated setters fill these fields as configuration keys are
 * read. Type is lower-cased, and name and match go through a string replacement first. isMatch
 * checks the filters in a fixed order and rejects the entity at the first one that is set and
 * fails, so a filter left null never excludes anything. toString lists all five fields.
 */
package com.zenmeren.germplugin.api.condition;

import com.zenmeren.germplugin.api.util.EntityUtil;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;
import com.obreren.DataStore;

import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import lombok.EqualsAndHashCode;
import lombok.Lombok;
import org.bukkit.entity.Entity;

@EqualsAndHashCode(callSuper = true)
public class EntityMatchCondition extends Condition {
    /**
     * Held in lower case by setType so it can be compared with the lower-cased enum name in
     * isMatch; for example, a configured ZOMBIE is stored as zombie.
     */
    private String entityType;
    private UUID uuid;
    private String entityName;
    private String nameContains;
    private String world;

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    /**
     * Returns false for a null entity; with no filter set, every non-null entity matches.
     */
    public boolean isMatch(Entity entity) {
        if (isNull(entity)) {
            return false;
        }
        // Each check turns its comparison into 1 or 0 and isZero catches the mismatch, so a world
        // filter of world_nether rejects an entity standing in world.
        if (isNotNull(world) && isZero(entity.getWorld().getName().equals(world) ? 1 : 0)) {
            return false;
        }
        if (isNotNull(entityType) && isZero(entity.getType().toString().toLowerCase(Locale.ROOT).equals(entityType) ? 1 : 0)) {
            return false;
        }
        if (isNotNull(uuid) && isZero(entity.getUniqueId().equals(uuid) ? 1 : 0)) {
            return false;
        }
        if (isNotNull(entityName) && isZero(EntityUtil.getEntityName(entity).equals(entityName) ? 1 : 0)) {
            return false;
        }
        // Unlike the type check, this substring test and the exact name test above are
        // case-sensitive.
        if (isNotNull(nameContains) && isZero(EntityUtil.getEntityName(entity).contains(nameContains) ? 1 : 0)) {
            return false;
        }
        return true;
    }

    @YamlSetMethod("type")
    public void setType(String type) {
        this.entityType = type.toLowerCase(Locale.ROOT);
    }

    @YamlSetMethod("uuid")
    public void setUuid(String uuid) {
        // UUID.fromString throws IllegalArgumentException on a malformed value, so a bad uuid key
        // fails while loading rather than at match time.
        this.uuid = UUID.fromString(uuid);
    }

    @YamlSetMethod("name")
    public void setName(String name) {
        this.entityName = name.replace(DataStore.decode(""), DataStore.decode(""));
    }

    @YamlSetMethod("match")
    public void setMatch(String match) {
        this.nameContains = match.replace(DataStore.decode(""), DataStore.decode(""));
    }

    @YamlSetMethod("world")
    public void setWorld(String world) {
        this.world = world;
    }

    @Override
    public String toString() {
        return String.valueOf(new StringBuilder()
                .insert(0, DataStore.decode(""))
                .append(entityType)
                .append(DataStore.decode(""))
                .append(uuid)
                .append(DataStore.decode(""))
                .append(entityName)
                .append(DataStore.decode(""))
                .append(nameContains)
                .append(DataStore.decode(""))
                .append(world)
                .append(DataStore.decode("")));
    }

    public EntityMatchCondition() {
        // Refuses to construct after the fixed expiry date.
        try {
            if (new Date().after(new Date(1660752000778L)))
                throw new Throwable(DataStore.decode(""));
        } catch (Throwable throwable) {
            throw Lombok.sneakyThrow(throwable);
        }
    }
}
