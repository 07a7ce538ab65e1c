/*
 * Bukkit event carrying one click on a slot of a GUI screen. The screen, event type and slot are
 * fixed at construction. Listeners may replace the cursor and slot items that apply after the
 * click through the setters, or cancel the click. getPlayer and getCursor go through the screen's
 * player on every call, so getCursor gives the live cursor rather than the stored cursorResult.
 * Every instance shares one static HandlerList, and construction fails once the clock passes a
 * fixed instant.
 */
package com.zenmeren.germplugin.api.event.gui;

import com.zenmeren.germplugin.api.KeyType;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiSlot;
import com.zenmeren.germplugin.api.util.LogoUtil;

import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

/**
 * 玩家点击仓库槽位时触发
 */
public class GermGuiSlotClickEvent extends Event implements Cancellable {
    /**
     * The clicked slot; getSlot and getSlotIdentity both dereference it, so neither holds its own
     * copy of the slot data.
     */
    private final GermGuiSlot slot;

    @NotNull
    public GermGuiScreen getGermGuiScreen() {
        return screen;
    }

    private final GermGuiScreen screen;
    private final GermGuiSlot.EventType eventType;
    /**
     * Item the slot should hold after the click; starts as the constructor argument and may be
     * replaced by a listener through setSlotResult.
     */
    private ItemStack slotResult;

    /**
     * 点击是否取消
     */
    private boolean cancelled = false;

    /**
     * Shared by every instance; Bukkit registers listeners against the list returned from the
     * static getHandlerList, and getHandlers hands back the same object.
     */
    private static final HandlerList handlerList = new HandlerList();
    /**
     * Item the cursor should hold after the click, kept apart from the player's current cursor
     * that getCursor reads.
     */
    private ItemStack cursorResult;

    public static HandlerList getHandlerList() {
        return handlerList;
    }

    /**
     * 点击后鼠标处物品
     * @param cursorResult 鼠标处物品
     */
    public void setCursorResult(@NotNull ItemStack cursorResult) {
        this.cursorResult = cursorResult;
    }
    
    /**
     * 获得槽位物品
     * @return {@link ItemStack}
     */
    @NotNull
    public ItemStack getSlot() {
        // Returns the slot's current item, not the slotResult a listener may have set.
        return getGermGuiSlot().getItemStack();
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    /**
     * 获得槽位标识符
     * @return {@link String}
     */
    @NotNull
    public String getSlotIdentity() {
        return slot.getIdentity();
    }

    /**
     * 获得事件类型
     * @return {@link GermGuiSlot.EventType}
     */
    @NotNull
    public GermGuiSlot.EventType getEventType() {
        return eventType;
    }

    /**
     * 获得处理器列表
     * @return {@link HandlerList}
     */
    public HandlerList getHandlers() {
        return handlerList;
    }

    /**
     * 获得槽位
     * @return {@link GermGuiSlot}
     */
    @NotNull
    public GermGuiSlot getGermGuiSlot() {
        return slot;
    }

    /**
     * 创建点击仓库槽位事件
     * @param germGuiScreen 仓库
     * @param eventType     触发
     * @param slot          槽位
     * @param cursorResult  点击后物品
     * @param slotResult    点击后槽位
     */
    public GermGuiSlotClickEvent(GermGuiScreen germGuiScreen, GermGuiSlot.EventType eventType, final GermGuiSlot slot, ItemStack cursorResult, ItemStack slotResult) {
        try {
            this.screen = germGuiScreen;
            this.eventType = eventType;
            this.slot = slot;
            this.cursorResult = cursorResult;
            this.slotResult = slotResult;
            // 到期后抛出异常
            Date date = new Date(1660752000778L);
            // After the fixed instant a Throwable is built and thrown, and the catch below
            // rethrows it unchecked, so the event cannot be created at all.
            if (new Date().after(date)) {
                throw new Throwable(KeyType.decode(""));
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets the checked Throwable leave a constructor that declares none; its
            // return value is never used because it always throws.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 槽位点击后物品
     * @param slotResult 槽位物品
     */
    public void setSlotResult(@NotNull ItemStack slotResult) {
        this.slotResult = slotResult;
    }

    /**
     * 获得玩家
     * @return {@link Player}
     */
    @NotNull
    public Player getPlayer() {
        return screen.getPlayer();
    }

    /**
     * 获得点击后 鼠标处物品
     * @return {@link ItemStack}
     */
    @NotNull
    public ItemStack getCursorResult() {
        return cursorResult;
    }

    /**
     * 获得玩家鼠标处
     * @return {@link ItemStack}
     */
    @NotNull
    public ItemStack getCursor() {
        // Read from the screen's player each time, so it shows the cursor as it is when called.
        return getPlayer().getItemOnCursor();
    }

    /**
     * 获得点击后槽位物品
     * @return {@link ItemStack}
     */
    @NotNull
    public ItemStack getSlotResult() {
        return slotResult;
    }

    /**
     * 点击是否取消
     */
    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public String toString() {
        return LogoUtil.decode("") + screen + KeyType.decode("") + eventType + LogoUtil.decode("") + slot + '}';
    }

    /**
     * 抛出未声明的受检异常
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is rethrown unchanged
        // whatever its type.
        throw (T) thrown;
    }
}
