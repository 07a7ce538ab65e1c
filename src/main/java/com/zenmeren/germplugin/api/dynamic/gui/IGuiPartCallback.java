/*
 * Registers handlers for a part's events, and each registering or removing call returns T. The
 * deprecated forms take a Runnable or a Consumer<Player>, while IGuiPartCallbackHandler receives
 * both the player and the part.
 */
package com.zenmeren.germplugin.api.dynamic.gui;

import java.util.function.Consumer;

import org.bukkit.entity.Player;

/**
 * The handlers a part runs when one of its events happens.
 */
public interface IGuiPartCallback<E extends Enum<?>, T> {

    @Deprecated
    Consumer<Player> getPlayerHandler(E eventType);

    @Deprecated
    Runnable getHandler(E eventType);

    @Deprecated
    T removeHandler(E event, int id);

    @Deprecated
    T removeHandler(E... events);

    @Deprecated
    T registerHandler(Runnable runnable, E... events);

    @Deprecated
    T removePlayerHandler(E event, int id);

    @Deprecated
    T removePlayerHandler(E... events);

    @Deprecated
    T registerPlayerHandler(Consumer<Player> playerHandler, E... events);

    IGuiPartCallbackHandler<T> getCallbackHandler(E eventType);

    /**
     * One handler may be registered for several events at once.
     */
    T registerCallbackHandler(IGuiPartCallbackHandler<T> handler, E... events);

    T removeCallbackHandler(E... events);

    T clearCallbackHandler();
}
