/*
 * Describes a still-texture effect part as YAML. getType always reports the TEXTURE id, and path,
 * width and height are read and written under their own keys. Each setter returns this for
 * chaining. Width and height are kept as strings and returned unparsed.
 */
package com.zenmeren.germplugin.api.dynamic.effect;

import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;

/**
 * A still picture effect: one texture path drawn at a width and height.
 */
public class GermEffectTexture extends GermEffectReusable<GermEffectTexture> {
    private String path;
    private String width;
    private String height;

    public GermEffectTexture(String name) {
        super(name);
    }

    /**
     * There is no setter for this key, so the type is fixed by the class.
     */
    @YamlGetMethod("type")
    public int getType() {
        return EffectType.TEXTURE.getTypeId();
    }

    @YamlSetMethod("path")
    public GermEffectTexture setPath(String path) {
        this.path = path;
        return this;
    }

    @YamlGetMethod("path")
    public String getPath() {
        return path;
    }

    @YamlSetMethod("width")
    public GermEffectTexture setWidth(String width) {
        this.width = width;
        return this;
    }

    @YamlGetMethod("width")
    public String getWidth() {
        return width;
    }

    @YamlSetMethod("height")
    public GermEffectTexture setHeight(String height) {
        this.height = height;
        return this;
    }

    @YamlGetMethod("height")
    public String getHeight() {
        return height;
    }
}
