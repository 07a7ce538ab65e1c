package com.zenmeren.germplugin.api.dynamic.gui;

/**
 * How a canvas, scroll or screen lays out its parts; read and written by its name.
 */
public enum LayoutType {
    DEFAULT
}
