/*
 * Describes a GIF-type effect whose settings are read from and written to YAML through the
 * annotated getter and setter pairs, each keyed by the string in its annotation. The animation
 * field holds one of several shapes (a list of animation names, an AnimationGroup, or a single
 * animation object), and the add and remove methods convert between these shapes before changing
 * it. Every mutator returns this, so calls can be chained.
 */
package com.zenmeren.germplugin.api.dynamic.effect;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.dynamic.animation.AnimationGroup;
import com.zenmeren.germplugin.api.dynamic.animation.GermAnimationPart;
import com.zenmeren.germplugin.api.util.CommandUtil;
import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;
import com.obreren.PrefetchQueue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

public class GermEffectGif extends GermEffectReusable<GermEffectGif> implements IEffectSightRewritable<GermEffectGif>{

    /**
     * Its runtime type decides which branch every add, remove and get method below takes; the
     * constructor starts it as an empty name list.
     */
    private Object animation;
    /**
     * Angle and size values are kept as strings and passed through unparsed; no range or format
     * check is applied here.
     */
    private String roll;
    private String width;
    private String height;
    private String pitch;
    private String yaw;
    private boolean followYaw;
    private boolean followPitch;
    /**
     * Starts at -1 and stays there unless setCycle or the cycle key assigns another value.
     */
    private int cycle=-1;
    private String path;




    @Override
    @YamlSetMethod("pitch")
    public final GermEffectGif setPitch(String pitch) {
        this.pitch = pitch;
        return this;
    }
    @Override
    @YamlGetMethod("followYaw")
    public final boolean isFollowYaw() {
        return followYaw;
    }

    @Override
    @YamlGetMethod("roll")
    public final String getRoll() {
        return roll;
    }

    @Override
    @YamlSetMethod("roll")
    public final GermEffectGif setRoll(String roll) {
        this.roll = roll;
        return this;
    }

    /**
     * Always reports the fixed GIF id, and there is no matching setter, so the type key is output
     * only.
     */
    @YamlGetMethod("type")
    public int getType() {
        return EffectType.GIF.getTypeId();
    }
    @YamlGetMethod("height")
    public String getHeight() {
        return height;
    }
    @YamlGetMethod("width")
    public String getWidth() {
        return width;
    }

    @Override
    @YamlGetMethod("pitch")
    public final String getPitch() {
        return pitch;
    }

    /**
     * Promotes the animation to a group before adding: a lone GermAnimationPart becomes the
     * group's first member, while any other form, a name list included, is replaced by an empty
     * group and dropped. For example, a list holding one name ends up as a group holding only the
     * new part.
     */
    public GermEffectGif addAnimation(GermAnimationPart<? extends DynamicBase> animation){
        if(this.animation instanceof AnimationGroup){}else {
            this.animation = this.animation instanceof GermAnimationPart ? new AnimationGroup().addAnimation((GermAnimationPart<? extends DynamicBase>)this.animation) : new AnimationGroup();
        }
        AnimationGroup group = ((AnimationGroup)this.animation);
        group.addAnimation(animation);
        return setAnimationGroup(group);
    }


    /**
     * Groups and DynamicBase values return their getSrc() output; a name list or any other stored
     * value is returned as is.
     */
    @YamlGetMethod("animations")
    public Object getAnimations() {
        if(animation instanceof AnimationGroup){
            return ((AnimationGroup) animation).getSrc();
        }else if(animation instanceof DynamicBase){
            return ((DynamicBase) animation).getSrc();
        }
        return animation;
    }

    /**
     * Works on the name-list form only: a group or single part is discarded and replaced by a new
     * list, so mixing name and object additions keeps just the last form used. Duplicate names are
     * stored twice.
     */
    public GermEffectGif addAnimation(String animationName){
        if(this.animation instanceof List){}else {
            this.animation = new ArrayList<>();
        }
        List animationList = ((List)this.animation);
        animationList.add(animationName);
        return setAnimationList(animationList);
    }
    /**
     * Does nothing unless the animation is a list; List.remove drops only the first matching
     * entry.
     */
    public GermEffectGif removeAnimation(String animationName){
        if(this.animation instanceof List){
            List animationList = ((List)this.animation);
            animationList.remove(animationName);
            return setAnimationList(animationList);
        }
        return this;
    }
    @Override
    @YamlGetMethod("yaw")
    public final String getYaw() {
        return yaw;
    }

    @Override
    @YamlGetMethod("followPitch")
    public final boolean isFollowPitch() {
        return followPitch;
    }


    @Override
    @YamlSetMethod("followPitch")
    public final GermEffectGif setFollowPitch(boolean followPitch) {
        this.followPitch = followPitch;
        return this;
    }



    public GermEffectGif(String name) throws Throwable {
        super(name);
        this.animation = new ArrayList();
        // This build refuses to run after a fixed expiry date.
        Date date = new Date(1660752000778L);
        if(new Date().after(date)){
            throw new Throwable(PrefetchQueue.decrypt(""));
        }
    }
    @YamlSetMethod("height")
    public GermEffectGif setHeight(String height) {
        this.height = height;
        return this;
    }
    @YamlSetMethod("width")
    public GermEffectGif setWidth(String width) {
        this.width = width;
        return this;
    }
    /**
     * A ConfigurationSection is parsed into a single animation part when it contains the checked
     * key, or into an AnimationGroup otherwise; groups, DynamicBase values and lists are stored as
     * given. Any other value, null included, leaves the current animation unchanged.
     */
    @YamlSetMethod("animations")
    public GermEffectGif setAnimations(Object animation) {
        if(animation instanceof ConfigurationSection){
            ConfigurationSection section = (ConfigurationSection)animation;
            if(section.contains(CommandUtil.decrypt(""))){
                this.animation = GermAnimationPart.getGermAnimationPart(PrefetchQueue.decrypt(""),section);
            }else{
                this.animation = AnimationGroup.getAnimationGroup(section);
            }
        }else if(animation instanceof AnimationGroup){
            this.animation = animation;
        }else if(animation instanceof DynamicBase){
            this.animation = animation;
        }else if(animation instanceof List){
            this.animation = animation;
        }
        return this;
    }
    public GermEffectGif setAnimationGroup(AnimationGroup group) {
        return setAnimations(group);
    }
    @YamlSetMethod("cycle")
    public GermEffectGif setCycle(int cycle) {
        this.cycle = cycle;
        return this;
    }
    @YamlGetMethod("cycle")
    public int getCycle() {
        return cycle;
    }

    @Override
    @YamlSetMethod("followYaw")
    public final GermEffectGif setFollowYaw(boolean followYaw) {
        this.followYaw = followYaw;
        return this;
    }
    public GermEffectGif setAnimation(GermAnimationPart<? extends DynamicBase> animation) {
        return setAnimations(animation);
    }

    public GermEffectGif setAnimationList(List<String> animationList) {
        return setAnimations(animationList);


    }
    /**
     * Only acts when the animation is a group; in list or single-part form it returns without
     * change.
     */
    public GermEffectGif removeAnimation(GermAnimationPart<? extends DynamicBase> animation){
        if(this.animation instanceof AnimationGroup){
            AnimationGroup group = ((AnimationGroup)this.animation);
            group.removeAnimation(animation);
            return setAnimationGroup(group);
        }
        return this;
    }
    @YamlSetMethod("path")
    public GermEffectGif setPath(String path) {
        this.path = path;
        return this;
    }

    @YamlGetMethod("path")
    public String getPath() {
        return path;
    }

    @Override
    @YamlSetMethod("yaw")
    public final GermEffectGif setYaw(String yaw) {
        this.yaw = yaw;
        return this;
    }
}
