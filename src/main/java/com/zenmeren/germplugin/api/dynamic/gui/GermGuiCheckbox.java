/*
 * Describes a checkbox GUI part of type 10: its size, the textures for its normal, hover and
 * checked states, and whether it is checked. Each annotated setter stores its value and then
 * passes the value as text to refreshField. setNotSyncSelected skips that call for a state the
 * client itself reported. EventType turns the client's number into a checkbox change.
 */
package com.zenmeren.germplugin.api.dynamic.gui;

import com.zenmeren.germplugin.api.dynamic.SimpleMap;
import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;

/**
 * A box the player checks and unchecks, drawn by one texture for each state.
 */
public class GermGuiCheckbox extends GermGuiPart<GermGuiCheckbox> implements IGuiPartResizeable<GermGuiCheckbox> {

    /**
     * This value is fixed and reported under "type"; there is no setter for it.
     */
    private final int type = 10;
    private String width;
    private String height;
    private String defaultPath;
    private String hoverPath;
    private String checkedPath;
    /**
     * The checkbox starts unchecked until a setter changes it.
     */
    private boolean selected = false;

    public GermGuiCheckbox(String indexName) {
        super(indexName);
    }

    @YamlGetMethod("type")
    public int getType() {
        return type;
    }

    @Override
    @YamlGetMethod("width")
    public String getWidth() {
        return width;
    }

    @Override
    @YamlSetMethod("width")
    public GermGuiCheckbox setWidth(String width) {
        this.width = width;
        refreshField(SimpleMap.decode(""), width);
        return this;
    }

    @Override
    @YamlGetMethod("height")
    public String getHeight() {
        return height;
    }

    @Override
    @YamlSetMethod("height")
    public GermGuiCheckbox setHeight(String height) {
        this.height = height;
        refreshField(SimpleMap.decode(""), height);
        return this;
    }

    @YamlGetMethod("defaultPath")
    public String getDefaultPath() {
        return defaultPath;
    }

    @YamlSetMethod("defaultPath")
    public GermGuiCheckbox setDefaultPath(String defaultPath) {
        this.defaultPath = defaultPath;
        refreshField(SimpleMap.decode(""), defaultPath);
        return this;
    }

    @YamlGetMethod("hoverPath")
    public String getHoverPath() {
        return hoverPath;
    }

    @YamlSetMethod("hoverPath")
    public GermGuiCheckbox setHoverPath(String hoverPath) {
        this.hoverPath = hoverPath;
        refreshField(SimpleMap.decode(""), hoverPath);
        return this;
    }

    @YamlGetMethod("checkedPath")
    public String getCheckedPath() {
        return checkedPath;
    }

    @YamlSetMethod("checkedPath")
    public GermGuiCheckbox setCheckedPath(String checkedPath) {
        this.checkedPath = checkedPath;
        refreshField(SimpleMap.decode(""), checkedPath);
        return this;
    }

    @YamlGetMethod("selected")
    public boolean isSelected() {
        return selected;
    }

    @YamlSetMethod("selected")
    public GermGuiCheckbox setSelected(boolean selected) {
        this.selected = selected;
        // The boolean travels as text, either "true" or "false".
        refreshField(SimpleMap.decode(""), String.valueOf(selected));
        return this;
    }

    /**
     * Takes the state the client reports, which the client already shows.
     */
    public GermGuiCheckbox setNotSyncSelected(boolean selected) {
        // refreshField is not called here, so the client is not sent the state it just reported.
        // Using setSelected instead would send that state back.
        this.selected = selected;
        return this;
    }

    /**
     * The checkbox changes the client reports, by their number.
     */
    public enum EventType {
        SELECTED, CANCELLED;

        /**
         * Ids out of range give null; for example 0 gives SELECTED, 1 gives CANCELLED, and 2 or -1
         * give null.
         */
        public static EventType getDosType(int id) {
            return id >= 0 && id < values().length ? values()[id] : null;
        }
    }
}
