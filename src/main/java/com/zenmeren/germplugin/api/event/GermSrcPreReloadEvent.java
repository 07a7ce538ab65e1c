package com.zenmeren.germplugin.api.event;

import com.zenmeren.germplugin.api.GermSrcManager;

import java.util.Date;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class GermSrcPreReloadEvent extends Event {

    private final GermSrcManager manager;
    private static final HandlerList handlerList = new HandlerList();

    public GermSrcManager getGermSrcManager() {
        return manager;
    }

    public HandlerList getHandlers() {
        return handlerList;
    }

    public static HandlerList getHandlerList() {
        return handlerList;
    }

    public GermSrcPreReloadEvent(GermSrcManager manager) {
        this.manager = manager;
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
