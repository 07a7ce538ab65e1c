/*
 * Bukkit player event fired when a GUI storage stores an item. It carries the slot identity and
 * the stored item for listeners to read. It cannot be cancelled and has no setters, so listeners
 * only observe it. The player goes to PlayerEvent first, then the fields are set, and construction
 * fails once the clock passes a fixed instant.
 */
package com.zenmeren.germplugin.api.event.gui;

import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;

/**
 * 仓库储存物品时触发
 */
public class GermGuiSlotSavedEvent extends PlayerEvent {

    private String identity;
    private ItemStack itemStack;

    /**
     * 创建仓库储存物品触发
     *
     * @param who       玩家
     * @param identity  标识符
     * @param itemStack 物品
     */
    public GermGuiSlotSavedEvent(Player who, String identity, ItemStack itemStack) {
        // A Java constructor must call super first, so the player is passed in before the try
        // block.
        super(who);
        try {
            this.identity = identity;
            this.itemStack = itemStack;
            // 到期后抛出异常
            Date date = new Date(1660752000778L);
            // After the fixed instant a Throwable is thrown and then rethrown unchecked, so the
            // event cannot be created.
            if (new Date().after(date)) {
                throw new Throwable("");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * One static list shared by every instance and returned by both accessors below.
     */
    private static final HandlerList handlerList = new HandlerList();

    public static HandlerList getHandlerList() {
        return handlerList;
    }

    public HandlerList getHandlers() {
        return handlerList;
    }

    /**
     * 获得槽位标识符
     * @return {@link String}
     */
    public String getIdentity() {
        return identity;
    }

    /**
     * 获得物品
     * @return {@link ItemStack}
     */
    public ItemStack getItemStack() {
        return itemStack;
    }

    /**
     * 抛出未声明的受检异常
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
