package com.zenmeren.germplugin.api.event.gui;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiPart;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;

import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GermGuiClickEvent extends Event implements Cancellable {

    @NotNull
    public Player getPlayer() {
        return getParentGuiScreen().getPlayer();
    }

    private final GermGuiScreen clickedScreen;
    private final GermGuiScreen parentScreen;
    private final GermGuiScreen.ClickType clickType;
    private final GermGuiScreen.ScreenType parentScreenType;
    private final GermGuiPart<? extends DynamicBase> clickedPart;
    private final int clickY;
    private final int clickX;

    private static final HandlerList handlerList = new HandlerList();
    private boolean cancelled = false;

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    /**
     * @return The GermGuiScreen which was clicked
     */
    @NotNull
    public GermGuiScreen getClickedGuiScreen() {
        return this.clickedScreen;
    }

    /**
     * @return The ScreenType of the parent GermGuiScreen
     */
    @NotNull
    public GermGuiScreen.ScreenType getParentScreenType() {
        return this.parentScreenType;
    }

    /**
     * @return The GermGuiScreen where this click happened
     */
    @NotNull
    public GermGuiScreen getParentGuiScreen() {
        return this.parentScreen;
    }

    /**
     * @return The type of mouse click.
     */
    @NotNull
    public GermGuiScreen.ClickType getClickType() {
        return this.clickType;
    }

    /**
     * @return The clicked GermGuiPart
     */
    @Nullable
    public GermGuiPart<? extends DynamicBase> getClickedPart() {
        return this.clickedPart;
    }

    /**
     * @return The X-coordinate of the click
     */
    public int getClickX() {
        return this.clickX;
    }

    /**
     * @return The Y-coordinate of the click
     */
    public int getClickY() {
        return this.clickY;
    }

    /**
     * @param parentGuiScreen  The GermGuiScreen in which this the click happened
     * @param parentScreenType The ScreenType of the parentGuiScreen
     * @param clickedGuiScreen Which GermGuiScreen of the parent GermGuiScreen was clicked
     * @param clickedPart      The clicked GermGuiPart
     * @param clickType        The type of mouse click
     * @param clickX           The X-coordinate of the click
     * @param clickY           The Y-coordinate of the click
     */
    public GermGuiClickEvent(final GermGuiScreen parentGuiScreen, final GermGuiScreen.ScreenType parentScreenType, final GermGuiScreen clickedGuiScreen, final GermGuiPart<? extends DynamicBase> clickedPart, final GermGuiScreen.ClickType clickType, final int clickX, final int clickY) {
        this.parentScreen = parentGuiScreen;
        this.parentScreenType = parentScreenType;
        this.clickedScreen = clickedGuiScreen;
        this.clickedPart = clickedPart;
        this.clickType = clickType;
        this.clickX = clickX;
        this.clickY = clickY;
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
