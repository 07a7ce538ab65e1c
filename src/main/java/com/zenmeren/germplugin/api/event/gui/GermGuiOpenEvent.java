package com.zenmeren.germplugin.api.event.gui;

import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.jetbrains.annotations.NotNull;

public class GermGuiOpenEvent extends PlayerEvent implements Cancellable {

    private boolean cancelled = false;
    private final String guiName;

    private static final HandlerList handlerList = new HandlerList();

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    public static HandlerList getHandlerList() {
        return handlerList;
    }

    /**
     * @return The name of the Gui to be opened
     */
    @NotNull
    public String getGuiName() {
        return guiName;
    }

    public GermGuiOpenEvent(final Player player, final String guiName) {
        super(player);
        this.guiName = guiName;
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
