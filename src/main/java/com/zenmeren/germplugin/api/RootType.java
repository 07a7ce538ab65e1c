/*
 * Names the five resource kinds; each name is also its data subfolder.
 */
package com.zenmeren.germplugin.api;

/**
 * 资源的种类, 其名称随资源一同发送给客户端
 */
public enum RootType {
    GUI,
    ITEM,
    EFFECT,
    ENTITY,
    ANIMATION
}
