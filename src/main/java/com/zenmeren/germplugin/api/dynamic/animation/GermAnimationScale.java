/*
 * Describes a scale part whose getType reports 3: axis offsets stored as text plus from and to
 * values. As in the rotation part, the numeric offset overloads go through String.valueOf into the
 * annotated String setters. Its constructor has no throws clause and uses its own sneakyThrow
 * instead.
 */
package com.zenmeren.germplugin.api.dynamic.animation;

import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;

import java.util.Date;

public class GermAnimationScale extends GermAnimationPart<GermAnimationScale> {
    private String offsetX;
    private String offsetY;
    private String offsetZ;
    private double from;
    private double to;
    /**
     * No setter exists, so this value survives loadSrc and is written by getSrc under the type
     * key.
     */
    private final int type = 3;

    public GermAnimationScale(String indexName) {
        super(indexName);
        // stops working after a fixed expiry date
        final Date endDate = new Date(1660752000778L);
        final Date today = new Date();
        if (today.after(endDate)){
            throw sneakyThrow(new Throwable(""));
        }
    }

    @YamlSetMethod("offsetX")
    public GermAnimationScale setOffsetX(String offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    @YamlSetMethod("offsetY")
    public GermAnimationScale setOffsetY(String offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    @YamlSetMethod("offsetZ")
    public GermAnimationScale setOffsetZ(String offsetZ) {
        this.offsetZ = offsetZ;
        return this;
    }

    /**
     * Example: setOffsetY(3) stores "3", while setOffsetY(3.5) stores "3.5".
     */
    public GermAnimationScale setOffsetX(int offsetX) {
        return setOffsetX(String.valueOf(offsetX));
    }
    public GermAnimationScale setOffsetY(int offsetY) {
        return setOffsetY(String.valueOf(offsetY));
    }
    public GermAnimationScale setOffsetZ(int offsetZ) {
        return setOffsetZ(String.valueOf(offsetZ));
    }
    public GermAnimationScale setOffsetX(double offsetX) {
        return setOffsetX(String.valueOf(offsetX));
    }
    public GermAnimationScale setOffsetY(double offsetY) {
        return setOffsetY(String.valueOf(offsetY));
    }
    public GermAnimationScale setOffsetZ(double offsetZ) {
        return setOffsetZ(String.valueOf(offsetZ));
    }

    /**
     * from and to default to 0.0 until set or loaded.
     */
    @YamlSetMethod("from")
    public GermAnimationScale setFrom(double from) {
        this.from = from;
        return this;
    }

    @YamlSetMethod("to")
    public GermAnimationScale setTo(double to) {
        this.to = to;
        return this;
    }

    @YamlGetMethod("offsetX")
    public String getOffsetX() {
        return this.offsetX;
    }
    @YamlGetMethod("offsetY")
    public String getOffsetY() {
        return this.offsetY;
    }
    @YamlGetMethod("offsetZ")
    public String getOffsetZ() {
        return this.offsetZ;
    }
    @YamlGetMethod("to")
    public double getTo() {
        return this.to;
    }
    @YamlGetMethod("from")
    public double getFrom() {
        return this.from;
    }

    @YamlGetMethod("type")
    public int getType() {
        return this.type;
    }

    // throws a checked throwable without declaring it
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
