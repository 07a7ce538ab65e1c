package com.zenmeren.germplugin.api;

/**
 * The kinds of skin the client mod shows; a packet carries one as its ordinal.
 * The client mod defines the order; this is the order in which the code uses them.
 */
public enum SkinType {
    ARMOR_SKIN,
    EFFECT_SKIN,
    BEDROCK_SKIN,
    TAG_ABOVE,
    TAG_BELOW,
    MC_SKIN,
    MC_SKIN_CAPE
}
