/*
 * Describes a text label GUI part of type 4 with its text and its scale. Each setter stores its
 * value, passes it to refreshField and returns this for chaining. The getters report the fields
 * under "text" and "scale", and the scale is kept as an unparsed string.
 */
package com.zenmeren.germplugin.api.dynamic.gui;

import com.zenmeren.germplugin.api.dynamic.SimpleMap;
import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;

/**
 * A line of text.
 */
public class GermGuiLabel extends GermGuiPart<GermGuiLabel> {

    /**
     * This value is fixed and reported under "type"; there is no setter for it.
     */
    private final int type = 4;
    private String text;
    private String scale;

    public GermGuiLabel(String indexName) {
        super(indexName);
    }

    @YamlGetMethod("type")
    public int getType() {
        return type;
    }

    @YamlGetMethod("text")
    public String getText() {
        return text;
    }

    @YamlSetMethod("text")
    public GermGuiLabel setText(String text) {
        this.text = text;
        refreshField(SimpleMap.decode(""), text);
        return this;
    }

    @YamlGetMethod("scale")
    public String getScale() {
        return scale;
    }

    @YamlSetMethod("scale")
    public GermGuiLabel setScale(String scale) {
        this.scale = scale;
        refreshField(SimpleMap.decode(""), scale);
        return this;
    }
}
