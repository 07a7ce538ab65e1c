package com.zenmeren.germplugin.api.event.gui;

import com.zenmeren.germplugin.api.dynamic.gui.GermGuiInput;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;

import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class GermGuiInputEvent extends Event implements Cancellable {

    @NotNull
    public Player getPlayer() {
        return screen.getPlayer();
    }

    private static final HandlerList handlerList = new HandlerList();
    private final GermGuiInput guiInput;
    private boolean cancelled = false;
    private final GermGuiScreen screen;
    private final String inputText;
    private final GermGuiInput.EventType eventType;

    /**
     * @return The GermGuiScreen where this GermGuiInput is located
     */
    @NotNull
    public GermGuiScreen getGermGuiScreen() {
        return screen;
    }

    /**
     * @return The GermGuiInput which triggered this event
     */
    @NotNull
    public GermGuiInput getGermGuiInput() {
        return guiInput;
    }

    /**
     * @return The current input value
     */
    @NotNull
    public String getInput() {
        return inputText;
    }

    /**
     * @return The event type on which this event has been triggered.
     */
    public GermGuiInput.EventType getEventType() {
        return eventType;
    }

    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    public static HandlerList getHandlerList() {
        return handlerList;
    }

    /**
     * @param germGuiScreen The GermGuiScreen the GermGuiInput belongs to
     * @param guiInput      The GermGuiInput which triggered this event
     * @param userInput     The current input value
     * @param eventType     The event type on which this was triggered
     */
    public GermGuiInputEvent(final GermGuiScreen germGuiScreen, final GermGuiInput guiInput, final String userInput, final GermGuiInput.EventType eventType) {
        this.screen = germGuiScreen;
        this.guiInput = guiInput;
        this.inputText = userInput;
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
