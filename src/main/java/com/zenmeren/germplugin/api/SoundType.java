package com.zenmeren.germplugin.api;

/**
 * The sound category a sound plays in; the sound packet carries it as its ordinal.
 * The client mod defines the order; this is the order in which the code uses them.
 */
public enum SoundType {
    MASTER,
    NEUTRAL;

    /**
     * @return the category named by a setting's type, in any case; MASTER, the default category, for another name
     */
    public static SoundType getSoundTypeFromType(String type) {
        for (SoundType soundType : values()) {
            if (soundType.name().equalsIgnoreCase(type)) {
                return soundType;
            }
        }
        return MASTER;
    }
}
