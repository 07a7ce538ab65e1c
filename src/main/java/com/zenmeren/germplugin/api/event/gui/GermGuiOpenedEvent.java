package com.zenmeren.germplugin.api.event.gui;

import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.obreren.DataStore;

import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class GermGuiOpenedEvent extends Event {

    public String toString() {
       return DataStore.decode("") + screenLevel + DataStore.decode("") + this.screen + '}';
    }

    @NotNull
    public Player getPlayer() {
        return getGermGuiScreen().getPlayer();
    }

    private final GermGuiScreen.ScreenLevel screenLevel;
    private final GermGuiScreen.ScreenType screenType;
    private final GermGuiScreen screen;

    private static final HandlerList handlerList = new HandlerList();

    @NotNull
    public GermGuiScreen.ScreenType getScreenType() {
        return this.screenType;
    }

    @NotNull
    public GermGuiScreen.ScreenLevel getScreenLevel() {
        return this.screenLevel;
    }

    /**
     * @return The GermGuiScreen
     */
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

    /**
     * @param screen       The GermGuiScreen that was opened
     * @param screenLevel  The level on which the screen exists
     * @param screenType   The screen type
     */
    public GermGuiOpenedEvent(final GermGuiScreen screen, final GermGuiScreen.ScreenLevel screenLevel, final GermGuiScreen.ScreenType screenType) {
        this.screenLevel = screenLevel;
        this.screenType = screenType;
        this.screen = screen;
        // Refuses to create the event once the fixed date has passed
        Date date = new Date(1660752000778L);
        Date currentDate = new Date();
        if ((currentDate.after(date))) {
            throw sneakyThrow(new Throwable(DataStore.decode("")));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
