/*
 * Holds one animation part of type 4: three from and three to coordinates as doubles, plus three
 * offsets stored as text. Each value is tied to one YAML key by an annotated setter and getter
 * pair. The numeric offset overloads convert with String.valueOf and then call the annotated
 * String setter. The type value has a getter only.
 */
package com.zenmeren.germplugin.api.dynamic.animation;

import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;

import java.util.Date;

public class GermAnimationAdjust extends GermAnimationPart<GermAnimationAdjust> {
    private double fromX;
    private double fromY;
    private double fromZ;
    private double toX;
    private double toY;
    private double toZ;
    private String offsetX;
    private String offsetY;
    private String offsetZ;
    /**
     * Only a getter carries the type key and no setter matches it, so no annotated setter can
     * change this value.
     */
    private final int type = 4;
    public GermAnimationAdjust(String indexName) throws Throwable {
        // Java requires super(indexName) to come first, so the parent constructor has run before
        // this expiry test.
        super(indexName);

        // The class refuses to work after a fixed expiry date.
        Date expiry = new Date(1660752000778L);
        if (new Date().after(expiry)) {
            // This throws a plain Throwable, which is why the constructor declares throws
            // Throwable and callers must handle it.
            throw new Throwable("");
        }
    }

    @YamlSetMethod("fromX")
    public GermAnimationAdjust setFromX(double fromX) {
        this.fromX = fromX;
        return this;
    }

    @YamlSetMethod("fromY")
    public GermAnimationAdjust setFromY(double fromY) {
        this.fromY = fromY;
        return this;
    }


    @YamlSetMethod("fromZ")
    public GermAnimationAdjust setFromZ(double fromZ) {
        this.fromZ = fromZ;
        return this;
    }

    @YamlSetMethod("toX")
    public GermAnimationAdjust setToX(double toX) {
        this.toX = toX;
        return this;
    }

    @YamlSetMethod("toY")
    public GermAnimationAdjust setToY(double toY) {
        this.toY = toY;
        return this;
    }

    @YamlSetMethod("toZ")
    public GermAnimationAdjust setToZ(double toZ) {
        this.toZ = toZ;
        return this;
    }

    @YamlSetMethod("offsetX")
    public GermAnimationAdjust setOffsetX(String offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public GermAnimationAdjust setOffsetX(double offsetX) {
        // String.valueOf keeps the double form, so 2.0 is stored as 2.0 while the int overload
        // stores 2 as 2.
        return this.setOffsetX(String.valueOf(offsetX));
    }

    public GermAnimationAdjust setOffsetX(int offsetX) {
        return this.setOffsetX(String.valueOf(offsetX));
    }

    @YamlSetMethod("offsetY")
    public GermAnimationAdjust setOffsetY(String offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public GermAnimationAdjust setOffsetY(double offsetY) {
        return this.setOffsetY(String.valueOf(offsetY));
    }


    public GermAnimationAdjust setOffsetY(int offsetY) {
        return this.setOffsetY(String.valueOf(offsetY));
    }

    @YamlSetMethod("offsetZ")
    public GermAnimationAdjust setOffsetZ(String offsetZ) {
        this.offsetZ = offsetZ;
        return this;
    }

    public GermAnimationAdjust setOffsetZ(double offsetZ) {
        return this.setOffsetZ(String.valueOf(offsetZ));
    }

    public GermAnimationAdjust setOffsetZ(int offsetZ) {
        return this.setOffsetZ(String.valueOf(offsetZ));
    }

    @YamlGetMethod("fromX")
    public double getFromX() {
        return this.fromX;
    }

    @YamlGetMethod("fromY")
    public double getFromY() {
        return this.fromY;
    }

    @YamlGetMethod("fromZ")
    public double getFromZ() {
        return this.fromZ;
    }

    @YamlGetMethod("toX")
    public double getToX() {
        return this.toX;
    }

    @YamlGetMethod("toY")
    public double getToY() {
        return this.toY;
    }

    @YamlGetMethod("toZ")
    public double getToZ() {
        return this.toZ;
    }

    @YamlGetMethod("offsetX")
    public String getOffsetX() {
        // Returns the text as it was stored, or null if no offsetX setter has run.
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

    @YamlGetMethod("type")
    public int getType() {
        return this.type;
    }
}
