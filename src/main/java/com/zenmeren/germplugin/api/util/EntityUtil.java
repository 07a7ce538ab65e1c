package com.zenmeren.germplugin.api.util;

import java.util.Date;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class EntityUtil {
    private static boolean isSame(Object o, Object o1) {
        return o == o1;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    public static Entity getEntity(World world, String name) {
        try {
            UUID uuid = UUID.fromString(name);
            return Bukkit.getEntity(uuid);
        } catch (Exception e) {
            if (PlayerUtil.isOnline(name)) {
                return Bukkit.getPlayer(name);
            } else if (isNotNull(world)) {
                for (Entity entity : world.getEntities()) {
                    String entityName = ChatColor.stripColor(getEntityName(entity));

                    if (entityName.contains(name))
                        return entity;
                }
            } else {
                // 如果输入世界为空,则判断所有世界
                for (World world1 : Bukkit.getWorlds()) {
                    for (Entity entity : world1.getEntities()) {
                        String entityName = ChatColor.stripColor(getEntityName(entity));

                        if (entityName.contains(name))
                            return entity;
                    }
                }
            }

            return null;
        }
    }

    public static String getTag(Entity entity,String str) {
        for (String tag : entity.getScoreboardTags()) {
            if (tag.startsWith(str)) {
                return tag.substring(str.length());
            }
        }

        return null;
    }

    public static String getEntityName(Entity entity) {
        if (isNull(entity.getCustomName()))
            if (isNull(entity.getName()))
                return entity.getType().toString();
            else
                return entity.getName();
        else
            return entity.getCustomName();
    }

    public static int getFormatEntityId(Player player, Entity victim) {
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
