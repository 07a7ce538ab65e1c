/*
 * Stand-in for CMI's CMIArmorChangeEvent (another plug-in's event, not served by any registry), written from this
 * plug-in's calls (ArmorSlotListener): a player's armour piece changes; plug-ins may cancel it.
 */
package com.Zrips.CMI.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;

public class CMIArmorChangeEvent extends PlayerEvent implements Cancellable {

    private static final HandlerList handlers = new HandlerList();

    private final EquipMethod method;
    private final ArmorType type;
    private final ItemStack oldArmorPiece;
    private final ItemStack newArmorPiece;
    private boolean cancelled;

    public CMIArmorChangeEvent(Player player, EquipMethod method, ArmorType type, ItemStack oldArmorPiece, ItemStack newArmorPiece) {
        super(player);
        this.method = method;
        this.type = type;
        this.oldArmorPiece = oldArmorPiece;
        this.newArmorPiece = newArmorPiece;
    }

    public EquipMethod getMethod() {
        return method;
    }

    public ArmorType getType() {
        return type;
    }

    public ItemStack getOldArmorPiece() {
        return oldArmorPiece;
    }

    public ItemStack getNewArmorPiece() {
        return newArmorPiece;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    /** How the piece was changed: the plug-in acts on a drag only. */
    public enum EquipMethod {
        DRAG
    }

    /** The armour slot, head to feet. */
    public enum ArmorType {
        HELMET, CHESTPLATE, LEGGINGS, BOOTS
    }
}
