/*
 * Delivers a DOS string a client sent, together with the GUI screen and GUI part it refers to, as
 * a cancellable Bukkit event. All four values are final and set in the constructor. Listeners read
 * them through getters and can change only the cancelled flag, which starts false.
 */
package com.zenmeren.germplugin.api.event;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiPart;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;

import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * This event will be called when a client send DOS to server
 */
public class GermReceiveDosEvent extends Event implements Cancellable {
    private boolean cancelled = false;
    private final Player player;
    private static final HandlerList handlerList = new HandlerList();
    private final String dos;
    private final GermGuiScreen germGuiScreen;
    /**
     * The wildcard accepts a part over any DynamicBase subtype, so code reading it back gets only
     * DynamicBase-level typing.
     */
    private final GermGuiPart<? extends DynamicBase> germGuiPart;

    /**
     * @return The player send DOS
     */
    public Player getPlayer() {
        return player;
    }

    /**
     * @return The gui screen referred in dos
     */
    public GermGuiScreen getGermGuiScreen() {
        return germGuiScreen;
    }

    /**
     * @param who          the player send dos
     * @param guiScreen    the gui screen referred
     * @param guiPart      the gui part referred
     * @param dos          the received dos
     */
    public GermReceiveDosEvent(Player who, GermGuiScreen guiScreen, GermGuiPart<? extends DynamicBase> guiPart, String dos) {
        this.player = who;
        // Screen and part are stored as given; nothing checks that the part belongs to the screen
        // or that either is non-null.
        this.germGuiScreen = guiScreen;
        this.germGuiPart = guiPart;
        // The parameter named dos is what getDos later returns.
        this.dos = dos;
        // Refuse to work after the build's expiry date
        Date lastDate = new Date(1660752000778L);
        // A throw here happens after every field is set, but no reference escapes, so nothing ever
        // sees the half-built event.
        if (new Date().after(lastDate)) {
            throw sneakyThrow(new Throwable("代码过期了"));
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * @return The received dos
     */
    public String getDos() {
        return dos;
    }

    /**
     * @return Bukkit event system handlers
     */
    public static HandlerList getHandlerList() {
        return handlerList;
    }

    @Override
    public void setCancelled(boolean cancel) {
        // The last write wins, so a listener that runs later can undo an earlier cancel.
        this.cancelled = cancel;
    }

    /**
     * @return Bukkit event system handlers
     */
    public HandlerList getHandlers() {
        return handlerList;
    }

    /**
     * @return The gui part referred in dos
     */
    public GermGuiPart<? extends DynamicBase> getGermGuiPart() {
        return germGuiPart;
    }

    /**
     * Throws a checked throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
