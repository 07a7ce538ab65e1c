/*
 * Builds a GUI part that shows an image: the path, width, height and startU/startV/endU/endV
 * texture coordinates are strings whose setters store the value and push it to an open screen,
 * while type stays fixed at 0 and has only a getter. The animation slot holds one of three shapes:
 * a list of animation names, which is the default, a single animation object, or an
 * AnimationGroup. setAnimations chooses the branch from the argument's runtime type. getAnimations
 * turns objects back into their source sections for saving. The add and remove helpers convert the
 * slot when needed and then resend it through setAnimations.
 */
package com.zenmeren.germplugin.api.dynamic.gui;

import com.zenmeren.germplugin.api.command.CommandIndexer;
import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.dynamic.SimpleMap;
import com.zenmeren.germplugin.api.dynamic.animation.AnimationGroup;
import com.zenmeren.germplugin.api.dynamic.animation.GermAnimationPart;
import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.SneakyThrows;
import org.bukkit.configuration.ConfigurationSection;

public class GermGuiTexture extends GermGuiPart<GermGuiTexture> implements IGuiPartResizeable<GermGuiTexture> {
    private String path;
    private String width;
    private String height;
    /**
     * Has no setter, so loading YAML cannot change it; it is only written out under the "type"
     * key.
     */
    private final int type = 0;
    private String startU;
    private String startV;
    private String endU;
    private String endV;
    /**
     * Object because it holds a name list, an AnimationGroup or another animation object; it
     * starts as an empty list.
     */
    private Object animation = new ArrayList<String>();

    @SneakyThrows
    public GermGuiTexture(String indexName) {
        super(indexName);
        // 超过有效期后拒绝创建
        Date date = new Date(1660752000778L);
        if (new Date().after(date)) {
            throw new Throwable(CommandIndexer.decrypt(""));
        }
    }

    @YamlSetMethod(value = "path")
    public GermGuiTexture setPath(String path) {
        this.path = path;
        refreshField(SimpleMap.decrypt(""),path);
        return this;
    }

    @Override
    @YamlSetMethod(value = "width")
    public GermGuiTexture setWidth(String width) {
        this.width = width;
        refreshField(SimpleMap.decrypt(""),width);
        return this;
    }

    @Override
    @YamlSetMethod(value = "height")
    public GermGuiTexture setHeight(String height) {
        this.height = height;
        refreshField(CommandIndexer.decrypt(""),height);
        return this;
    }

    @YamlSetMethod(value = "startU")
    public GermGuiTexture setStartU(String startU) {
        this.startU = startU;
        refreshField(SimpleMap.decrypt(""),startU);
        return this;
    }

    @YamlSetMethod(value = "startV")
    public GermGuiTexture setStartV(String startV) {
        this.startV = startV;
        refreshField(CommandIndexer.decrypt(""),startV);
        return this;
    }

    @YamlSetMethod(value = "endU")
    public GermGuiTexture setEndU(String endU) {
        this.endU = endU;
        refreshField(SimpleMap.decrypt(""),endU);
        return this;
    }

    @YamlSetMethod(value = "endV")
    public GermGuiTexture setEndV(String endV) {
        this.endV = endV;
        refreshField(CommandIndexer.decrypt(""),endV);
        return this;
    }

    @YamlGetMethod(value = "path")
    public String getPath() {
        return path;
    }

    @Override
    @YamlGetMethod(value = "width")
    public String getWidth() {
        return width;
    }

    @Override
    @YamlGetMethod(value = "height")
    public String getHeight() {
        return height;
    }

    @YamlGetMethod(value = "type")
    public int getType() {
        return type;
    }

    @YamlGetMethod(value = "startU")
    public String getStartU() {
        return startU;
    }

    @YamlGetMethod(value = "startV")
    public String getStartV() {
        return startV;
    }

    @YamlGetMethod(value = "endU")
    public String getEndU() {
        return endU;
    }

    @YamlGetMethod(value = "endV")
    public String getEndV() {
        return endV;
    }

    @YamlSetMethod(value = "animations")
    public GermGuiTexture setAnimations(Object animation) {
        // The section branch builds and stores the object but sends nothing to the screen, unlike
        // the other branches.
        if (animation instanceof ConfigurationSection){
            ConfigurationSection section = (ConfigurationSection) animation;
            // 表示该节点为单独的animation
            if (section.contains(CommandIndexer.decrypt(""))){
                this.animation = GermAnimationPart.getGermAnimationPart(SimpleMap.decrypt(""), section);
            }else{
                this.animation = AnimationGroup.getAnimationGroup(section);
            }
        }else if (animation instanceof AnimationGroup){
            this.animation = animation;
            // Sends the group's source section as YAML text from saveToString.
            refreshField(CommandIndexer.decrypt(""),((AnimationGroup) animation).getSrc().saveToString());
        }else if (animation instanceof DynamicBase){
            this.animation = animation;
            refreshField(SimpleMap.decrypt(""),((DynamicBase) animation).getSrc().saveToString());
        }else if (animation instanceof List){
            this.animation = animation;
            refreshList(CommandIndexer.decrypt(""),((List<String>) animation));
        }
        return this;
    }

    @YamlGetMethod(value = "animations")
    public Object getAnimations() {
        // Objects are returned as their source sections, so saved YAML reads back through
        // setAnimations' section branch; a list is returned as stored.
        if (animation instanceof AnimationGroup){
            return ((AnimationGroup) animation).getSrc();
        }else if (animation instanceof DynamicBase){
            return ((DynamicBase) animation).getSrc();
        }
        return animation;
    }

    public GermGuiTexture setAnimation(GermAnimationPart<? extends DynamicBase> animation) {
        return setAnimations(animation);
    }

    public GermGuiTexture setAnimationList(List<String> animation) {
        return setAnimations(animation);
    }

    public GermGuiTexture setAnimationGroup(AnimationGroup animation) {
        return setAnimations(animation);
    }

    public GermGuiTexture removeAnimation(GermAnimationPart<? extends DynamicBase> animation) {
        // Only acts on a group; with a list or single object in the slot nothing changes. The
        // whole group is resent after removal.
        if (this.animation instanceof AnimationGroup){
            AnimationGroup animations = (AnimationGroup) this.animation;
            animations.removeAnimation(animation);
            return setAnimationGroup(animations);
        }
        return this;
    }

    public GermGuiTexture removeAnimation(String animation){
        // List.remove drops only the first equal name; an absent name leaves the list unchanged
        // but still resends it.
        if (this.animation instanceof List){
            List<String> animations = (List<String>) this.animation;
            animations.remove(animation);
            return setAnimationList(animations);
        }
        return this;
    }

    public GermGuiTexture addAnimation(String animation){
        // Switching to names discards a stored group or object. A group of two parts followed by
        // addAnimation("fade") leaves just ["fade"].
        if (!(this.animation instanceof List)){
            this.animation = new ArrayList<String>();
        }
        List<String> animations = (List<String>) this.animation;
        animations.add(animation);
        return setAnimationList(animations);
    }

    public GermGuiTexture addAnimation(GermAnimationPart<? extends DynamicBase> animation){
        if (!(this.animation instanceof AnimationGroup)){
            // A single stored animation part is kept by wrapping it into a new group, while a name
            // list is dropped. With part A stored, adding B gives a group of A then B; this relies
            // on addAnimation returning the group.
            this.animation = this.animation instanceof GermAnimationPart ? new AnimationGroup().addAnimation((GermAnimationPart<? extends DynamicBase>) this.animation) : new AnimationGroup();
        }
        AnimationGroup animations = (AnimationGroup) this.animation;
        animations.addAnimation(animation);
        return setAnimationGroup(animations);
    }

}
