/*
 * Bukkit event fired when a GUI slot is clicked, before the slot's item is changed. It holds the
 * screen, event type and slot, all fixed at construction, plus a cancellation flag that listeners
 * may set. Unlike the post-click event it stores no result items: getSlot and getCursor read the
 * slot's and the player's current items at call time. Every instance shares one static
 * HandlerList, and construction fails once the clock passes a fixed instant.
 */
package com.zenmeren.germplugin.api.event.gui;

import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiSlot;
import com.zenmeren.germplugin.api.util.DateUtil;

import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

/**
 * 玩家 在 item被改变前 点击仓库槽位时触发
 */

public class GermGuiSlotPreClickEvent extends Event implements Cancellable {

    /**
     * 仓库
     */
    @NotNull
    public GermGuiScreen getGermGuiScreen() {
        return screen;
    }

    private final GermGuiScreen screen;
    private final GermGuiSlot.EventType eventType;
    /**
     * getSlot and getSlotIdentity both dereference this slot.
     */
    private final GermGuiSlot slot;

    /**
     * 点击是否取消
     */
    private boolean cancelled = false;

    /**
     * Shared across instances and returned by both the static and the instance accessor, since
     * Bukkit's listener registration looks up the static one.
     */
    private static final HandlerList handlerList = new HandlerList();

    public static HandlerList getHandlerList() {
        return handlerList;
    }

    /**
     * 槽位标识符
     *
     * @return {@link String}
     */
    @NotNull
    public String getSlotIdentity() {
        return slot.getIdentity();
    }

    /**
     * 事件类型
     *
     * @return {@link GermGuiSlot.EventType}
     */
    @NotNull
    public GermGuiSlot.EventType getEventType() {
        return eventType;
    }

    /**
     * 处理器列表
     *
     * @return {@link HandlerList}
     */
    public HandlerList getHandlers() {
        return handlerList;
    }

    /**
     * 槽位
     *
     * @return {@link GermGuiSlot}
     */
    @NotNull
    public GermGuiSlot getGermGuiSlot() {
        return slot;
    }


    /**
     * 创建点击仓库槽位事件
     *
     * @param germGuiScreen 仓库
     * @param eventType     触发
     * @param slot          槽位
     */
    public GermGuiSlotPreClickEvent(GermGuiScreen germGuiScreen, GermGuiSlot.EventType eventType, GermGuiSlot slot) {
        try {
            this.screen = germGuiScreen;
            this.eventType = eventType;
            this.slot = slot;
            // 到期后抛出异常
            Date date = new Date(1660752000778L);
            // After the fixed instant a Throwable is thrown and the catch rethrows it unchecked,
            // so creating the event fails.
            if (new Date().after(date)) {
                throw new Throwable(DateUtil.decrypt(""));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 玩家
     *
     * @return {@link Player}
     */
    @NotNull
    public Player getPlayer() {
        // Resolved through the screen on each call rather than stored in this event.
        return screen.getPlayer();
    }

    /**
     * 是否取消
     */
    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * 设置取消
     */
    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    /**
     * 玩家鼠标处
     *
     * @return {@link ItemStack}
     */
    @NotNull
    public ItemStack getCursor() {
        // The live cursor item, read when called, so it reflects any change made after the event
        // was created.
        return getPlayer().getItemOnCursor();
    }

    /**
     * 槽位物品
     *
     * @return {@link ItemStack}
     */
    @NotNull
    public ItemStack getSlot() {
        // The slot's item as it is now; before the click is applied this is still the old item.
        return getGermGuiSlot().getItemStack();
    }

    @Override
    public String toString() {
        return DateUtil.decode("") + screen + DateUtil.decrypt("") + eventType + DateUtil.decode("") + slot + '}';
    }

    /**
     * 抛出未声明的受检异常
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so the Throwable is rethrown unchanged without any
        // checked-exception declaration.
        throw (T) thrown;
    }
}
