package com.zenmeren.germplugin.api.event.gui;

import com.zenmeren.germplugin.api.dynamic.gui.GermGuiButton;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;

import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class GermGuiButtonEvent extends Event implements Cancellable {

    @NotNull
    public Player getPlayer() {
        return getGermGuiScreen().getPlayer();
    }

    private final GermGuiButton.EventType eventType;
    private static final HandlerList handlerList = new HandlerList();

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    private boolean cancelled = false;

    private final GermGuiScreen screen;
    private final GermGuiButton button;

    /**
     * @return The event type of the button press
     */
    @NotNull
    public GermGuiButton.EventType getEventType() {
        return eventType;
    }

    /**
     * @return The GermGuiScreen where this button is located
     */
    @NotNull
    public GermGuiScreen getGermGuiScreen() {
        return screen;
    }


    /**
     * @return The button that was pressed
     */
    @NotNull
    public GermGuiButton getGermGuiButton() {
        return button;
    }

    /**
     * @param germGuiScreen The GermGuiScreen the button belongs to
     * @param guiButton     The button that was pressed
     * @param eventType     The action type on which the button triggered.
     */
    public GermGuiButtonEvent(final GermGuiScreen germGuiScreen, final GermGuiButton guiButton, final GermGuiButton.EventType eventType) {
        this.screen = germGuiScreen;
        this.button = guiButton;
        this.eventType = eventType;
        // Refuses to create the event once the fixed date has passed
        Date date = new Date(1660752000778L);
        Date currentDate = new Date();
        if ((currentDate.after(date))) {
            throw sneakyThrow(new Throwable(""));
        }
    }

    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }

    public static HandlerList getHandlerList() {
        return handlerList;
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
