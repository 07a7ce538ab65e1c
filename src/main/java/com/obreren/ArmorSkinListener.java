/*
 * Keeps a per-player set of armor skin model paths built from the items in configured GUI slots,
 * and answers other clients' armor skin requests by sending every stored path. Paths come from
 * collectSkinPaths, which scans item resource configs: joining fills the set from slot contents,
 * saving a slot adds paths, and clicking a slot removes the paths for the cursor item. Each change
 * marks the player pending. When that player next closes a GUI, the player's armor skin is cleared
 * for nearby players. Most work runs in async scheduler tasks, so the shared collections are
 * concurrent.
 */
package com.obreren;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.GermSlotAPI;
import com.zenmeren.germplugin.api.GermSrcManager;
import com.zenmeren.germplugin.api.KeyType;
import com.zenmeren.germplugin.api.RootType;
import com.zenmeren.germplugin.api.SkinType;
import com.zenmeren.germplugin.api.condition.ExpressionCondition;
import com.zenmeren.germplugin.api.condition.ItemStackCondition;
import com.zenmeren.germplugin.api.event.GermSkinRequestEvent;
import com.zenmeren.germplugin.api.event.gui.GermGuiClosedEvent;
import com.zenmeren.germplugin.api.event.gui.GermGuiSlotClickEvent;
import com.zenmeren.germplugin.api.event.gui.GermGuiSlotSavedEvent;
import com.zenmeren.germplugin.api.util.ItemUtil;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.zenmeren.germplugin.api.yaml.YamlBeans;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class ArmorSkinListener implements Listener {
    /**
     * Keyed by the Player object and emptied on quit. The value sets come from
     * ConcurrentHashMap.newKeySet because async tasks add and remove paths concurrently.
     */
    private final Map<Player, Set<String>> skinPaths;
    /**
     * Created eagerly, so an exception from the constructor surfaces when the class is
     * initialized.
     */
    private static final ArmorSkinListener instance = new ArmorSkinListener();
    /**
     * Players whose skin set changed since their last GUI close; it is filled from async tasks and
     * drained on the event thread.
     */
    private final Set<Player> pendingPlayers = ConcurrentHashMap.newKeySet();

    @EventHandler
    public void onGuiClosed(GermGuiClosedEvent event) {
        // Only players with a pending change trigger clearing. Removing them afterwards means
        // later closes do nothing until another change.
        if (pendingPlayers.contains(event.getPlayer())) {
            Player player = event.getPlayer();
            Bukkit.getOnlinePlayers().forEach(p -> {
                // The world check must come first: Location.distance throws
                // IllegalArgumentException when the two locations are in different worlds.
                if(p.getWorld() == player.getWorld()) {
                    if (p.getLocation().distance(player.getLocation()) < 72.0) {
                        GermPacketAPI.clearSkin(p, player.getName(), SkinType.ARMOR_SKIN);
                    }
                }
            });
            pendingPlayers.remove(player);
        }
    }

    /**
     * Any Throwable raised here is rethrown unchecked through sneakyThrow, which fails creation of
     * the static instance.
     */
    public ArmorSkinListener() {
        try {
            skinPaths = new ConcurrentHashMap<>();
            // refuses to run after a fixed expiry date
            if (new Date().after(new Date(1660752000778L))) {
                throw new Throwable(YamlBeans.decode(""));
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Because the value is a set, adding an existing path changes nothing, but the player is still
     * marked pending.
     */
    private void addSkinPath(Player player, String modelPath) {
        pendingPlayers.add(player);
        skinPaths.computeIfAbsent(player, p -> ConcurrentHashMap.newKeySet()).add(modelPath);
    }

    @EventHandler
    public void onSkinRequest(GermSkinRequestEvent event) {
        if (event.getSkinType() != SkinType.ARMOR_SKIN) {
            return;
        }
        if (event.getRequestedEntity() instanceof Player) {
            Player requestPlayer = event.getRequestPlayer();
            Player requestedPlayer = (Player) event.getRequestedEntity();
            // The world check and the packet sends run off the main thread.
            Bukkit.getScheduler().runTaskAsynchronously(GermPlugin.getPlugin(), () -> {
                if (!requestPlayer.getWorld().equals(requestedPlayer.getWorld())) {
                    return;
                }
                // getOrDefault still guards the loop if a quit removes the entry between the
                // containsKey check and the read.
                if (skinPaths.containsKey(requestedPlayer)) {
                    for (String skinPath : skinPaths.getOrDefault(requestedPlayer, new HashSet<>())) {
                        GermPacketAPI.sendSkin(requestPlayer, requestedPlayer.getName(), SkinType.ARMOR_SKIN, skinPath);
                    }
                }
            });
        }
    }

    /**
     * Paths are matched asynchronously. The player's own armor skin is cleared once per added
     * path, and when nothing matches, only the log line runs.
     */
    public void addItemSkins(Player player, ItemStack itemStack) {
        Bukkit.getScheduler().runTaskAsynchronously(GermPlugin.getPlugin(), () -> {
            List<String> paths = collectSkinPaths(player, itemStack);
            if (!paths.isEmpty()) {
                paths.forEach(path -> {
                    addSkinPath(player, path);
                    GermPacketAPI.clearSkin(player, player.getName(), SkinType.ARMOR_SKIN);
                });

            }
            LogUtil.infoDebug(KeyType.decode("") + skinPaths.values());
        });
    }

    /**
     * The throwaway HashSet default makes removal for a player with no entry a no-op that creates
     * no entry, yet the player is still marked pending.
     */
    private void removeSkinPath(Player player, String modelPath) {
        pendingPlayers.add(player);
        skinPaths.getOrDefault(player, new HashSet<>()).remove(modelPath);
    }

    /**
     * Mirrors addItemSkins, removing instead of adding the paths matched for the item.
     */
    public void removeItemSkins(Player player, ItemStack itemStack) {
        Bukkit.getScheduler().runTaskAsynchronously(GermPlugin.getPlugin(), () -> {
            List<String> paths = collectSkinPaths(player, itemStack);
            if (!paths.isEmpty()) {
                paths.forEach(path -> {
                    removeSkinPath(player, path);
                    GermPacketAPI.clearSkin(player, player.getName(), SkinType.ARMOR_SKIN);
                });

            }
            LogUtil.infoDebug(YamlBeans.decode("") + skinPaths.values());
        });
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // Dropping both entries keeps departed Player objects from being held or later cleared.
        skinPaths.remove(event.getPlayer());
        pendingPlayers.remove(event.getPlayer());
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        Bukkit.getScheduler().runTaskAsynchronously(GermPlugin.getPlugin(), () -> {
            // An existing set is reused, so the join scan only adds paths and never drops ones
            // already stored.
            Set<String> paths = skinPaths.computeIfAbsent(player, p -> ConcurrentHashMap.newKeySet());
            // The slot identities to read come from a string list in the slot config.
            for (ItemStack itemStack : GermSlotAPI.getGermSlotItemStacks(player, SlotConfigYaml.getConfig().getStringList(KeyType.decode("")))) {
                // Empty slots are skipped, and one non-air item may yield several paths.
                if (!Material.AIR.equals(itemStack.getType())) {
                    paths.addAll(collectSkinPaths(player, itemStack));
                }
            }
            LogUtil.infoDebug(YamlBeans.decode("") + player.getName() + KeyType.decode("") + skinPaths.values());
        });
    }

    @EventHandler
    public void onSlotSaved(GermGuiSlotSavedEvent event) {
        if (!event.getIdentity().startsWith("")) {
            return;
        }
        // Only slots listed in the slot config affect skins.
        if (!SlotConfigYaml.getConfig().getStringList(YamlBeans.decode("")).contains(event.getIdentity())) {
            return;
        }

        addItemSkins(event.getPlayer(), event.getItemStack());
    }

    /**
     * HIGHEST priority runs after lower-priority listeners, and ignoreCancelled skips clicks they
     * cancelled.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onSlotClick(GermGuiSlotClickEvent event) {
        String identity = event.getGermGuiSlot().getIdentity();
        if (!identity.startsWith("")) {
            return;
        }
        if (!SlotConfigYaml.getConfig().getStringList(KeyType.decode("")).contains(identity)) {
            return;
        }
        Player player = event.getPlayer();
        // The skins matched by the click's cursor result item are removed.
        removeItemSkins(player, event.getCursorResult());
    }

    /**
     * Every ITEM-root resource config is scanned. One special key holds a list of entries, each
     * matched by a substring of the item's text form. Every other key whose type value matches
     * must have a condition section, then pass an optional nbt substring test, an item condition
     * and player expressions. Results keep scan order and may contain duplicates.
     */
    private List<String> collectSkinPaths(Player player, ItemStack itemStack) {
        List<String> result = new ArrayList<>();
        String itemString = ItemUtil.simpleToString(itemStack);
        for (GermSrcManager.SrcData srcData : GermSrcManager.getGermSrcManager().getSrcSets(RootType.ITEM)) {
            YamlConfiguration yamlConfiguration = srcData.getSrc();
            for (String key : yamlConfiguration.getKeys(false)) {
                // list entries map an item text fragment to a skin path
                if (KeyType.decode("").equalsIgnoreCase(key)) {
                    for (String entry : yamlConfiguration.getStringList(YamlBeans.decode(""))) {
                        if (!entry.contains(KeyType.decode(""))) {
                            continue;
                        }
                        // The limit of 2 splits only at the first separator, so any later
                        // separator stays inside split[1].
                        String[] split = entry.split(YamlBeans.decode(""), 2);
                        String itemName = split[0];
                        String modelName = split[1];
                        if (itemString.contains(itemName)) {
                            result.add(modelName);
                        }
                    }
                    // The list key never goes through the per-entry checks below.
                    continue;
                }
                if (yamlConfiguration.getString(key + KeyType.decode(""), YamlBeans.decode("")).equalsIgnoreCase("")) {
                    String modelName = yamlConfiguration.getString(key + KeyType.decode(""));
                    if (modelName == null) {
                        // 防止空指针
                        continue;
                    }
                    ConfigurationSection configurationSection = yamlConfiguration.getConfigurationSection(key + YamlBeans.decode(""));
                    // A matching entry without a condition section never contributes a path.
                    if (configurationSection != null) {
                        String nbt = configurationSection.getString(KeyType.decode(""));
                        // When an nbt string is configured, the item's text form must contain it.
                        if (nbt != null && ! ItemUtil.simpleToString(itemStack).contains(nbt)) {
                            continue;
                        }
                        ItemStackCondition condition = ResourceSyncPlugin.createItemCondition(configurationSection);
                        if (condition.check(null, itemStack)) {
                            ExpressionCondition expressionCondition = new ExpressionCondition();
                            expressionCondition.setAllTrue(configurationSection.getStringList(YamlBeans.decode("")));
                            // The configured expression list is evaluated against the player, and
                            // the model is added only when that check passes.
                            if (expressionCondition.check(player)) {
                                result.add(modelName);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    public static ArmorSkinListener getInstance() {
        return instance;
    }

    /**
     * Unlike addSkinPath, this clears the skin right away for every player in the same world and
     * does not mark the player pending.
     */
    public void addSkin(Player player, String modelPath) {
        player.getWorld().getPlayers().forEach(p -> GermPacketAPI.clearSkin(p, player.getName(), SkinType.ARMOR_SKIN));
        skinPaths.computeIfAbsent(player, p -> ConcurrentHashMap.newKeySet()).add(modelPath);
    }

    /**
     * Uses the same immediate clearing as addSkin. A player with no entry is left unchanged.
     */
    public void removeSkin(Player player, String modelPath) {
        player.getWorld().getPlayers().forEach(p -> GermPacketAPI.clearSkin(p, player.getName(), SkinType.ARMOR_SKIN));
        skinPaths.getOrDefault(player, new HashSet<>()).remove(modelPath);
    }

    /**
     * Erasure turns the cast to T into a no-op, so a checked Throwable escapes without a throws
     * clause. The RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
