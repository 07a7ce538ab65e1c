/*
 * Describes a rotation part whose getType reports 1: three axis offsets stored as text,
 * rotateX/Y/Z angles and a total. The int and double offset overloads convert through
 * String.valueOf and delegate to the String setters. Those String setters are the only ones
 * annotated for YAML.
 */
package com.zenmeren.germplugin.api.dynamic.animation;

import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;

import java.util.Date;

public class GermAnimationRotate extends GermAnimationPart<GermAnimationRotate> {
    private String offsetX;
    private String offsetY;
    private String offsetZ;
    private double rotateX;
    private double rotateY;
    private double rotateZ;
    private double total;
    /**
     * There is no setter, so loading cannot change this value, but getSrc writes it under the type
     * key.
     */
    private final int type = 1;

    /**
     * Declaring throws Throwable forces direct callers to handle Throwable; creation through the
     * base factory gets it wrapped instead.
     */
    public GermAnimationRotate(String indexName) throws Throwable {
        super(indexName);
        // stops working after a fixed expiry date
        final Date endDate = new Date(1660752000778L);
        final Date today = new Date();
        if (today.after(endDate)){
            throw new Throwable("");
        }
    }

    @YamlSetMethod("offsetX")
    public GermAnimationRotate setOffsetX(String offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    @YamlSetMethod("offsetY")
    public GermAnimationRotate setOffsetY(String offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    @YamlSetMethod("offsetZ")
    public GermAnimationRotate setOffsetZ(String offsetZ) {
        this.offsetZ = offsetZ;
        return this;
    }

    /**
     * The numeric overloads produce different text: setOffsetX(2) stores "2", while
     * setOffsetX(2.0) stores "2.0".
     */
    public GermAnimationRotate setOffsetX(int offsetX) {
        return setOffsetX(String.valueOf(offsetX));
    }
    public GermAnimationRotate setOffsetY(int offsetY) {
        return setOffsetY(String.valueOf(offsetY));
    }
    public GermAnimationRotate setOffsetZ(int offsetZ) {
        return setOffsetZ(String.valueOf(offsetZ));
    }
    public GermAnimationRotate setOffsetX(double offsetX) {
        return setOffsetX(String.valueOf(offsetX));
    }
    public GermAnimationRotate setOffsetY(double offsetY) {
        return setOffsetY(String.valueOf(offsetY));
    }
    public GermAnimationRotate setOffsetZ(double offsetZ) {
        return setOffsetZ(String.valueOf(offsetZ));
    }

    /**
     * Rotation values and total default to 0.0; offsets stay null until set or loaded.
     */
    @YamlSetMethod("rotateX")
    public GermAnimationRotate setRotateX(double rotateX) {
        this.rotateX = rotateX;
        return this;
    }
    @YamlSetMethod("rotateY")
    public GermAnimationRotate setRotateY(double rotateY) {
        this.rotateY = rotateY;
        return this;
    }
    @YamlSetMethod("rotateZ")
    public GermAnimationRotate setRotateZ(double rotateZ) {
        this.rotateZ = rotateZ;
        return this;
    }

    @YamlSetMethod("total")
    public GermAnimationRotate setTotal(double total) {
        this.total = total;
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
    @YamlGetMethod("rotateX")
    public double getRotateX() {
        return this.rotateX;
    }
    @YamlGetMethod("rotateY")
    public double getRotateY() {
        return this.rotateY;
    }
    @YamlGetMethod("rotateZ")
    public double getRotateZ() {
        return this.rotateZ;
    }

    @YamlGetMethod("type")
    public int getType() {
        return this.type;
    }

    @YamlGetMethod("total")
    public double getTotal() {
        return this.total;
    }
}
