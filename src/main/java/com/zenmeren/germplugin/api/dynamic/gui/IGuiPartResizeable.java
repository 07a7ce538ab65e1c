package com.zenmeren.germplugin.api.dynamic.gui;

/**
 * A part whose width and height can be set.
 */
public interface IGuiPartResizeable<T> {

    T setWidth(String width);

    T setHeight(String height);

    String getWidth();

    String getHeight();
}
