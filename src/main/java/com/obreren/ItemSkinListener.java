/*
 * Works out which skins the items in a player's configured GUI slots grant, and serves them as
 * bedrock skins to other players. Slot saves, slot clicks and joins rebuild skin config strings
 * from the item source configs in buildSkinConfigs and add them to or remove them from the
 * per-player set in playerSkins. A quit drops both pieces of state. When a viewer requests a
 * player's bedrock skin, every stored string is sent to that viewer. sentPlayers marks players
 * whose skins changed, so that closing the GUI clears their skin on players within 72 blocks. Most
 * of the work runs in async scheduler tasks, which is why both collections are concurrent.
 */
package com.obreren;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.GermSlotAPI;
import com.zenmeren.germplugin.api.GermSrcManager;
import com.zenmeren.germplugin.api.RootType;
import com.zenmeren.germplugin.api.SkinType;
import com.zenmeren.germplugin.api.condition.ExpressionCondition;
import com.zenmeren.germplugin.api.event.GermSkinRequestEvent;
import com.zenmeren.germplugin.api.event.gui.GermGuiClosedEvent;
import com.zenmeren.germplugin.api.event.gui.GermGuiSlotClickEvent;
import com.zenmeren.germplugin.api.event.gui.GermGuiSlotSavedEvent;
import com.zenmeren.germplugin.api.util.ItemUtil;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.zenmeren.germplugin.api.util.LogoUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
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

public class ItemSkinListener implements Listener {
	/**
	 * Shared instance from getInstance; because the constructor runs the date check, a throw there
	 * fails class initialization.
	 */
	private static final ItemSkinListener INSTANCE = new ItemSkinListener();
	/**
	 * Players whose skins changed since their GUI last closed; onGuiClosed consumes the mark.
	 */
	private final Set<Player> sentPlayers = ConcurrentHashMap.newKeySet();
	/**
	 * Each player's serialized skin configs, keyed by the Player object, so entries must be
	 * removed on quit or they stay behind.
	 */
	private final Map<Player, Set<String>> playerSkins = new ConcurrentHashMap<>();

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		playerSkins.remove(e.getPlayer());
		sentPlayers.remove(e.getPlayer());
	}

	public ItemSkinListener() {
		// refuses to construct after a fixed date
		try {
			Date date = new Date(1660752000778L);
			if (new Date().after(date)) {
				throw new Throwable(LogoUtil.ALLATORIxDEMO(""));
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	/**
	 * Runs at HIGHEST and skips cancelled clicks; the cursor result item decides which skins are
	 * removed.
	 */
	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
	public void onSlotClick(GermGuiSlotClickEvent e) {
		String identity = e.getGermGuiSlot().getIdentity();
		if (!identity.startsWith("")) {
			return;
		}
		// Only slot identities listed in the slot config are handled.
		if (!(SlotConfigYaml.getConfig().getStringList(LogoUtil.ALLATORIxDEMO("")).contains(identity))) {
			return;
		}
		Player player = e.getPlayer();
		this.removeSkins(player, e.getCursorResult(), identity);
	}

	@EventHandler
	public void onSlotSaved(GermGuiSlotSavedEvent e) {
		if (!e.getIdentity().startsWith("")) {
			return;
		}
		if (!SlotConfigYaml.getConfig().getStringList(LogoUtil.ALLATORIxDEMO(""))
				.contains(e.getIdentity())) {
			return;
		}
		this.applySkins(e.getPlayer(), e.getItemStack(), e.getIdentity());
	}

	/**
	 * Also marks the player so the next GUI close clears their skin on nearby viewers.
	 */
	private void recordSkin(Player player, String skin) {
		this.sentPlayers.add(player);
		this.playerSkins.computeIfAbsent(player, p -> ConcurrentHashMap.newKeySet()).add(skin);
	}

	/**
	 * Scans every item source config. A top-level entry is kept only if its type string matches,
	 * it has a skin section, its optional slot type appears in the item's simple string form, the
	 * parsed item condition passes and the all-true expression list passes for the player. Each
	 * kept entry is copied into a fresh YAML and serialized, with the slot identity added when one
	 * is given.
	 */
	private List<String> buildSkinConfigs(Player player, ItemStack itemStack, String identity) {
		List<String> skinConfigs = new ArrayList<>();
		Iterator<GermSrcManager.SrcData> iterator = GermSrcManager.getGermSrcManager().getSrcSets(RootType.ITEM).iterator();
		while (iterator.hasNext()) {
			YamlConfiguration src = iterator.next().getSrc();

			l: for (String next : src.getKeys(false)) {
				String value = src.getString(next + LogoUtil.ALLATORIxDEMO(""),
						LogoUtil.ALLATORIxDEMO(""));
				if (!value.equalsIgnoreCase("")) {
					continue l;
				}
				ConfigurationSection skin = src.getConfigurationSection(next + LogoUtil.ALLATORIxDEMO(""));
				if (skin == null) {
					continue;
				}
				String slotType = skin.getString(LogoUtil.ALLATORIxDEMO(""));
				if (slotType != null) {
					String simpleToString = ItemUtil.simpleToString(itemStack);
					if (!simpleToString.contains(slotType)) {
						continue;
					}
				}
				// The item condition is checked with no player and only the item.
				if (!ResourceSyncPlugin.parseCondition(skin).check(null, itemStack)) {
					continue l;
				}
				ExpressionCondition expressionCondition = new ExpressionCondition();
				expressionCondition.setAllTrue(skin.getStringList(LogoUtil.ALLATORIxDEMO("")));
				if (!expressionCondition.check(player)) {
					continue l;
				}
				YamlConfiguration t = new YamlConfiguration();
				ConfigurationSection section = src.getConfigurationSection(next);
				// Copies only the direct children of the entry as top-level keys of the new YAML.
				section.getKeys(false).forEach(key -> t.set(key, section.get(key)));
				if (identity != null)
					t.set(next + LogoUtil.ALLATORIxDEMO(""), identity);
				skinConfigs.add(t.saveToString());
			}
		}
		return skinConfigs;
	}

	public void revokeSkin(Player revoker, String skin) {
		revoker.getWorld().getPlayers()
				.forEach(p -> GermPacketAPI.clearSkin(p, revoker.getName(), SkinType.BEDROCK_SKIN));
		// getOrDefault with a throwaway set makes removal a no-op for a player with no entry,
		// without creating one.
		this.playerSkins.getOrDefault(revoker, new HashSet<>()).remove(skin);
	}

	public void applySkins(Player player, ItemStack itemStack, String identity) {
		// Builds the configs off the main thread; recordSkin and clearSkin then run once per
		// matching config, so the player's own client is cleared once per skin.
		Bukkit.getScheduler().runTaskAsynchronously(GermPlugin.getPlugin(), () -> {
			List<String> skinConfigs = this.buildSkinConfigs(player, itemStack, identity);
			if (!skinConfigs.isEmpty()) {
				skinConfigs.forEach(skin -> {
					this.recordSkin(player, skin);
					GermPacketAPI.clearSkin(player, player.getName(), SkinType.BEDROCK_SKIN);
				});
			}
			LogUtil.infoDebug(LogoUtil.ALLATORIxDEMO("") + this.playerSkins.values());
		});
	}

	@EventHandler
	public void onSkinRequest(GermSkinRequestEvent e) {
		if (e.getSkinType() != SkinType.BEDROCK_SKIN) {
			return;
		}
		if (!(e.getRequestedEntity() instanceof Player)) {
			return;
		}
		Player requestPlayer = e.getRequestPlayer();
		Player requestedPlayer = (Player) e.getRequestedEntity();
		Bukkit.getScheduler().runTaskAsynchronously(GermPlugin.getPlugin(), () -> {
			// Viewers in a different world receive nothing.
			if (!requestPlayer.getWorld().equals(requestedPlayer.getWorld())) {
				return;
			}
			// Sends every stored string; the concurrent set lets this iterate while other tasks
			// change it without throwing.
			if (this.playerSkins.containsKey(requestedPlayer)) {
				Iterator<String> iterator = this.playerSkins.getOrDefault(requestedPlayer, new HashSet<>()).iterator();
				while (iterator.hasNext()) {
					String next = iterator.next();
					GermPacketAPI.sendSkin(requestPlayer, requestedPlayer.getName(), SkinType.BEDROCK_SKIN, next);
				}
			}
		});
	}

	@EventHandler
	public void onGuiClosed(GermGuiClosedEvent e) {
		Player player = e.getPlayer();
		if (this.sentPlayers.contains(player)) {
			Bukkit.getOnlinePlayers().forEach(p -> {
				// The same-world check comes first because Location.distance throws for locations
				// in different worlds.
				if (p.getWorld() == player.getWorld()) {
					if (p.getLocation().distance(player.getLocation()) < 72.0) {
						GermPacketAPI.clearSkin(p, player.getName(), SkinType.BEDROCK_SKIN);
					}
				}
			});
			this.sentPlayers.remove(player);
		}
	}

	public static ItemSkinListener getInstance() {
		return INSTANCE;
	}

	/**
	 * Mirrors applySkins but releases each matching config instead of recording it, so removal
	 * only works if the config rebuilds to the same string that was stored.
	 */
	public void removeSkins(Player player, ItemStack itemStack, String identity) {
		Bukkit.getScheduler().runTaskAsynchronously(GermPlugin.getPlugin(), () -> {
			List<String> skinConfigs = this.buildSkinConfigs(player, itemStack, identity);
			if (!skinConfigs.isEmpty()) {
				skinConfigs.forEach(skin -> {
					this.releaseSkin(player, skin);
					GermPacketAPI.clearSkin(player, player.getName(), SkinType.BEDROCK_SKIN);
				});
			}
			LogUtil.infoDebug(LogoUtil.ALLATORIxDEMO("") + this.playerSkins.values());
		});
	}

	/**
	 * Unlike applySkins, clears the receiver's skin on every player in its world and leaves
	 * sentPlayers unmarked.
	 */
	public void grantSkin(Player receiver, String skin) {
		receiver.getWorld().getPlayers()
				.forEach(p -> GermPacketAPI.clearSkin(p, receiver.getName(), SkinType.BEDROCK_SKIN));
		this.playerSkins.computeIfAbsent(receiver, p -> ConcurrentHashMap.newKeySet()).add(skin);
	}

	/**
	 * Marks the player even when nothing was stored, so the next GUI close still clears nearby
	 * viewers.
	 */
	private void releaseSkin(Player player, String skins) {
		this.sentPlayers.add(player);
		this.playerSkins.getOrDefault(player, new HashSet<>()).remove(skins);
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player player = e.getPlayer();
		Bukkit.getScheduler().runTaskAsynchronously(GermPlugin.getPlugin(), () -> {
			// Adds to any existing set rather than replacing it, and AIR items contribute nothing.
			Set<String> skins = playerSkins.computeIfAbsent(player, p -> ConcurrentHashMap.newKeySet());
			Iterator<Map.Entry<String, ItemStack>> iterator = GermSlotAPI.getGermSlotIdentitysAndItemStacks(player,
					SlotConfigYaml.getConfig().getStringList(LogoUtil.ALLATORIxDEMO("")))
					.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, ItemStack> next = iterator.next();
				String identity = next.getKey();
				ItemStack itemStack = next.getValue();
				if (!Material.AIR.equals(itemStack.getType())) {
					skins.addAll(this.buildSkinConfigs(player, itemStack, identity));
				}
			}
			LogUtil.infoDebug(LogoUtil.ALLATORIxDEMO("") + player.getName() + LogoUtil.ALLATORIxDEMO("") + this.playerSkins.values());
		});
	}

	// rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
