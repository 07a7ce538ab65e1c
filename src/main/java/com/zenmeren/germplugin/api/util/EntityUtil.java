/*
 * Finds and describes Bukkit entities: getEntity resolves a text first as a UUID, then as an
 * online player's name, then as part of an entity's shown name, which getEntityName supplies and
 * the search strips of colour codes.
 */
package com.zenmeren.germplugin.api.util;

import java.util.Date;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class EntityUtil {
    private static boolean isSame(Object a, Object b) {
        return a == b;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    public static Entity getEntity(World world, String name) {
        try {
            // Text that is not a UUID makes fromString throw, which sends control to the name
            // search; a valid UUID with no matching entity returns null without any name search.
            return Bukkit.getEntity(UUID.fromString(name));
        } catch (Exception e) {
            if (PlayerUtil.isOnline(name)) {
                return Bukkit.getPlayer(name);
            } else if (isNotNull(world)) {
                for (Entity entity : world.getEntities()) {
                    String entityName = ChatColor.stripColor(getEntityName(entity));

                    // Case-sensitive substring match where the first hit in iteration order wins,
                    // so "Zom" returns the first entity whose name contains it, such as a Zombie.
                    if (entityName.contains(name))
                        return entity;
                }
            } else {
                // 如果输入世界为空,则判断所有世界
                for (World eachWorld : Bukkit.getWorlds()) {
                    for (Entity entity : eachWorld.getEntities()) {
                        String entityName = ChatColor.stripColor(getEntityName(entity));

                        if (entityName.contains(name))
                            return entity;
                    }
                }
            }

            return null;
        }
    }

    public static String getTag(Entity entity,String prefix) {
        for (String tag : entity.getScoreboardTags()) {
            if (tag.startsWith(prefix)) {
                // For example, prefix "team:" and tag "team:red" give "red"; the tags are a set,
                // so with several matches the result follows its iteration order.
                return tag.substring(prefix.length());
            }
        }

        return null;
    }

    public static String getEntityName(Entity entity) {
        // Falls back from the custom name to getName, then to the entity type's text.
        if (isNull(entity.getCustomName()))
            if (isNull(entity.getName()))
                return entity.getType().toString();
            else
                return entity.getName();
        else
            return entity.getCustomName();
    }

    public static int getFormatEntityId(Player player, Entity victim) {
        // Compares by reference and returns -1 only when the victim is the player object itself.
        if (isSame(player,victim))
            return -1;
        else
            return victim.getEntityId();
    }

    public EntityUtil() throws Throwable {
        Date date = new Date(1660752000778L);
        if (new Date().after(date)) {
            throw new Throwable("");
        }
    }
}
