/*
 * Holds the settings of a custom entity part: its size, model, animation and texture asset paths,
 * custom-name match strings, display flags and event sound names. Each setting has a getter and a
 * setter that carry the same YAML key, so the YAML layer can read and write the part by key.
 * Setters return the object itself, so calls can be chained. Nothing here checks or converts
 * values; each one is stored exactly as given.
 */
package com.zenmeren.germplugin.api.dynamic.entity;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;

import java.util.Date;

@SuppressWarnings("unused")
public class GermEntityPart<T extends GermEntityPart<? extends DynamicBase>> extends DynamicBase {
    /**
     * Width and height stay 0 until set, and their setters accept any int, including negative
     * values.
     */
    private int entityWidth;
    private int entityHeight;
    /**
     * The path and sound strings start as null, and a setter stores a null argument unchanged.
     */
    private String modelPath;
    private String animationPath;
    private String texturePath;
    private String textureGlowPath;
    /**
     * These two name strings are only stored here; no code in this class compares them against an
     * entity name.
     */
    private String customNameEquals;
    private String customNameContains;
    /**
     * The three flags start as false until set.
     */
    private boolean showName;
    private boolean cancelDefaultSound;
    private boolean showBlood;
    private String onAttackSound;
    private String onDeathSound;
    private String onDamagedSound;
    public GermEntityPart(String index) throws Throwable {
        // DynamicBase's constructor runs with the index before the date check, so it does its work
        // even when this constructor then throws. Because the constructor declares Throwable,
        // callers must catch or declare Throwable.
        super(index);
        // Refuses construction once the fixed expiry date has passed
        Date date = new Date(1660752000778L);
        if (new Date().after(date)) {
            throw new Throwable("");
        }
    }
    /**
     * The getter and setter of each pair share one key string, so renaming a key means changing
     * both annotations together.
     */
    @YamlGetMethod("entityWidth")
    public int getEntityWidth() {
        return entityWidth;
    }
    @YamlSetMethod("entityWidth")
    public GermEntityPart<T> setEntityWidth(int entityWidth) {
        this.entityWidth = entityWidth;
        return this;
    }
    @YamlGetMethod("entityHeight")
    public int getEntityHeight() {
        return entityHeight;
    }
    @YamlSetMethod("entityHeight")
    public GermEntityPart<T> setEntityHeight(int entityHeight) {
        this.entityHeight = entityHeight;
        return this;
    }
    @YamlGetMethod("modelPath")
    public String getModelPath() {
        return modelPath;
    }
    @YamlSetMethod("modelPath")
    public GermEntityPart<T> setModelPath(String modelPath) {
        this.modelPath = modelPath;
        return this;
    }
    @YamlGetMethod("animationPath")
    public String getAnimationPath() {
        return animationPath;
    }
    @YamlSetMethod("animationPath")
    public GermEntityPart<T> setAnimationPath(String animationPath) {
        this.animationPath = animationPath;
        return this;
    }
    @YamlGetMethod("texturePath")
    public String getTexturePath() {
        return texturePath;
    }
    @YamlSetMethod("texturePath")
    public GermEntityPart<T> setTexturePath(String texturePath) {
        this.texturePath = texturePath;
        return this;
    }
    @YamlGetMethod("textureGlowPath")
    public String getTextureGlowPath() {
        return textureGlowPath;
    }
    @YamlSetMethod("textureGlowPath")
    public GermEntityPart<T> setTextureGlowPath(String textureGlowPath) {
        this.textureGlowPath = textureGlowPath;
        return this;
    }

    @YamlGetMethod("customNameEquals")
    public String getCustomNameEquals() {
        return customNameEquals;
    }
    @YamlSetMethod("customNameEquals")
    public GermEntityPart<T> setCustomNameEquals(String customNameEquals) {
        this.customNameEquals = customNameEquals;
        return this;
    }
    @YamlGetMethod("customNameContains")
    public String getCustomNameContains() {
        return customNameContains;
    }
    @YamlSetMethod("customNameContains")
    public GermEntityPart<T> setCustomNameContains(String customNameContains) {
        this.customNameContains = customNameContains;
        return this;
    }

    @YamlGetMethod("showName")
    public boolean isShowName() {
        return showName;
    }
    @YamlSetMethod("showName")
    public GermEntityPart<T> setShowName(boolean showName) {
        this.showName = showName;
        return this;
    }

    @YamlGetMethod("cancelDefaultSound")
    public boolean isCancelDefaultSound() {
        return cancelDefaultSound;
    }
    @YamlSetMethod("cancelDefaultSound")
    public GermEntityPart<T> setCancelDefaultSound(boolean cancelDefaultSound) {
        this.cancelDefaultSound = cancelDefaultSound;
        return this;
    }
    @YamlGetMethod("showBlood")
    public boolean isShowBlood() {
        return showBlood;
    }
    @YamlSetMethod("showBlood")
    public GermEntityPart<T> setShowBlood(boolean showBlood) {
        this.showBlood = showBlood;
        return this;
    }
    /**
     * This setter comes before its getter, but both carry the key onAttackSound, so the order of
     * the methods in the file does not matter.
     */
    @YamlSetMethod("onAttackSound")
    public GermEntityPart<T> setOnAttackSound(String onAttackSound) {
        this.onAttackSound = onAttackSound;
        return this;
    }
    @YamlGetMethod("onAttackSound")
    public String getOnAttackSound() {
        return onAttackSound;
    }
    @YamlGetMethod("onDeathSound")
    public String getOnDeathSound() {
        return onDeathSound;
    }
    @YamlSetMethod("onDeathSound")
    public GermEntityPart<T> setOnDeathSound(String onDeathSound) {
        this.onDeathSound = onDeathSound;
        return this;
    }
    @YamlGetMethod("onDamagedSound")
    public String getOnDamagedSound() {
        return onDamagedSound;
    }
    @YamlSetMethod("onDamagedSound")
    public GermEntityPart<T> setOnDamagedSound(String onDamagedSound) {
        this.onDamagedSound = onDamagedSound;
        return this;
    }
}
