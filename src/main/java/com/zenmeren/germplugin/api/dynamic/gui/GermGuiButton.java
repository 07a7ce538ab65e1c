package com.zenmeren.germplugin.api.dynamic.gui;

import com.zenmeren.germplugin.api.yaml.YamlGetMethod;

/**
 * A button the player presses.
 */
public class GermGuiButton extends GermGuiPart<GermGuiButton> {

    private final int type = 3;

    public GermGuiButton(String indexName) {
        super(indexName);
    }

    @YamlGetMethod("type")
    public int getType() {
        return type;
    }

    /**
     * The button presses the client reports, by their number.
     */
    public enum EventType {
        LEFT_CLICK, RIGHT_CLICK;

        public static EventType getEventType(int id) {
            return id >= 0 && id < values().length ? values()[id] : null;
        }
    }
}
