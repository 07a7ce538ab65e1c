/*
 * Keeps the settings of an entity effect: name, model, yaw/pitch/roll strings with follow flags,
 * two look-at strings and one animation value, each exposed through
 * YamlGetMethod/YamlSetMethod-tagged accessors. Every setter returns the same instance so calls
 * can be chained. The animation value has one of several runtime shapes, and setAnimations is the
 * one place that stores it. The add and remove helpers read the current shape, change it, and
 * store the result again through setAnimations.
 */
package com.zenmeren.germplugin.api.dynamic.effect;

import com.zenmeren.germplugin.api.KeyType;
import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.dynamic.animation.AnimationGroup;
import com.zenmeren.germplugin.api.dynamic.animation.GermAnimationPart;
import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

public class GermEffectEntity extends GermEffectReusable<GermEffectEntity> implements IEffectSightRewritable<GermEffectEntity> {
    private String name,model;
    private boolean followPitch, followYaw;
    private String yaw;
    private String pitch;
    private String roll;
    /**
     * Holds a List of names, an AnimationGroup or another DynamicBase, so every reader checks its
     * type with instanceof before casting.
     */
    private Object animation;
    private String lookAtX = "";
    private String lookAtY = "";
    public GermEffectEntity(String indexName) throws Throwable {
        super(indexName);
        // Starting with an empty list means getAnimations returns an empty list before any setter
        // runs, and addAnimation(String) appends to it. The check that follows throws a Throwable
        // once the current time is past a fixed instant, which is why callers must handle
        // Throwable.
        animation = new ArrayList<String>();
        // refuses to work after a fixed expiry date
        if(new Date().after(new Date(1660752000778L))) throw new Throwable(KeyType.decode(""));
    }

    @Override
    @YamlGetMethod("yaw")
    public final String getYaw() {
        return yaw;
    }

    @Override
    @YamlSetMethod("yaw")
    public final GermEffectEntity setYaw(String yaw) {
        this.yaw = yaw;
        return this;
    }

    @Override
    @YamlGetMethod("followYaw")
    public final boolean isFollowYaw() {
        return followYaw;
    }

    @Override
    @YamlSetMethod("followYaw")
    public final GermEffectEntity setFollowYaw(boolean followYaw) {
        this.followYaw = followYaw;
        return this;
    }

    @Override
    @YamlSetMethod("pitch")
    public final GermEffectEntity setPitch(String pitch) {
        this.pitch = pitch;
        return this;
    }

    @Override
    @YamlSetMethod("followPitch")
    public final GermEffectEntity setFollowPitch(boolean followPitch) {
        this.followPitch = followPitch;
        return this;
    }

    @Override
    @YamlSetMethod("roll")
    public final GermEffectEntity setRoll(String roll) {
        this.roll = roll;
        return this;
    }

    /**
     * Not final, unlike the other getters; it reads no field and has no setter, always reporting
     * EffectType.ENTITY's id.
     */
    @YamlGetMethod("type")
    public int getType() {
        return EffectType.ENTITY.getTypeId();
    }

    @YamlGetMethod("model")
    public final String getModel() {
        return this.model;
    }

    @YamlSetMethod("model")
    public final GermEffectEntity setModel(String model) {
        this.model = model;
        return this;
    }

    @YamlSetMethod("name")
    public final GermEffectEntity setName(String name) {
        this.name = name;
        return this;
    }

    @YamlSetMethod("")
    public final GermEffectEntity setLookAtX(String lookAtX) {
        this.lookAtX = lookAtX;
        return this;
    }

    @YamlSetMethod("")
    public final GermEffectEntity setLookAtY(String lookAtY) {
        this.lookAtY = lookAtY;
        return this;
    }

    @YamlGetMethod("")
    public final String getLookAtX() {
        return lookAtX;
    }

    @YamlGetMethod("")
    public final String getLookAtY() {
        return lookAtY;
    }

    @YamlGetMethod("name")
    public final String getName() {
        return name;
    }

    @Override
    @YamlGetMethod("pitch")
    public final String getPitch() {
        return pitch;
    }

    @Override
    @YamlGetMethod("followPitch")
    public final boolean isFollowPitch() {
        return followPitch;
    }

    @Override
    @YamlGetMethod("roll")
    public final String getRoll() {
        return roll;
    }

    public GermEffectEntity setAnimationGroup(AnimationGroup animation) {
        return setAnimations(animation);
    }

    public GermEffectEntity setAnimationList(List<String> animation) {
        return setAnimations(animation);
    }

    public GermEffectEntity setAnimation(GermAnimationPart<? extends DynamicBase> animation) {
        return setAnimations(animation);
    }

    /**
     * A ConfigurationSection is parsed: it becomes a GermAnimationPart if it contains a certain
     * key, and an AnimationGroup otherwise. An AnimationGroup, any DynamicBase or any List is
     * stored as passed. Any other argument, null included, leaves the field untouched and still
     * returns this.
     */
    @YamlSetMethod("animations")
    public GermEffectEntity setAnimations(Object animation) {
        if(animation instanceof ConfigurationSection) {
            ConfigurationSection section = (ConfigurationSection) animation;
            if(section.contains(KeyType.decodeText(""))) this.animation = GermAnimationPart.getGermAnimationPart(KeyType.decode(""),section);
            else this.animation = AnimationGroup.getAnimationGroup(section);
        }else if(animation instanceof AnimationGroup) {
            this.animation = animation;
        }else if(animation instanceof DynamicBase){
            this.animation = animation;
        }else if(animation instanceof List){
            this.animation = animation;
        }
        return this;
    }

    @YamlGetMethod("animations")
    public Object getAnimations() {
        // A group or a DynamicBase is returned through getSrc(), but a list is returned itself, so
        // later add/remove calls on names change the object the caller holds.
        return (animation instanceof AnimationGroup ? ((AnimationGroup)animation).getSrc() : animation instanceof DynamicBase ? ((DynamicBase) animation).getSrc() : animation);
    }

    public GermEffectEntity addAnimation(GermAnimationPart<? extends DynamicBase> germAnimationPart) {
        // If a group is held, it is extended in place. If a single GermAnimationPart is held, it
        // becomes the first entry of a new group. Otherwise a fresh group is used and any name
        // list is dropped. For example, holding part A and adding B gives a group of A then B.
        AnimationGroup animationGroup = animation instanceof AnimationGroup ? (AnimationGroup)animation : animation instanceof GermAnimationPart ? new AnimationGroup().addAnimation((GermAnimationPart<? extends DynamicBase>)animation) : new AnimationGroup();
        animationGroup.addAnimation(germAnimationPart);
        return setAnimationGroup(animationGroup);
    }

    public GermEffectEntity removeAnimation(GermAnimationPart<? extends DynamicBase> germAnimationPart) {
        AnimationGroup animationGroup;
        if(animation instanceof AnimationGroup) {
            (animationGroup =(AnimationGroup)animation).removeAnimation(germAnimationPart);
        }else {
            return this;
        }
        return setAnimationGroup(animationGroup);
    }

    public GermEffectEntity addAnimation(String animation) {
        // If a group or part is held, it is replaced by a new list, so adding "x" then leaves just
        // ["x"]. A held List is assumed to contain names.
        List<String> strings = this.animation instanceof List ? (List<String>)this.animation : new ArrayList<>();
        strings.add(animation);
        return setAnimationList(strings);
    }

    public GermEffectEntity removeAnimation(String animation) {
        List<String> strings;
        if(this.animation instanceof List) {
            (strings = (List<String>)this.animation).remove(animation);
        }else {
            return this;
        }
        return setAnimationList(strings);
    }
}
