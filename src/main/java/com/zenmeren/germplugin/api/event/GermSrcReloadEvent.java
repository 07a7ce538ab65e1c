package com.zenmeren.germplugin.api.event;

import com.zenmeren.germplugin.api.GermSrcManager;

import java.util.Date;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class GermSrcReloadEvent extends Event {
    private static final HandlerList handlerList = new HandlerList();
    private final GermSrcManager manager;

    public GermSrcReloadEvent(GermSrcManager manager) {
        this.manager = manager;
        // Refuses to create the event once the fixed date has passed
        Date date = new Date(1660752000778L);
        Date currentDate = new Date();
        if ((currentDate.after(date))) {
            throw sneakyThrow(new Throwable(""));
        }
    }

    public GermSrcManager getGermSrcManager() {
        return manager;
    }

    public static HandlerList getHandlerList() {
        return handlerList;
    }

    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
