package com.zenmeren.germplugin.api;

/**
 * The kind of a player's move behaviour. The code names no kind and sends none
 * (GermPacketAPI.sendPlayerMoveBehavior has an empty body), so it holds no constant.
 */
public enum MoveType {
}
