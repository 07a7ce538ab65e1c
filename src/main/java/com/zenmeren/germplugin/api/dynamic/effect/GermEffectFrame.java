/*
 * Keeps the settings of a frame effect: a list of frame strings, width and height, a long hz, an
 * int cycle, yaw/pitch/roll strings with follow flags, and an animation value. Every setter
 * returns the same instance for chaining, and each accessor carries a YamlGetMethod or
 * YamlSetMethod key. The animation handling matches GermEffectEntity. setAnimations stores a name
 * list, an AnimationGroup or a DynamicBase, and the add/remove helpers change that value and pass
 * it back through setAnimations.
 */
package com.zenmeren.germplugin.api.dynamic.effect;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.dynamic.animation.AnimationGroup;
import com.zenmeren.germplugin.api.dynamic.animation.GermAnimationPart;
import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;
import com.obreren.ConfigNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

public class GermEffectFrame extends GermEffectReusable<GermEffectFrame> implements IEffectPartReusable, IEffectSightRewritable<GermEffectFrame> {
    /**
     * Kept by reference: setFrames stores the caller's list and getFrames returns that same list,
     * so a change made through either is seen by both.
     */
    private List<String> frames;
    private String width, height;
    private String yaw, pitch, roll;
    private boolean followYaw, followPitch;
    /**
     * Together with cycle's -1, these defaults hold only until the matching setter runs. Neither
     * setter checks a range, so zero or negative values are stored as given.
     */
    private long hz = 100;
    private Object animation;
    private int cycle = -1;
    public GermEffectFrame(String indexName) throws Throwable {
        super(indexName);
        // The empty list makes getAnimations return an empty list before any setter runs. The
        // constructor then throws a Throwable once the clock is past a fixed instant, so callers
        // must handle Throwable as the throws clause requires.
        animation = new ArrayList<String>();
        // refuses to work after a fixed expiry date
        if(new Date().after(new Date(1660752000778L))) throw new Throwable(DynamicBase.decode(""));
    }

    @Override
    @YamlSetMethod("pitch")
    public final GermEffectFrame setPitch(String pitch) {
        this.pitch = pitch;
        return this;
    }

    @Override
    @YamlSetMethod("roll")
    public final GermEffectFrame setRoll(String roll) {
        this.roll = roll;
        return this;
    }

    @Override
    @YamlSetMethod("yaw")
    public final GermEffectFrame setYaw(String yaw) {
        this.yaw = yaw;
        return this;
    }

    @Override
    @YamlSetMethod("followYaw")
    public final GermEffectFrame setFollowYaw(boolean followYaw) {
        this.followYaw = followYaw;
        return this;
    }

    @Override
    @YamlSetMethod("followPitch")
    public final GermEffectFrame setFollowPitch(boolean followPitch) {
        this.followPitch = followPitch;
        return this;
    }

    /**
     * Reads no field: the result is always EffectType.FRAME's id, and, unlike GermEffectEntity's
     * getType, this method is final.
     */
    @YamlGetMethod("type")
    public final int getType() {
        return EffectType.FRAME.getTypeId();
    }

    @YamlSetMethod("frames")
    public final GermEffectFrame setFrames(List<String> frames) {
        this.frames = frames;
        return this;
    }

    @YamlSetMethod("hz")
    public final GermEffectFrame setHz(long hz) {
        this.hz = hz;
        return this;
    }

    @YamlGetMethod("frames")
    public final List<String> getFrames() {
        return frames;
    }

    @YamlGetMethod("width")
    public final String getWidth() {
        return width;
    }

    @YamlGetMethod("hz")
    public final long getHz() {
        return hz;
    }

    @YamlGetMethod("height")
    public final String getHeight() {
        return height;
    }

    @Override
    @YamlGetMethod("yaw")
    public final String getYaw() {
        return yaw;
    }

    @Override
    @YamlGetMethod("pitch")
    public final String getPitch() {
        return pitch;
    }

    @Override
    @YamlGetMethod("roll")
    public final String getRoll() {
        return roll;
    }

    @Override
    @YamlGetMethod("followYaw")
    public final boolean isFollowYaw() {
        return followYaw;
    }

    @Override
    @YamlGetMethod("followPitch")
    public final boolean isFollowPitch() {
        return followPitch;
    }

    @YamlGetMethod("cycle")
    public final int getCycle() {
        return cycle;
    }

    @YamlSetMethod("cycle")
    public final GermEffectFrame setCycle(int cycle) {
        this.cycle = cycle;
        return this;
    }

    @YamlSetMethod("height")
    public final GermEffectFrame setHeight(String height) {
        this.height = height;
        return this;
    }

    @YamlSetMethod("width")
    public final GermEffectFrame setWidth(String width) {
        this.width = width;
        return this;
    }

    public GermEffectFrame setAnimationGroup(AnimationGroup animation) {
        return setAnimations(animation);
    }

    public GermEffectFrame setAnimationList(List<String> animation) {
        return setAnimations(animation);
    }

    public GermEffectFrame setAnimation(GermAnimationPart<? extends DynamicBase> animation) {
        return setAnimations(animation);
    }

    /**
     * A section that contains a certain key becomes a GermAnimationPart, and any other section
     * becomes an AnimationGroup. Groups, DynamicBase values and lists are kept as passed, and any
     * other argument, null included, changes nothing. Because this method is final, the typed
     * setters and the add/remove helpers all reach the same code.
     */
    @YamlSetMethod("animations")
    public final GermEffectFrame setAnimations(Object animation) {
        if(animation instanceof ConfigurationSection) {
            ConfigurationSection section = (ConfigurationSection) animation;
            if(section.contains(ConfigNode.decode("")))this.animation = GermAnimationPart.getGermAnimationPart(DynamicBase.decode(""),section);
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
    public final Object getAnimations() {
        return (animation instanceof AnimationGroup ? ((AnimationGroup)animation).getSrc() : animation instanceof DynamicBase ? ((DynamicBase) animation).getSrc(): animation);
    }

    public GermEffectFrame addAnimation(GermAnimationPart<? extends DynamicBase> germAnimationPart) {
        // With a name list held, the list is discarded and an empty group is started. With one
        // part P held, adding Q yields a group of P then Q. With a group held, Q is added to it in
        // place.
        AnimationGroup animationGroup = animation instanceof AnimationGroup ? (AnimationGroup)animation : animation instanceof GermAnimationPart ? new AnimationGroup().addAnimation((GermAnimationPart<? extends DynamicBase>)animation) : new AnimationGroup();
        animationGroup.addAnimation(germAnimationPart);
        return setAnimationGroup(animationGroup);
    }

    public GermEffectFrame removeAnimation(GermAnimationPart<? extends DynamicBase> germAnimationPart) {
        AnimationGroup animationGroup;
        // Only a group can lose a part; a lone part or a name list is returned unchanged, even
        // when it equals the argument.
        if(animation instanceof AnimationGroup) {
            (animationGroup =(AnimationGroup)animation).removeAnimation(germAnimationPart);
        }else {
            return this;
        }
        return setAnimationGroup(animationGroup);
    }

    public GermEffectFrame addAnimation(String animation) {
        // With a list held, the name is appended in place, duplicates included. With a group or
        // part held, it is replaced by a one-element list.
        List<String> strings = this.animation instanceof List ? (List<String>)this.animation : new ArrayList<>();
        strings.add(animation);
        return setAnimationList(strings);
    }

    public GermEffectFrame removeAnimation(String animation) {
        List<String> strings;
        // List.remove(Object) drops only the first equal entry, so a name added twice needs two
        // calls. A missing name leaves the list unchanged.
        if(this.animation instanceof List) {
            (strings = (List<String>)this.animation).remove(animation);
        }else {
            return this;
        }
        return setAnimationList(strings);
    }
}
