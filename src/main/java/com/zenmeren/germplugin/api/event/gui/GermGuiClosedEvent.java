package com.zenmeren.germplugin.api.event.gui;

import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;

import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class GermGuiClosedEvent extends Event implements Cancellable {

    private final Player player;
    private final GermGuiScreen screen;
    private boolean cancelled = false;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    @NotNull
    public GermGuiScreen getGermGuiScreen() {
        return screen;
    }

    @NotNull
    public Player getPlayer() {
        return player;
    }

    private static final HandlerList handlerList = new HandlerList();

    public static HandlerList getHandlerList() {
        return handlerList;
    }

    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }

    public GermGuiClosedEvent(final Player player, final GermGuiScreen screen) {
        this.player = player;
        this.screen = screen;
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
