/*
 * Static helpers that push resources and settings from the server to clients through
 * GermPacketAPI. Each per-player send has an all-players form that loops over Bukkit's online
 * players. Sources come from the source manager's sets, cache tasks from its cache URLs, and
 * effects from EffectStore, filtered to the player's world. The class also registers configured
 * keys, builds item conditions from a configuration section, and finds a GUI screen by name among
 * the GUI sources.
 */
package com.obreren;

import com.zenmeren.germplugin.api.GermKeyAPI;
import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.GermSrcManager;
import com.zenmeren.germplugin.api.RootType;
import com.zenmeren.germplugin.api.condition.ConditionMachine;
import com.zenmeren.germplugin.api.condition.ItemStackCondition;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.zenmeren.germplugin.api.util.LogoUtil;
import com.zenmeren.germplugin.api.yaml.YamlBeans;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * 向客户端发送资源与设置
 */
public class ResourceSyncPlugin {

    public static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * 将全部资源发送给玩家
     */
    public static void sendSources(Player player) {
        for (GermSrcManager.SrcData srcData : GermSrcManager.getGermSrcManager().getSrcSets()) {
            GermPacketAPI.sendSrc(player, srcData.getRoot(), srcData.getYamlName(), srcData.getSrc());
        }
    }

    public static void sendSourcesToAll() {
        Bukkit.getOnlinePlayers().forEach(ResourceSyncPlugin::sendSources);
    }

    /**
     * 代码中没有任何一处表明此处发送哪些设置或使用哪个数据包, 因此不发送任何内容
     */
    public static void sendListConfig(Player player) {
    }

    public static void sendListConfigToAll() {
        Bukkit.getOnlinePlayers().forEach(ResourceSyncPlugin::sendListConfig);
    }

    /**
     * 代码中没有任何一处表明此处发送哪些设置或使用哪个数据包, 因此不发送任何内容
     */
    public static void sendConfigs() {
    }

    public static void sendCacheTasks() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Every cache URL goes to every online player, so 3 players and 4 URLs give 12 sends.
            GermSrcManager.getGermSrcManager().getCacheUrls().forEach(cacheUrl -> GermPacketAPI.sendCacheTask(player, cacheUrl));
        }
    }

    /**
     * 将玩家所在世界中由特效命令放置的特效(EffectStore)发送给玩家
     */
    @SuppressWarnings("unchecked")
    public static void sendWorldEffects(Player player) {
        ConfigurationSection store = EffectStore.getConfig();
        // getKeys(false) lists only the top-level ids; each id's fields are read with the id
        // followed by a suffix key.
        for (String id : store.getKeys(false)) {
            // the location is stored as Location.serialize() gives it: a map, or a section once read from the file
            Object location = store.get(id + EffectParameter.decode(""));
            if (location instanceof ConfigurationSection) {
                // getValues(false) turns the section into a map, so both stored forms reach
                // Location.deserialize the same way.
                location = ((ConfigurationSection) location).getValues(false);
            }
            if (!(location instanceof Map)) {
                // Entries whose location is missing or of another type are skipped instead of
                // failing the loop.
                continue;
            }
            Location loc = Location.deserialize((Map<String, Object>) location);
            // Worlds are compared by reference, and effects in any other world are not sent to
            // this player.
            if (loc.getWorld() != player.getWorld()) {
                continue;
            }
            String type = store.getString(id + EffectParameter.decode(""));
            // Pitch is passed before yaw in this call, and the last argument is always 0.0.
            GermPacketAPI.sendEffect(player, type, id, loc.getX(), loc.getY(), loc.getZ(), loc.getPitch(), loc.getYaw(), 0.0);
        }
    }

    public static void sendEffects() {
        Bukkit.getOnlinePlayers().forEach(ResourceSyncPlugin::sendWorldEffects);
    }

    /**
     * 某个特效被改动或删除后, 让所有玩家移除它
     */
    public static void notifyChange(String id) {
        // The removal goes to every online player, whether or not the effect was ever sent to
        // them.
        Bukkit.getOnlinePlayers().forEach(player -> GermPacketAPI.removeEffect(player, id));
    }

    /**
     * 注册配置中列出的按键
     */
    public static void registerKeys() {
        // Bukkit's getIntegerList gives an empty list when the key is absent, so nothing is
        // registered then.
        for (int key : ConfigRoot.getConfig().getIntegerList(LogoUtil.ALLATORIxDEMO(""))) {
            GermKeyAPI.registerKey(key);
        }
    }

    public static ItemStackCondition createItemCondition(ConfigurationSection section) {
        return YamlBeans.beansJava(section, new ConditionMachine());
    }

    public static ItemStackCondition parseCondition(ConfigurationSection section) {
        // parseCondition only delegates, so both names give the same result.
        return createItemCondition(section);
    }

    /**
     * 从gui资源中找到该名称的界面
     */
    public static GermGuiScreen getGuiScreen(String guiName) {
        for (GermSrcManager.SrcData srcData : GermSrcManager.getGermSrcManager().getSrcSets(RootType.GUI)) {
            // The first GUI source that contains the name wins, in the order getSrcSets returns
            // them; null means no source has it.
            if (srcData.getSrc().contains(guiName)) {
                return GermGuiScreen.getGermGuiScreen(guiName, srcData.getSrc().getConfigurationSection(guiName));
            }
        }
        return null;
    }
}
