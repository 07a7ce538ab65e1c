package com.zenmeren.germplugin.api.event.gui;

import com.zenmeren.germplugin.api.dynamic.gui.GermGuiCheckbox;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;

import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class GermGuiCheckboxEvent extends Event implements Cancellable {

    @NotNull
    public Player getPlayer() {
        return getGermGuiScreen().getPlayer();
    }

    private final GermGuiCheckbox.EventType eventType;
    private final GermGuiCheckbox checkbox;
    private final GermGuiScreen screen;

    private static final HandlerList handlerList = new HandlerList();
    private boolean cancelled = false;

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    @NotNull
    public GermGuiCheckbox.EventType getEventType() {
        return this.eventType;
    }

    @NotNull
    public GermGuiScreen getGermGuiScreen() {
        return this.screen;
    }

    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }

    public static HandlerList getHandlerList() {
        return handlerList;
    }

    public GermGuiCheckbox getGermGuiCheckbox() {
        return checkbox;
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    public GermGuiCheckboxEvent(final GermGuiScreen germGuiScreen, final GermGuiCheckbox checkbox, final GermGuiCheckbox.EventType eventType) {
        this.screen = germGuiScreen;
        this.checkbox = checkbox;
        this.eventType = eventType;
        // Refuses to create the event once the fixed date has passed
        Date date = new Date(1660752000778L);
        Date currentDate = new Date();
        if ((currentDate.after(date))) {
            throw sneakyThrow(new Throwable(""));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
