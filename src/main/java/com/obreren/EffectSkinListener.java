/*
 * Keeps, for each player, the set of effect-skin paths derived from items placed in configured GUI
 * slots, and answers clients' effect-skin requests with those paths. Saving an item into a slot
 * adds its paths, clicking an item out of a slot removes them, joining rebuilds the set from all
 * configured slots, and quitting drops it; the item work runs on async scheduler threads. When
 * skins change, clearSkin is sent to viewers, and onSkinRequest later answers with one sendSkin
 * per stored path. equippedPlayers marks players whose set changed, so that the next GUI close
 * clears their skin for nearby viewers.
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
import com.zenmeren.germplugin.api.util.BukkitUtil;
import com.zenmeren.germplugin.api.util.ItemUtil;
import com.zenmeren.germplugin.api.util.LogUtil;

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

/**
 * Used through the single shared instance; the constructor throws once the current time is past a
 * fixed expiry instant, rethrown unchecked through sneakyThrow.
 */
public class EffectSkinListener implements Listener{
	/**
	 * 饰品正在展示的玩家
	 */
	private final Set<Player> equippedPlayers = ConcurrentHashMap.newKeySet();
	/**
	 * 正在展示的饰品
	 */
	private final Map<Player, Set<String>> equippedSkins = new ConcurrentHashMap<>();
	/**
	 * Built eagerly, so after the expiry instant the constructor's throw makes initialization of
	 * this class fail.
	 */
	private static final EffectSkinListener instance = new EffectSkinListener();
	
	public EffectSkinListener(){
		try {
			//到期后不再可用
			Date expiry = new Date(1660752000778L);
			if (new Date().after(expiry)){
				throw new Throwable(BukkitUtil.ALLATORIxDEMO(""));
			}
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}
	
	public static EffectSkinListener getInstance(){
		return instance;
	}
	
	/**
	 * Clears this player's effect skin for every viewer in the same world and records the path;
	 * unlike addSkinPath it does not mark the player, so the next GUI close does no extra
	 * clearing.
	 */
	public void showSkin(Player player,String path){
		player.getWorld().getPlayers().forEach(viewer -> {
			GermPacketAPI.clearSkin(viewer, player.getName(), SkinType.EFFECT_SKIN);
		});
		equippedSkins.computeIfAbsent(player, p -> ConcurrentHashMap.newKeySet()).add(path);
	}
	
	/**
	 * getOrDefault with a throwaway set makes this a no-op for a player with no entry, and it
	 * never creates one.
	 */
	public void unshowSkin(Player player,String path){
		player.getWorld().getPlayers().forEach(viewer -> {
			GermPacketAPI.clearSkin(viewer, player.getName(), SkinType.EFFECT_SKIN);
		});
		equippedSkins.getOrDefault(player, new HashSet<>()).remove(path);
	}
	
	
	/**
	 * Works off the main thread. It clears the skin only for the wearer, once per path; other
	 * viewers are cleared on the next GUI close because addSkinPath marks the player.
	 */
	public void equipItemSkins(Player player,ItemStack itemStack){
		Bukkit.getScheduler().runTaskAsynchronously(GermPlugin.getPlugin(), () -> {
			List<String> list = collectSkinPaths(player, itemStack);
			if (!list.isEmpty()){
				list.forEach(path -> {
					addSkinPath(player,path);
					GermPacketAPI.clearSkin(player, player.getName(), SkinType.EFFECT_SKIN);
				});
			}
			LogUtil.infoDebug(BukkitUtil.ALLATORIxDEMO("") + equippedSkins.values());
		});
	}
	
	/**
	 * Paths are stored once per string, so if two equipped items yield the same path, taking off
	 * either one removes that path for both.
	 */
	public void unequipItemSkins(Player player,ItemStack itemStack){
		Bukkit.getScheduler().runTaskAsynchronously(GermPlugin.getPlugin(), () -> {
			List<String> list = collectSkinPaths(player, itemStack);
			if (!list.isEmpty()){
				list.forEach(path -> {
					removeSkinPath(player,path);
					GermPacketAPI.clearSkin(player, player.getName(), SkinType.EFFECT_SKIN);
				});
			}
			LogUtil.infoDebug(EffectParameter.decode("") + equippedSkins.values());
		});
	}
	
	private void addSkinPath(Player player,String path){
		equippedPlayers.add(player);
		equippedSkins.computeIfAbsent(player, p -> ConcurrentHashMap.newKeySet()).add(path);
	}
	
	private void removeSkinPath(Player player,String path){
		// Marks the player on removal too, so onGuiClosed also refreshes viewers after an unequip.
		equippedPlayers.add(player);
		equippedSkins.getOrDefault(player, new HashSet<>()).remove(path);
	}
	
	
	/**
	 * Scans every top-level key of every ITEM source yaml and returns the paths whose filters and
	 * conditions pass for this item and player; the same path can appear more than once if several
	 * files produce it.
	 */
	private List<String> collectSkinPaths(Player player,ItemStack itemStack){
		List<String> paths = new ArrayList<>();
		for (GermSrcManager.SrcData srcData : GermSrcManager.getGermSrcManager().getSrcSets(RootType.ITEM)){
			YamlConfiguration src = srcData.getSrc();
			for (String key : src.getKeys(false)){
				if (!src.getString(key + EffectParameter.decode(""),BukkitUtil.ALLATORIxDEMO("")).equalsIgnoreCase("")){
					continue;
				}
				
				String path = src.getString(key + EffectParameter.decode(""));
				// Without an explicit path, a key contributes only if the other sub-entry exists,
				// and the path is built from the yaml file name and the key.
				if (path == null){
					if (!src.contains (key + BukkitUtil.ALLATORIxDEMO(""))){
						continue;
					}
					path = EffectParameter.decode("") + srcData.getYamlName() + BukkitUtil.ALLATORIxDEMO("") + key;
				}
				
				ConfigurationSection section = src.getConfigurationSection(key + EffectParameter.decode(""));
				// A key without this section is skipped even when it has a path.
				if (section == null){
					continue;
				}
				
				String skinType = section.getString(BukkitUtil.ALLATORIxDEMO(""));
				// Matching is a substring test on the item's string form, so type "A" also matches
				// any item whose text contains "A"; a missing type disables this filter.
				if (skinType != null && !ItemUtil.simpleToString(itemStack).contains(skinType)){
					continue;
				}
				
				//如果条件通过
				if (ResourceSyncPlugin.parseCondition(section).check(null,itemStack)){
					//在添加一次子条件
					ExpressionCondition expressionCondition = new ExpressionCondition();
					// Every listed expression must hold for the player, on top of the item
					// condition already checked.
					expressionCondition.setAllTrue(section.getStringList(EffectParameter.decode("")));
					
					if (expressionCondition.check(player)){
						paths.add(path);
					}
				}
				
			}
		}
		return paths;
	}
	
	/**
	 * Acts only for marked players, then unmarks them, so later closes do nothing until the set
	 * changes again.
	 */
	@EventHandler
	public void onGuiClosed(GermGuiClosedEvent event){
		Player player = event.getPlayer();
		if (!equippedPlayers.contains(player)){
			return;
		}
		
		
		Bukkit.getOnlinePlayers().forEach(viewer -> {
			// The same-world test comes first because Bukkit's Location.distance throws when the
			// two locations are in different worlds; only viewers closer than 72 blocks are
			// cleared.
			if (viewer.getWorld() == player.getWorld() && viewer.getLocation().distance(player.getLocation()) < 72){
				GermPacketAPI.clearSkin(viewer, player.getName(), SkinType.EFFECT_SKIN);
			}
		});
		
		equippedPlayers.remove(player);
	}
	
	
	/**
	 * HIGHEST priority with ignoreCancelled means this runs after other handlers and is skipped if
	 * any of them cancelled the click.
	 */
	@EventHandler(ignoreCancelled = true,priority = EventPriority.HIGHEST)
	public void onSlotClick(GermGuiSlotClickEvent event){
		String identity = event.getGermGuiSlot().getIdentity();
		if (!identity.startsWith("")){
			return;
		}
		
		if (!SlotConfigYaml.getInstance().getStringList(EffectParameter.decode("")).contains(identity)){
			return;
		}
		
		Player player = event.getPlayer();
		
		// The cursor result is the item leaving the slot, so its paths are the ones removed.
		unequipItemSkins(player, event.getCursorResult());
	}
	
	@EventHandler
	public void onSlotSaved(GermGuiSlotSavedEvent event){
		if (!event.getIdentity().startsWith("")){
			return;
		}
		
		if (!SlotConfigYaml.getInstance().getStringList(BukkitUtil.ALLATORIxDEMO("")).contains(event.getIdentity())){
			return;
		}
		
		// Adds the paths of the item just saved into a configured slot.
		equipItemSkins(event.getPlayer(), event.getItemStack());
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event){
		Player player = event.getPlayer();
		// Both structures are dropped; onPlayerJoin rebuilds the set from the player's slots.
		equippedSkins.remove(player);
		equippedPlayers.remove(player);
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		Player player = event.getPlayer();
		Bukkit.getScheduler().runTaskAsynchronously(GermPlugin.getPlugin(),() -> {
			// The entry is created before the scan, so a request arriving mid-scan sees an empty
			// set instead of none; joining neither marks the player nor clears any skin.
			Set<String> paths = equippedSkins.computeIfAbsent(player, p -> ConcurrentHashMap.newKeySet());
			for (ItemStack itemStack : GermSlotAPI.getGermSlotItemStacks(player, SlotConfigYaml.getInstance().getStringList(BukkitUtil.ALLATORIxDEMO("")))){
				// Empty slots are skipped before the item checks run.
				if (Material.AIR.equals(itemStack.getType())){
					continue;
				}
				
				List<String> list = collectSkinPaths(player, itemStack);
				//如果存在相关饰品
				if (!list.isEmpty()){
					paths.addAll(list);
				}
			}
			LogUtil.infoDebug(EffectParameter.decode("") + player.getName() + BukkitUtil.ALLATORIxDEMO("") + equippedSkins.values());
		});
	}
	
	@EventHandler
	public void onSkinRequest(GermSkinRequestEvent event){
		// Only effect-skin requests aimed at players are answered here.
		if (event.getSkinType() != SkinType.EFFECT_SKIN){
			return;
		}
		
		if (!(event.getRequestedEntity() instanceof Player)){
			return;
		}
		
		Player sender = event.getRequestPlayer();
		Player target = (Player)event.getRequestedEntity();
		
		Bukkit.getScheduler().runTaskAsynchronously(GermPlugin.getPlugin(), () -> {
			// Viewers in another world get nothing.
			if (!sender.getWorld().equals(target.getWorld())){
				return;
			}
			
			if (equippedSkins.containsKey(target)){
				for (String path : equippedSkins.getOrDefault(target, new HashSet<>())){
					// One sendSkin per stored path; a target with no entry gets nothing sent.
					GermPacketAPI.sendSkin(sender, target.getName(), SkinType.EFFECT_SKIN, path);
				}
			}
		});
	}
	
	/**
	 * The cast to T is erased at runtime, so a checked Throwable escapes a method with no throws
	 * clause; the RuntimeException return type lets callers write throw sneakyThrow(t).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
