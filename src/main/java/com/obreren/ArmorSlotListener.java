/*
 * Enforces per-slot rules for custom GUI slots and armor equips on a Bukkit server, and keeps slot
 * contents in step with storage. The constructor bridges CMI drag-equips into ArmorEquipEvent when
 * a particular plugin is enabled. onArmorEquip, onInventoryClick and onSlotClick all go through
 * checkCondition, which lets a configured ConditionMachine decide or else falls back to string
 * rules (matchesCondition) or a boolean flag. Each slot write tries SlotItemUpdater.update first
 * and, only if that returns false, GermSlotAPI.saveItemStackToDatabase, messaging the player when
 * the save fails. onGuiOpened rebuilds the shared slotsByIdentity map from the opened screen
 * before loading stored items into those slots.
 */
package com.obreren;

import com.Zrips.CMI.events.CMIArmorChangeEvent;
import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.ArmorType;
import com.zenmeren.germplugin.api.GermSkinAPI;
import com.zenmeren.germplugin.api.GermSlotAPI;
import com.zenmeren.germplugin.api.condition.ConditionMachine;
import com.zenmeren.germplugin.api.dynamic.SimpleMap;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiPart;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiSlot;
import com.zenmeren.germplugin.api.dynamic.gui.GuiManager;
import com.zenmeren.germplugin.api.dynamic.gui.IGuiPartContainer;
import com.zenmeren.germplugin.api.event.ArmorEquipEvent;
import com.zenmeren.germplugin.api.event.gui.GermGuiOpenedEvent;
import com.zenmeren.germplugin.api.event.gui.GermGuiSlotClickEvent;
import com.zenmeren.germplugin.api.event.gui.GermGuiSlotPreClickEvent;
import com.zenmeren.germplugin.api.util.ItemUtil;
import com.zenmeren.germplugin.api.yaml.YamlBeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

public class ArmorSlotListener implements Listener {
    /**
     * The unchecked cast to T lets a checked Throwable leave a method that declares none; callers
     * write "throw rethrow(x)" so the compiler sees a terminating statement, though the method
     * itself always throws.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Turns the 1/0 ints produced by the ternaries throughout this class back into booleans; any
     * nonzero value counts as true.
     */
    private static boolean isTrue(int value) {
        return value != 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * Registers the anonymous bridge listener only when the plugin check passes, then applies the
     * same time check; any Throwable, including one from the anonymous listener's initializer, is
     * rethrown unchanged, so construction fails.
     */
    public ArmorSlotListener() {
        try {
            if (isTrue(Bukkit.getPluginManager().isPluginEnabled(GermSkinAPI.ALLATORIxDEMO("")) ? 1 : 0)) {
                // The anonymous listener's instance initializer runs the time check too, so the
                // bridge itself cannot be built past the cut-off.
                Bukkit.getPluginManager().registerEvents(new Listener() {
                    {
                        // Refuses to load after a fixed date.
                        Date ivyDate = new Date(1660752000778L);
                        if (isTrue(new Date().after(ivyDate) ? 1 : 0)) {
                            throw new Throwable("");
                        }
                    }

                    // LOWEST priority lets the translated event decide before other handlers of
                    // the CMI event run.
                    @EventHandler(priority = EventPriority.LOWEST)
                    public void onCmiArmorChange(CMIArmorChangeEvent event) {
                        // Only DRAG equips are translated, reported as PICK_DROP; the armor type
                        // is mapped by ordinal, so both enums must list slots in the same order.
                        // Cancelling the translated event cancels the original.
                        if (event.getMethod() == CMIArmorChangeEvent.EquipMethod.DRAG) {
                            ArmorEquipEvent armorEquipEvent = new ArmorEquipEvent(event.getPlayer(),
                                    ArmorEquipEvent.EquipMethod.PICK_DROP,
                                    ArmorType.values()[event.getType().ordinal()],
                                    event.getOldArmorPiece(),
                                    event.getNewArmorPiece());
                            Bukkit.getPluginManager().callEvent(armorEquipEvent);
                            if (isTrue(armorEquipEvent.isCancelled() ? 1 : 0)) {
                                event.setCancelled(true);
                            }
                        }
                    }
                }, GermPlugin.getPlugin());
            }
            // Refuses to load after a fixed date.
            Date ivyDate = new Date(1660752000778L);
            if (isTrue(new Date().after(ivyDate) ? 1 : 0)) {
                throw new Throwable(SimpleMap.ALLATORIxDEMO(""));
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reference comparison, used here for enum constants and Material, where identity equals
     * equality.
     */
    private static boolean isSame(Object first, Object second) {
        return first == second;
    }

    /**
     * Slots collected from the most recently opened GUI, keyed by identity; the map is not keyed
     * by player and is cleared on each open.
     */
    private final Map<String, GermGuiSlot> slotsByIdentity = new HashMap<>();

    @EventHandler
    public void onArmorEquip(ArmorEquipEvent event) {
        ItemStack newArmor = event.getNewArmorPiece();
        if (newArmor != null && !isSame(newArmor.getType(), Material.AIR)) {
            String slotIdentity = ArmorSlots.getSlotIdentity(event.getType());
            if (isTrue(checkCondition(event.getPlayer(), slotIdentity, newArmor, ConditionType.PLACE) ? 0 : 1)) {
                event.setCancelled(true);
            }
        }
    }

    // The rule is a list of alternatives; an alternative matches when all of its parts occur in the item's text.
    private boolean matchesCondition(ItemStack item, @Nullable String rule, boolean defaultValue) {
        // Empty items always match; a null rule returns the caller's default (true for PLACE,
        // false for QUICK_MOVE); the special rule value compared next accepts everything.
        if (isTrue(ItemUtil.isEmpty(item) ? 1 : 0)) {
            return true;
        }
        if (isTrue(isNull(rule) ? 1 : 0)) {
            return defaultValue;
        }
        if (isTrue(rule.equals(SimpleMap.ALLATORIxDEMO("")) ? 1 : 0)) {
            return true;
        }
        String[] ruleValues = rule.split(GermSkinAPI.ALLATORIxDEMO(""));
        int valueCount = ruleValues.length;

        for (int index = 0; isTrue(index < valueCount ? 1 : 0); index++) {
            String value = ruleValues[index];
            List<String> list = new ArrayList<>(Arrays.asList(value.split(SimpleMap.ALLATORIxDEMO(""))));
            // Matching is substring search in ItemStack.toString(), so a part can hit type, amount
            // or meta text alike.
            String itemStr = item.toString();
            // allFound ends true only when every part was found; the first missing part breaks out
            // with false. Example: with alternatives [X] and [Y, Z], an item whose text holds Y
            // and Z but not X fails the first and matches on the second.
            boolean allFound = false;
            Iterator<String> parts = list.iterator();

            while (isTrue(parts.hasNext() ? 1 : 0)) {
                String str = parts.next();
                if (isTrue(itemStr.contains(str) ? 1 : 0)) {
                    allFound = true;
                } else {
                    allFound = false;
                    break;
                }
            }

            if (isTrue(allFound ? 1 : 0)) {
                return true;
            }
        }

        // No alternative had all of its parts present.
        return false;
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onInventoryClick(InventoryClickEvent event) {
        Inventory inventory = event.getInventory();
        if (isTrue(isNull(inventory) ? 1 : 0)) {
            return;
        }
        // CRAFTING is the top-inventory type of the player's own inventory view; clicks in other
        // containers are left alone.
        if (isTrue(
                inventory.getType() != InventoryType.CRAFTING ? 1 : 0)) {
            return;
        }

        ClickType clickType = event.getClick();
        if (isTrue(
                clickType != ClickType.SHIFT_LEFT && clickType != ClickType.SHIFT_RIGHT ? 1 : 0)) {
            return;
        }
        ItemStack current = event.getCurrentItem();
        if (isTrue(ItemUtil.isEmpty(current) ? 1 : 0)) {
            return;
        }
        Player player = (Player) event.getWhoClicked();
        Iterator<GermGuiScreen> screens = GuiManager.getOpenedAllGui(player).iterator();

        while (isTrue(screens.hasNext() ? 1 : 0)) {
            GermGuiScreen screen = screens.next();
            // Only screens of type GUI are searched for target slots.
            if (isTrue(GermGuiScreen.ScreenType.GUI.equals(screen.getScreenType()) ? 0 : 1)) {
                continue;
            }

            Iterator<GermGuiSlot> slots = screen.getGuiParts(GermGuiSlot.class).iterator();

            while (isTrue(slots.hasNext() ? 1 : 0)) {
                GermGuiSlot slot = slots.next();
                if (isTrue(slot.isInteract() ? 0 : 1)) {
                    continue;
                }

                if (isTrue(slot.isInvalid() ? 1 : 0)) {
                    continue;
                }

                String slotIdentity = slot.getIdentity();
                if (isTrue(slotIdentity.startsWith("") ? 0 : 1)) {
                    continue;
                }

                // The first slot, in screen then part order, whose QUICK_MOVE check passes and
                // whose content is empty or similar receives the stack; an occupied dissimilar
                // slot is skipped and the search goes on.
                if (isTrue(checkCondition(player, slotIdentity, current,
                        ConditionType.QUICK_MOVE) ? 1 : 0)) {
                    ItemStack newItemStack = current;
                    ItemStack oldItemStack = slot.getItemStack();
                    // Empty slot: the whole clicked stack moves in as a clone and the inventory
                    // cell becomes air.
                    if (isTrue(
                            oldItemStack.getType().equals(Material.AIR) ? 1 : 0)) {
                        oldItemStack = ItemUtil.getAir();
                        newItemStack = newItemStack.clone();
                    } else {
                        if (isTrue(!oldItemStack.isSimilar(newItemStack) ? 1 : 0)) {
                            continue;
                        }

                        // Example: 40 clicked plus 30 in the slot, max 64, gives newAmount 70 and
                        // surp -6, so the cell gets back the slot's stack set to 6 and the slot
                        // holds 64; with 20 plus 30, surp is 14, all of it moves and the cell
                        // becomes air.
                        int newAmount = newItemStack.getAmount() + oldItemStack.getAmount();
                        int maxStackSize = oldItemStack.getMaxStackSize();
                        int surp = maxStackSize - newAmount;
                        if (isTrue(surp >= 0 ? 1 : 0)) {
                            oldItemStack = ItemUtil.getAir();
                            newItemStack.setAmount(newAmount);
                        } else {
                            oldItemStack.setAmount(-surp);
                            newItemStack.setAmount(maxStackSize);
                        }
                    }

                    // Cancelling stops vanilla's own shift-move; the cell and the slot are written
                    // by hand instead.
                    event.setCancelled(true);
                    event.setCurrentItem(oldItemStack);
                    // Storage is tried via SlotItemUpdater first and the database only when it
                    // returns false; a failed save only messages the player, and the GUI slot is
                    // still updated.
                    if (isTrue(SlotItemUpdater.update(player, slotIdentity, newItemStack) ? 0 : 1)) {
                        boolean ret = GermSlotAPI.saveItemStackToDatabase(player, slotIdentity, newItemStack);
                        if (isTrue(ret ? 0 : 1)) {
                            player.sendMessage(GermSkinAPI.ALLATORIxDEMO(""));
                        }
                    }

                    slot.setItemStack(newItemStack);
                    return;
                }
            }
        }

        // Reached only when no GUI slot took the item; items not recognised as armor are left to
        // vanilla.
        ArmorType type = ArmorType.matchType(current);
        if (isTrue(isNull(type) ? 1 : 0)) {
            return;
        }

        screens = GuiManager.getOpenedAllGui(player).iterator();

        while (isTrue(screens.hasNext() ? 1 : 0)) {
            GermGuiScreen screen = screens.next();
            // For screens whose name has a particular prefix, shift-equipping is blocked when the
            // private config has a key for this armor slot and the related boolean reads false; a
            // missing boolean defaults to true, which allows it.
            if (isTrue(screen.getGuiName().startsWith(SimpleMap.ALLATORIxDEMO("")) ? 1 : 0)) {
                ConfigurationSection config = screen.getPrivateConfig();
                if (isTrue(config.contains(GermSkinAPI.ALLATORIxDEMO("") + type.getSlot()) ? 1 : 0)
                        && isTrue(config.getBoolean(SimpleMap.ALLATORIxDEMO("") + type.getSlot()
                        + GermSkinAPI.ALLATORIxDEMO(""), true) ? 0 : 1)) {
                    event.setCancelled(true);
                    return;
                }
            }
        }
    }

    /**
     * Reads the slot's PLACE rule at one path, falling back to a second path when the first is
     * absent; both paths are built around slotKey.
     */
    private String readSlotString(String slotKey) {
        ConfigurationSection config = SlotConfigYaml.getConfig();
        return config.getString(SimpleMap.ALLATORIxDEMO("") + slotKey + GermSkinAPI.ALLATORIxDEMO(""),
                SlotConfigYaml.getConfig()
                .getString(SimpleMap.ALLATORIxDEMO("") + slotKey + GermSkinAPI.ALLATORIxDEMO("")));
    }

    /**
     * Same two-path lookup, but supplying the rule for QUICK_MOVE checks.
     */
    private String readShiftSlotString(String slotKey) {
        ConfigurationSection config = SlotConfigYaml.getConfig();
        return config.getString(SimpleMap.ALLATORIxDEMO("") + slotKey + GermSkinAPI.ALLATORIxDEMO(""),
                SlotConfigYaml.getConfig()
                .getString(SimpleMap.ALLATORIxDEMO("") + slotKey + GermSkinAPI.ALLATORIxDEMO("")));
    }

    /**
     * When a configuration section exists under the slot's condition path, it is bound into a
     * fresh ConditionMachine on every call and decides. Otherwise TAKE falls back to
     * isSlotEnabled, PLACE to the string rule with default true, QUICK_MOVE to the shift rule with
     * default false; any other type passes.
     */
    private boolean checkCondition(Player player, String slotKey, ItemStack item, ConditionType conditionType) {
        if (isSame(conditionType, ConditionType.TAKE)) {
            if (isTrue(
                    SlotConfigYaml.getConfig().isConfigurationSection(conditionPath(slotKey) + SimpleMap.ALLATORIxDEMO(""))
                            ? 1 : 0)) {
                org.bukkit.configuration.ConfigurationSection config = SlotConfigYaml.getConfig();
                ConfigurationSection conditionCfg = config.getConfigurationSection(conditionPath(slotKey) + GermSkinAPI.ALLATORIxDEMO(""));
                ConditionMachine condition = YamlBeans.beansJava(conditionCfg, new ConditionMachine());
                return condition.check(player, item);
            } else {
                return isSlotEnabled(slotKey);
            }
        } else if (isSame(conditionType, ConditionType.PLACE)) {
            if (isTrue(
                    SlotConfigYaml.getConfig().isConfigurationSection(conditionPath(slotKey) + SimpleMap.ALLATORIxDEMO(""))
                            ? 1 : 0)) {
                // With a configured PLACE condition, an empty item (such as an empty cursor) is
                // accepted before the machine is consulted.
                if (isTrue(ItemUtil.isEmpty(item) ? 1 : 0)) {
                    return true;
                }
                org.bukkit.configuration.ConfigurationSection config = SlotConfigYaml.getConfig();
                ConfigurationSection conditionCfg = config.getConfigurationSection(conditionPath(slotKey) + GermSkinAPI.ALLATORIxDEMO(""));
                ConditionMachine condition = YamlBeans.beansJava(conditionCfg, new ConditionMachine());
                return condition.check(player, item);
            } else {
                String raw = readSlotString(slotKey);
                return matchesCondition(item, raw, true);
            }
        } else {
            if (isSame(conditionType, ConditionType.QUICK_MOVE)) {
                if (isTrue(
                        SlotConfigYaml.getConfig().isConfigurationSection(conditionPath(slotKey) + SimpleMap.ALLATORIxDEMO(""))
                                ? 1 : 0)) {
                    org.bukkit.configuration.ConfigurationSection config = SlotConfigYaml.getConfig();
                    ConfigurationSection conditionCfg = config.getConfigurationSection(conditionPath(slotKey) + GermSkinAPI.ALLATORIxDEMO(""));
                    ConditionMachine condition = YamlBeans.beansJava(conditionCfg, new ConditionMachine());
                    return condition.check(player, item);
                } else {
                    String raw = readShiftSlotString(slotKey);
                    return matchesCondition(item, raw, false);
                }
            }
            return true;
        }
    }

    /**
     * Boolean at a primary path, falling back to a secondary path, and false when neither is set,
     * so TAKE without configuration is refused.
     */
    private boolean isSlotEnabled(String slotKey) {
        ConfigurationSection config = SlotConfigYaml.getConfig();
        return config.getBoolean(SimpleMap.ALLATORIxDEMO("") + slotKey + GermSkinAPI.ALLATORIxDEMO(""),
                SlotConfigYaml.getConfig()
                .getBoolean(SimpleMap.ALLATORIxDEMO("") + slotKey + GermSkinAPI.ALLATORIxDEMO(""), false));
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onGuiOpened(GermGuiOpenedEvent event) {
        Player player = event.getPlayer();
        GermGuiScreen guiScreen = event.getGermGuiScreen();
        // Clearing first keeps slots of an earlier screen out of this lookup.
        slotsByIdentity.clear();
        collectSlots(player, guiScreen);

        Map<String, ItemStack> itemsByIdentity = GermSlotAPI.getGermSlotIdentitysAndItemStacks(player, slotsByIdentity.keySet());
        Iterator<Map.Entry<String, GermGuiSlot>> iterator = slotsByIdentity.entrySet().iterator();

        while (isTrue(iterator.hasNext() ? 1 : 0)) {
            Map.Entry<String, GermGuiSlot> entry = iterator.next();
            if (isTrue(itemsByIdentity.containsKey(entry.getKey()) ? 1 : 0)) {
                entry.getValue().setItemStack(itemsByIdentity.get(entry.getKey()));
            } else {
                entry.getValue().setItemStack(entry.getValue().getItemStack());
            }
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.LOW)
    public void onSlotPreClick(GermGuiSlotPreClickEvent event) {
        String identity = event.getSlotIdentity();
        if (isTrue(
                identity.startsWith("") ? 1 : 0)) {
            Player player = event.getPlayer();
            if (isTrue(
                    SlotItems.isProvided(identity) ? 1 : 0)) {
                event.getGermGuiSlot().setItemStack(SlotItems.getItem(player, identity));
            }
        }
    }

    private String wrapSlotIdentity(String identity) {
        return SimpleMap.ALLATORIxDEMO("") + identity + GermSkinAPI.ALLATORIxDEMO("");
    }

    /**
     * Path under which a slot's ConditionMachine section is looked up; checkCondition appends a
     * further suffix.
     */
    private String conditionPath(String identity) {
        return SimpleMap.ALLATORIxDEMO("") + identity + GermSkinAPI.ALLATORIxDEMO("");
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onSlotClick(GermGuiSlotClickEvent event) {
        String identity = event.getSlotIdentity();
        if (isTrue(
                identity.startsWith("") ? 0 : 1)) {
            return;
        }
        Player player = event.getPlayer();
        GermGuiSlot slot = event.getGermGuiSlot();
        GermGuiSlot.EventType eventType = event.getEventType();
        if (isTrue(
                eventType.equals(GermGuiSlot.EventType.LEFT_CLICK) ? 1 : 0) ||
                isTrue(
                        eventType.equals(GermGuiSlot.EventType.RIGHT_CLICK) ? 1 : 0)) {
            if (isTrue(
                    checkCondition(player, identity, event.getCursor(), ConditionType.PLACE) ? 0 : 1)) {
                event.setCancelled(true);
            } else {
                // What gets stored is the slot's result after the click, which itself goes ahead.
                boolean ret = SlotItemUpdater.update(player, identity, event.getSlotResult());
                if (isTrue(
                        ret ? 0 : 1)) {
                    boolean ok = GermSlotAPI.saveItemStackToDatabase(player, identity, event.getSlotResult());
                    if (isTrue(ok ? 0 : 1)) {
                        player.sendMessage(SimpleMap.ALLATORIxDEMO(""));
                    }
                }
            }
            return;
        }
        if (isTrue(
                eventType.equals(GermGuiSlot.EventType.SHIFT_LEFT_CLICK) ? 0 : 1) &&
                isTrue(
                        eventType.equals(GermGuiSlot.EventType.SHIFT_RIGHT_CLICK) ? 0 : 1)) {
            return;
        }
        // Cancelled up front so the GUI's own shift handling never runs; each path below writes
        // the slots itself.
        event.setCancelled(true);
        if (isTrue(ItemUtil.isEmpty(event.getSlot()) ? 1 : 0)) {
            return;
        }
        // firstEmpty returns -1 for a full inventory; then nothing is taken out and a slot-to-slot
        // move is tried instead.
        if (isTrue(
                checkCondition(player, identity, event.getSlot(),
                        ConditionType.TAKE) ? 1 : 0) &&
                isTrue(
                        player.getInventory().firstEmpty() != -1 ? 1 : 0)) {
            event.setCancelled(true);
            // Cloned before the slot is cleared so the copy handed to the player keeps its
            // contents.
            ItemStack item = event.getSlot().clone();
            boolean ok = SlotItemUpdater.update(player, identity, ItemUtil.getAir());
            if (isTrue(
                    ok ? 0 : 1)) {
                boolean isOK = GermSlotAPI.saveItemStackToDatabase(player, identity, ItemUtil.getAir());
                if (isTrue(
                        isOK ? 0 : 1)) {
                    player.sendMessage(GermSkinAPI.ALLATORIxDEMO(""));
                }
            }
            slot.setItemStack(ItemUtil.getAir());
            player.getInventory().addItem(item);
            return;
        }
        Iterator<GermGuiScreen> screens = GuiManager.getOpenedAllGui(player).iterator();

        while (isTrue(screens.hasNext() ? 1 : 0)) {
            GermGuiScreen guiScreen = screens.next();
            if (isTrue(event.getGermGuiScreen().getScreenType().equals(guiScreen.getScreenType()) ? 0 : 1)) {
                continue;
            }

            Iterator<GermGuiSlot> slots = guiScreen.getGuiParts(GermGuiSlot.class).iterator();

            while (isTrue(slots.hasNext() ? 1 : 0)) {
                GermGuiSlot otherSlot = slots.next();
                if (isTrue(otherSlot.isInteract() ? 0 : 1)) {
                    continue;
                }
                if (isTrue(otherSlot.isInvalid() ? 1 : 0)) {
                    continue;
                }
                String otherIdentity = otherSlot.getIdentity();
                if (isTrue(otherIdentity.startsWith("") ? 0 : 1)) {
                    continue;
                }
                // The clicked slot itself is excluded, compared ignoring case.
                if (isTrue(otherIdentity.equalsIgnoreCase(identity) ? 1 : 0)) {
                    continue;
                }
                if (isTrue(checkCondition(player, otherIdentity, event.getSlot(),
                        ConditionType.QUICK_MOVE) ? 1 : 0)) {
                    ItemStack movedItem = event.getSlot();
                    // Here newItemStack is the target slot's contents and movedItem the clicked
                    // slot's; after merging, newItemStack is what stays in the clicked slot.
                    // Example: moving 10 onto 60 with max 64 gives surp -6, so the clicked slot
                    // keeps 6 and the target holds 64.
                    ItemStack newItemStack = otherSlot.getItemStack();
                    if (isTrue(
                            newItemStack.getType().equals(Material.AIR) ? 1 : 0)) {
                        newItemStack = ItemUtil.getAir();
                        movedItem = movedItem.clone();
                    } else {
                        if (isTrue(!newItemStack.isSimilar(movedItem) ? 1 : 0)) {
                            continue;
                        }
                        int newAmount = movedItem.getAmount() + newItemStack.getAmount();
                        int maxStackSize = newItemStack.getMaxStackSize();
                        int surp = maxStackSize - newAmount;
                        if (isTrue(surp >= 0 ? 1 : 0)) {
                            newItemStack = ItemUtil.getAir();
                            movedItem.setAmount(newAmount);
                        } else {
                            newItemStack.setAmount(-surp);
                            movedItem.setAmount(maxStackSize);
                        }
                    }
                    // Both slots are persisted, source first, each through the updater with the
                    // database as fallback, before the GUI slots are changed.
                    boolean ok = SlotItemUpdater.update(player, identity, newItemStack);
                    if (isTrue(
                            ok ? 0 : 1)) {
                        boolean isOK = GermSlotAPI.saveItemStackToDatabase(player, identity, newItemStack);
                        if (isTrue(
                                isOK ? 0 : 1)) {
                            player.sendMessage(SimpleMap.ALLATORIxDEMO(""));
                        }
                    }
                    ok = SlotItemUpdater.update(player, otherIdentity, movedItem);
                    if (isTrue(ok ? 0 : 1)) {
                        boolean isOK = GermSlotAPI.saveItemStackToDatabase(player, otherIdentity, movedItem);
                        if (isTrue(
                                isOK ? 0 : 1)) {
                            player.sendMessage(GermSkinAPI.ALLATORIxDEMO(""));
                        }
                    }
                    slot.setItemStack(newItemStack);
                    otherSlot.setItemStack(movedItem);
                    return;
                }
            }
        }
    }

    /**
     * Walks the part tree depth-first: slots served by SlotItems are filled at once and kept out
     * of the map, other slots are recorded by identity (a later duplicate overwrites an earlier
     * one), and nested containers are recursed into.
     */
    private void collectSlots(Player player, IGuiPartContainer container) {
        Iterator<GermGuiPart> iterator = container.getGuiParts().iterator();

        while (isTrue(iterator.hasNext() ? 1 : 0)) {
            GermGuiPart germGuiPart = iterator.next();
            if (isTrue(germGuiPart instanceof GermGuiSlot ? 1 : 0)) {
                GermGuiSlot slot = (GermGuiSlot) germGuiPart;
                String identity = slot.getIdentity();
                if (isTrue(identity.startsWith("") ? 0 : 1)) {
                    continue;
                }
                if (isTrue(SlotItems.isProvided(identity) ? 1 : 0)) {
                    slot.setItemStack(SlotItems.getItem(player, identity));
                    continue;
                }
                slotsByIdentity.put(identity, slot);
            } else if (isTrue(germGuiPart instanceof IGuiPartContainer ? 1 : 0)) {
                collectSlots(player, (IGuiPartContainer) germGuiPart);
            }
        }
    }
}
