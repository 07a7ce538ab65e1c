/*
 * Holds layout settings for a GUI: horizontal and vertical gaps kept as unparsed strings and a
 * LayoutType, each exposed to YAML through paired get and set annotations. The setters only store
 * values and return this for chaining, without refreshing anything.
 */
package com.zenmeren.germplugin.api.dynamic.gui;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.dynamic.SimpleMap;
import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;
import com.obreren.ConfigNode;

import java.util.Date;

public class GermGuiLayout extends DynamicBase {

    private String gapX;
    private String gapY;
    /**
     * Defaults to DEFAULT, so getType returns that name until setType is called.
     */
    private LayoutType layoutType = LayoutType.DEFAULT;

    public GermGuiLayout() throws Throwable {
        super(SimpleMap.decode(""));
        // Refuses construction once this expiry date has passed
        Date expiry = new Date(1660752000778L);
        if (new Date().after(expiry)) {
            throw new Throwable(ConfigNode.decodeMessage(""));
        }
    }

    @YamlSetMethod("gapX")
    public final GermGuiLayout setGapX(String gapX) {
        this.gapX = gapX;
        return this;
    }

    @YamlGetMethod("gapY")
    public final String getGapY() {
        return gapY;
    }

    @YamlSetMethod("gapY")
    public final GermGuiLayout setGapY(String gapY) {
        this.gapY = gapY;
        return this;
    }

    @YamlGetMethod("type")
    public String getType() {
        return layoutType.name();
    }

    @YamlSetMethod("type")
    public final GermGuiLayout setType(String type) {
        // valueOf needs the exact constant name, case included; an unknown name throws
        // IllegalArgumentException and null throws NullPointerException, leaving the previous type
        // in place.
        this.layoutType = LayoutType.valueOf(type);
        return this;
    }

    @YamlGetMethod("gapX")
    public final String getGapX() {
        return gapX;
    }
}
