package com.zenmeren.germplugin.api.dynamic.gui;

import com.zenmeren.germplugin.api.dynamic.SimpleMap;
import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;

/**
 * A text field the player types into.
 */
public class GermGuiInput extends GermGuiPart<GermGuiInput> {

    private final int type = 7;
    private String input = "";

    public GermGuiInput(String indexName) {
        super(indexName);
    }

    @YamlGetMethod("type")
    public int getType() {
        return type;
    }

    @YamlGetMethod("input")
    public String getInput() {
        return input;
    }

    @YamlSetMethod("input")
    public GermGuiInput setInput(String input) {
        this.input = input;
        refreshField(SimpleMap.decode(""), input);
        return this;
    }

    /**
     * Takes the text the client reports, which the client already shows.
     */
    public GermGuiInput setNotSyncInput(String input) {
        this.input = input;
        return this;
    }

    /**
     * The input changes the client reports, by their number.
     */
    public enum EventType {
        INPUT;

        public static EventType getInputType(int id) {
            return id >= 0 && id < values().length ? values()[id] : null;
        }
    }
}
