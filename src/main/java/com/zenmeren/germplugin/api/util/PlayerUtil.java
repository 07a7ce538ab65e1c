/*
 * Tracks which players have linked a client and their machine code, and offers static helpers for
 * counting, giving, taking and dropping items, playing sounds, and reaching every player that
 * tracks an entity. The shared map is filled by the link event handler and cleared on quit, so the
 * lookups only see data once an instance is registered as a Bukkit listener. Free-slot and take
 * helpers scan the 36 main slots, while the counting helpers scan the full contents. Tracker
 * helpers find the entity's tracker entry in its world and deliver to each tracking player, plus
 * the entity itself when it is a player.
 */
package com.zenmeren.germplugin.api.util;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.event.GermClientLinkedEvent;
import com.obreren.Packet;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.server.v1_12_R1.EntityPlayer;
import net.minecraft.server.v1_12_R1.EntityTracker;
import net.minecraft.server.v1_12_R1.EntityTrackerEntry;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class PlayerUtil implements Listener {

    /**
     * Keyed by player name with one machine code per linked player; static, so every instance's
     * handlers share it.
     */
    private static final Map<String, String> machineCodes = new HashMap<>();

    /**
     * Any Throwable from the check is rethrown unchecked through sneakyThrow, so the constructor
     * declares no exception.
     */
    public PlayerUtil() {
        try {
            // Refuses construction after a fixed expiry date
            if (new Date().after(new Date(1660752000778L))) {
                throw new Throwable(DateUtil.decrypt(""));
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @EventHandler
    private void onPlayerQuit(PlayerQuitEvent e) {
        // Once a player quits, isLinkedGerm turns false for that name, so a later player with the
        // same name never sees a stale code.
        machineCodes.remove(e.getPlayer().getName());
    }

    /**
     * LOWEST priority runs before other handlers of the event, so they already see the player as
     * linked; a repeated link for the same name overwrites the code.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    private void onClientLinked(GermClientLinkedEvent e) {
        machineCodes.put(e.getPlayer().getName(), e.getMachineCode());
    }

    public static boolean isLinkedGerm(Player player) {
        return machineCodes.containsKey(player.getName());
    }

    /**
     * Unlinked players get a RuntimeException instead of null, so the getOrDefault fallback is
     * only reached for names already in the map.
     */
    public static String getMachineCode(Player player) {
        if (!isLinkedGerm(player))
            throw new RuntimeException(DateUtil.decode(""));
        return machineCodes.getOrDefault(player.getName(), null);
    }

    /**
     * Bukkit.getPlayer returns null for an unknown name, which the overload below turns into
     * false.
     */
    public static boolean isOnline(String name) {
        return isOnline(Bukkit.getPlayer(name));
    }

    public static boolean isOnline(Player player) {
        return player != null && player.isOnline();
    }

    /**
     * asNMSCopy converts a copy, so later changes to the passed stack do not affect the dropped
     * item.
     */
    public static void dropItemStack(Player player, ItemStack itemStack) {
        ((CraftPlayer) player).getHandle().drop(CraftItemStack.asNMSCopy(itemStack), false);
    }

    /**
     * Slots 0 to 35 are the hotbar and main storage, so armor and offhand slots are not counted; a
     * null or air slot counts as free.
     */
    public static int getInventoryFreeSize(Player player) {
        int free = 0;
        PlayerInventory inventory = player.getInventory();
        for (int j = 0; j < 36; j++) {
            ItemStack item = inventory.getItem(j);
            if (item == null || item.getType() == Material.AIR) {
                free++;
            }
        }
        return free;
    }

    /**
     * Splits amount into stacks of 64 by reusing and mutating the same ItemStack. For amount 150:
     * rest becomes 86 and 64 are added, rest becomes 22 and 64 are added, then the final 22 are
     * added. Null or air input does nothing.
     */
    public static void addInventory(Player player, int amount, ItemStack itemStack) {
        if (itemStack != null && itemStack.getType() != Material.AIR) {
            int rest = amount;
            while (rest > 64) {
                amount = rest -= 64;
                itemStack.setAmount(64);
                addInventory(player, itemStack);
            }
            itemStack.setAmount(amount);
            addInventory(player, itemStack);
        }
    }

    /**
     * Only an empty slot is checked, so with no empty slot the whole stack is dropped at the
     * player; otherwise addItem places it.
     */
    public static void addInventory(Player player, ItemStack itemStack) {
        PlayerInventory inventory = player.getInventory();
        if (inventory.firstEmpty() == -1) PlayerUtil.dropItemStack(player, itemStack);
        else inventory.addItem(itemStack);
    }

    /**
     * Walks slots 0 to 35 in order until amount is reached. With amount 10 and matching stacks of
     * 4 and 8, the first is cleared (taken 4) and the second cut to 2 (taken 10). Items stay
     * removed even when the total falls short and false is returned.
     */
    public static boolean takeItems(Player player, Predicate<ItemStack> filter, int amount) {
        PlayerInventory inventory = player.getInventory();
        int taken = 0;
        for (int i = 0; i < 36 && taken < amount; i++) {
            ItemStack item = inventory.getItem(i);
            if (item != null && filter.test(item)) {
                int stackAmount = item.getAmount();
                if (stackAmount > amount - taken) {
                    int missing = amount - taken;
                    item.setAmount(stackAmount - missing);
                    taken += missing;
                } else {
                    taken += stackAmount;
                    // Turning the stack to air empties the slot once setItem writes it back.
                    item.setType(Material.AIR);
                }
                inventory.setItem(i, item);
            }
        }
        if (taken >= amount) return true;
        return false;
    }

    /**
     * Succeeds only when the main hand holds at least amount. An exact match replaces the hand
     * with air, and a smaller stack is left untouched with false returned.
     */
    public static boolean takeHandItemStack(Player player, int amount) {
        ItemStack handItem = player.getInventory().getItemInMainHand();
        if (handItem == null) return false;
        if (handItem.getAmount() > amount) {
            handItem.setAmount(handItem.getAmount() - amount);
            return true;
        } else if (handItem.getAmount() == amount) {
            player.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
            return true;
        }
        return false;
    }

    /**
     * Returns early once the running count reaches amount; the final check covers reaching it on
     * the last slot.
     */
    public static boolean hasEnoughItem(Player player, Predicate<ItemStack> filter, int amount) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (count >= amount) {
                return true;
            }
            if (item != null && filter.test(item)) {
                count += item.getAmount();
            }
        }
        return count >= amount;
    }

    public static int getItemAmount(Player player, Predicate<ItemStack> filter) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && filter.test(item)) {
                count += item.getAmount();
            }
        }
        return count;
    }

    public static void playSound(Player target, Sound sound) {
        // Volume and pitch 1 at the player's own location.
        target.playSound(target.getLocation(), sound, 1, 1);
    }


    /**
     * The entity itself, when a player, always gets the packet without the filter; tracking
     * players get it only if filter accepts them.
     */
    public static void sendTrackerPacket(Entity entity, Packet packet, Predicate<Player> filter) {
        if (entity instanceof Player)
            GermPacketAPI.send((Player) entity, packet);
        CraftWorld world = (CraftWorld) entity.getWorld();
        EntityTracker tracker = world.getHandle().getTracker();
        // A null entry means the entity is not tracked, leaving only the self-send above.
        EntityTrackerEntry trackerEntry = (EntityTrackerEntry) tracker.trackedEntities.d(entity.getEntityId());
        if (trackerEntry != null) {
            for (EntityPlayer p : trackerEntry.trackedPlayers) {
                CraftPlayer player = p.getBukkitEntity();
                if (filter.test(player))
                    GermPacketAPI.send(player, packet);
            }
        }
    }

    public static void sendTrackerPacket(Entity entity, Packet packet) {
        if (entity instanceof Player)
            GermPacketAPI.send((Player) entity, packet);
        CraftWorld world = (CraftWorld) entity.getWorld();
        EntityTracker tracker = world.getHandle().getTracker();
        EntityTrackerEntry trackerEntry = (EntityTrackerEntry) tracker.trackedEntities.d(entity.getEntityId());
        if (trackerEntry != null) for (EntityPlayer p : trackerEntry.trackedPlayers) {
            GermPacketAPI.send(p.getBukkitEntity(), packet);
        }
    }

    /**
     * Same walk as sendTrackerPacket, running action once for the entity (if a player) and once
     * per tracking player.
     */
    public static void runTracker(Entity entity, Consumer<Player> action) {
        if (entity instanceof Player)
            action.accept((Player) entity);
        CraftWorld world = (CraftWorld) entity.getWorld();
        EntityTracker tracker = world.getHandle().getTracker();
        EntityTrackerEntry trackerEntry = (EntityTrackerEntry) tracker.trackedEntities.d(entity.getEntityId());
        if (trackerEntry != null)
            for (EntityPlayer p : trackerEntry.trackedPlayers) {
                action.accept(p.getBukkitEntity());
            }
    }

    // Throws a checked Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(x); the cast is
        // erased, so the original Throwable propagates unchanged.
        throw (T) thrown;
    }
}
