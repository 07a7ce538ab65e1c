/*
 * Holds one animation part of type 0: a move amount and an offset for each axis, all stored as
 * text and each tied to one YAML key by an annotated setter and getter pair. The double and int
 * overloads convert with String.valueOf and call the annotated String setter, so every path into a
 * field passes through that one method. The type value has a getter but no setter.
 */
package com.zenmeren.germplugin.api.dynamic.animation;

import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;

import java.util.Date;

public class GermAnimationMove extends GermAnimationPart<GermAnimationMove> {
    private String moveX;
    private String moveY;
    private String moveZ;
    private String offsetX;
    private String offsetY;
    private String offsetZ;
    /**
     * Unlike the other fields, no setter carries the type key, so this value stays 0.
     */
    private final int type = 0;

    public GermAnimationMove(String indexName) throws Throwable {
        super(indexName);

        // The class refuses to work after a fixed expiry date.
        Date expiry = new Date(1660752000778L);
        if (new Date().after(expiry)) {
            // The expiry test runs after super, so the parent constructor has already run by the
            // time this throws.
            throw new Throwable("");
        }
    }

    @YamlSetMethod("moveX")
    public GermAnimationMove setMoveX(String moveX) {
        this.moveX = moveX;
        return this;
    }

    @YamlSetMethod("moveY")
    public GermAnimationMove setMoveY(String moveY) {
        this.moveY = moveY;
        return this;
    }

    @YamlSetMethod("moveZ")
    public GermAnimationMove setMoveZ(String moveZ) {
        this.moveZ = moveZ;
        return this;
    }

    @YamlSetMethod("offsetX")
    public GermAnimationMove setOffsetX(String offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    @YamlSetMethod("offsetY")
    public GermAnimationMove setOffsetY(String offsetY) {
        this.offsetY = offsetY;
        return this;
    }


    @YamlSetMethod("offsetZ")
    public GermAnimationMove setOffsetZ(String offsetZ) {
        this.offsetZ = offsetZ;
        return this;
    }

    public GermAnimationMove setMoveX(double moveX) {
        // For example, setMoveX(1.5) stores 1.5, and setMoveX(2.0) stores 2.0 rather than 2.
        return this.setMoveX(String.valueOf(moveX));
    }

    public GermAnimationMove setMoveY(double moveY) {
        return this.setMoveY(String.valueOf(moveY));
    }

    public GermAnimationMove setMoveZ(double moveZ) {
        return this.setMoveZ(String.valueOf(moveZ));
    }

    public GermAnimationMove setOffsetX(double offsetX) {
        return this.setOffsetX(String.valueOf(offsetX));
    }


    public GermAnimationMove setOffsetY(double offsetY) {
        return this.setOffsetY(String.valueOf(offsetY));
    }

    public GermAnimationMove setOffsetZ(double offsetZ) {
        return this.setOffsetZ(String.valueOf(offsetZ));
    }

    public GermAnimationMove setMoveX(int moveX) {
        // The int overload stores whole numbers without a decimal part, so setMoveX(2) stores 2.
        // Without this overload, an int argument would widen to the double overload and store 2.0.
        return this.setMoveX(String.valueOf(moveX));
    }

    public GermAnimationMove setMoveY(int moveY) {
        return this.setMoveY(String.valueOf(moveY));
    }

    public GermAnimationMove setMoveZ(int moveZ) {
        return this.setMoveZ(String.valueOf(moveZ));
    }

    public GermAnimationMove setOffsetX(int offsetX) {
        return this.setOffsetX(String.valueOf(offsetX));
    }


    public GermAnimationMove setOffsetY(int offsetY) {
        return this.setOffsetY(String.valueOf(offsetY));
    }

    public GermAnimationMove setOffsetZ(int offsetZ) {
        return this.setOffsetZ(String.valueOf(offsetZ));
    }

    @YamlGetMethod("moveX")
    public String getMoveX() {
        // Returns null until a moveX setter has run, since the field has no initial value.
        return this.moveX;
    }

    @YamlGetMethod("moveY")
    public String getMoveY() {
        return this.moveY;
    }

    @YamlGetMethod("moveZ")
    public String getMoveZ() {
        return this.moveZ;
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

    @YamlGetMethod("type")
    public int getType() {
        return this.type;
    }
}
