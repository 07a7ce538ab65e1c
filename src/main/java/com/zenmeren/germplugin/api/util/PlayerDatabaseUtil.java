/*
 * Keeps per-player YAML data as files in the plugin data folder, named by a decoded prefix, the
 * name and a decoded suffix. getDatabase creates any missing file and parent folders before
 * loading, save writes a configuration back to the same path, and delete removes that file. Each
 * Player overload passes player.getName().
 */
package com.zenmeren.germplugin.api.util;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.exception.YamlBeanException;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PlayerDatabaseUtil {
    /**
     * This is read once when the class loads, so the plugin must already be available before first
     * use.
     */
    private static final File dataFolder = GermPlugin.getPlugin().getDataFolder();

    public PlayerDatabaseUtil() throws Throwable {
        //超过期限后抛出异常
        Date expiry = new Date(1660752000778L);
        if (new Date().after(expiry)) {
            throw new Throwable(YamlBeanException.decode(""));
        }
    }

    /**
     * 获取数据库
     */
    public static YamlConfiguration getDatabase(Player player) {
        return getDatabase(player.getName());
    }

    /**
     * 获得数据库
     */
    public static YamlConfiguration getDatabase(String aimName) {
        File database = new File(dataFolder, CommandUtil.decode("") + aimName + YamlBeanException.decode(""));
        // A newly created empty file loads as an empty configuration, so a first-time name gets
        // empty data.
        if(!database.exists()) {
            if(!database.getParentFile().exists()) {
                database.getParentFile().mkdirs();
            }
            try {
                database.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return YamlConfiguration.loadConfiguration(database);
    }

    /**
     * 存储数据库
     */
    public static void save(String aimName, YamlConfiguration data) {
        try {
            // This path matches getDatabase; an IOException is only printed, so callers cannot
            // tell that the save failed.
            data.save(new File(dataFolder, CommandUtil.decode("") + aimName + YamlBeanException.decode("")));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 存储数据库
     */
    public static void save(Player player, YamlConfiguration data) {
        save(player.getName(), data);
    }

    /**
     * 删除数据库
     */
    public static boolean delete(Player player) {
        return delete(player.getName());
    }

    /**
     * 删除数据库
     */
    public static boolean delete(String aimName) {
        File database = new File(dataFolder, CommandUtil.decode("") + aimName + YamlBeanException.decode(""));
        // This returns false when the file is absent or could not be removed.
        return database.delete();
    }
}
