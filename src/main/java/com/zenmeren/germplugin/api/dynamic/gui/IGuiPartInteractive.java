package com.zenmeren.germplugin.api.dynamic.gui;

/**
 * A part that the player can interact with, unless it is set invalid.
 */
public interface IGuiPartInteractive<T> {

    T setInvalid(boolean invalid);

    boolean isInvalid();
}
