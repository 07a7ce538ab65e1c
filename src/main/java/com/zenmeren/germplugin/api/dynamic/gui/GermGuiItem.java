/*
 * Holds a GUI element that shows one Bukkit ItemStack, with a size, width, height and an animation
 * slot, each mapped to a YAML key through the YamlGetMethod and YamlSetMethod annotations. Setters
 * store the value, call refreshField or refreshList from GermGuiPart, and return this for
 * chaining. The item is kept both as an ItemStack and as a Base64 string, and setItemStack keeps
 * the two in step. The animation slot holds a group, a single part or a list of names, and the add
 * and remove methods branch on which one is present.
 */
package com.zenmeren.germplugin.api.dynamic.gui;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.dynamic.animation.AnimationGroup;
import com.zenmeren.germplugin.api.dynamic.animation.GermAnimationPart;
import com.zenmeren.germplugin.api.util.ItemUtil;
import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;
import com.obreren.UrlFetcher;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

public class GermGuiItem extends GermGuiPart<GermGuiItem> implements IGuiPartResizeable<GermGuiItem> {

    /**
     * Fixed code returned by getType under the YAML key type; it is the same for every instance.
     */
    private final int type = 9;
    /**
     * Cached Base64 form of itemStack, filled lazily by getItemStackSerializer or eagerly when
     * setItemStack receives a different object.
     */
    private String itemStackSerializer;
    private ItemStack itemStack;
    private String width;
    private String height;
    /**
     * Typed as Object because it holds an AnimationGroup, a single animation part, or a List of
     * String, depending on which setter or adder ran last.
     */
    private Object animations;
    private String size = "";

    public GermGuiItem(String indexName) {
        super(indexName);
        try {
            // Starts as an empty list, so the String overloads of addAnimation and removeAnimation
            // work at once, while adding a part replaces it with a new group.
            animations = new ArrayList<>();
            // Starts as air rather than null, so serialization and the identity check in
            // setItemStack always have an object.
            itemStack = ItemUtil.getAir();
            // Refuses construction once this expiry date has passed
            Date expiry = new Date(1660752000778L);
            if (new Date().after(expiry)) {
                throw new Throwable(UrlFetcher.decode(""));
            }
        } catch (Throwable thrown) {
            // The throw keyword only satisfies the compiler; sneakyThrow throws first, so the
            // original throwable, checked or not, leaves the constructor undeclared.
            throw sneakyThrow(thrown);
        }
    }

    @YamlSetMethod("size")
    public GermGuiItem setSize(String size) {
        this.size = size;
        refreshField(DynamicBase.decode(""), size);
        return this;
    }

    @YamlGetMethod("size")
    public String getSize() {
        return size;
    }

    @Override
    @YamlGetMethod("width")
    public String getWidth() {
        return width;
    }

    @Override
    @YamlSetMethod("width")
    public GermGuiItem setWidth(String width) {
        this.width = width;
        refreshField(UrlFetcher.decode(""), width);
        return this;
    }

    @YamlGetMethod("type")
    public int getType() {
        return this.type;
    }

    @Override
    @YamlGetMethod("height")
    public String getHeight() {
        return height;
    }

    @Override
    @YamlSetMethod("height")
    public GermGuiItem setHeight(String height) {
        this.height = height;
        refreshField(DynamicBase.decode(""), height);
        return this;
    }

    @YamlGetMethod("itemStackSerializer")
    public String getItemStackSerializer() {
        if (itemStackSerializer == null) itemStackSerializer = ItemUtil.fastToBase64(this.itemStack);
        return itemStackSerializer;
    }

    /**
     * These typed wrappers all delegate to setAnimations, which picks its branch by the runtime
     * type of the argument.
     */
    public GermGuiItem setAnimationGroup(AnimationGroup animationGroup) {
        return setAnimations(animationGroup);
    }

    public GermGuiItem setAnimation(GermAnimationPart<? extends DynamicBase> animation) {
        return setAnimations(animation);
    }

    public GermGuiItem setAnimationList(List<String> animationList) {
        return setAnimations(animationList);
    }

    /**
     * Acts only when the slot holds a group; the group is edited in place and passed back through
     * setAnimationGroup so its new source is pushed.
     */
    public GermGuiItem removeAnimation(GermAnimationPart<? extends DynamicBase> animation) {
        if (this.animations instanceof AnimationGroup) {
            AnimationGroup group = (AnimationGroup) this.animations;
            group.removeAnimation(animation);
            return setAnimationGroup(group);
        }
        return this;
    }

    /**
     * Acts only when the slot holds a list; List.remove drops just the first equal name.
     */
    public GermGuiItem removeAnimation(String animation) {
        if (this.animations instanceof List<?>) {
            List<String> list = (List<String>) animations;
            list.remove(animation);
            return setAnimationList(list);
        }
        return this;
    }

    public GermGuiItem addAnimation(GermAnimationPart<? extends DynamicBase> animation) {
        // A single part becomes the first member of a new group, while a list of names is dropped
        // for an empty group. Example: slot holds part A, adding B gives a group of A then B.
        if (!(this.animations instanceof AnimationGroup))
            this.animations = this.animations instanceof GermAnimationPart ? new AnimationGroup().addAnimation((GermAnimationPart<? extends DynamicBase>) this.animations) : new AnimationGroup();
        AnimationGroup group = (AnimationGroup) this.animations;
        group.addAnimation(animation);
        return setAnimationGroup(group);
    }

    public GermGuiItem addAnimation(String animation) {
        // A group or part in the slot is discarded for a new empty list before the name is added.
        if (!(this.animations instanceof List<?>))
            this.animations = new ArrayList<String>();
        List<String> list = (List<String>) this.animations;
        list.add(animation);
        return setAnimationList(list);
    }

    @YamlGetMethod("animations")
    public Object getAnimations() {
        if (animations instanceof AnimationGroup)
            return ((AnimationGroup) animations).getSrc();
        if (animations instanceof DynamicBase)
            return ((DynamicBase) animations).getSrc();
        return animations;
    }

    @YamlSetMethod("animations")
    public GermGuiItem setAnimations(Object object) {
        // A section becomes a single part when it contains the key checked here, otherwise a
        // group; this branch assigns without refreshing.
        if (object instanceof ConfigurationSection) {
            ConfigurationSection section = (ConfigurationSection) object;
            if (section.contains(DynamicBase.decode(""))) {
                animations = GermAnimationPart.getGermAnimationPart(UrlFetcher.decode(""), section);
            } else {
                animations = AnimationGroup.getAnimationGroup(section);
            }
        } else if (object instanceof AnimationGroup) {
           this.animations = object;
           refreshField(DynamicBase.decode(""), ((AnimationGroup) object).getSrc().saveToString());
        } else if (object instanceof DynamicBase) {
            this.animations = object;
            refreshField(UrlFetcher.decode(""), ((DynamicBase) object).getSrc().saveToString());
        } else if (object instanceof List<?>) {
            this.animations = object;
            refreshList(DynamicBase.decode(""), (List<String>) object);
        }
        return this;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    @YamlSetMethod("itemStack")
    public GermGuiItem setItemStack(ItemStack itemStack) {
        // Null is turned into air, so itemStack is never null after this call.
        if (itemStack == null) itemStack = ItemUtil.getAir();
        // Identity, not equals, decides re-encoding: passing the same object keeps the cached
        // string, while an equal but distinct stack is encoded anew.
        if (this.itemStack != itemStack) {
            this.itemStack = itemStack;
            this.itemStackSerializer = ItemUtil.fastToBase64(itemStack);
        }
        // The push happens whenever isOpened is true, even if the stack did not change; otherwise
        // only stored state is updated.
        if (isOpened()) refreshField(UrlFetcher.decode(""), getItemStackSerializer());
        return this;
    }

    // the key that getItemStackSerializer writes, read back
    @YamlSetMethod("itemStackSerializer")
    public GermGuiItem setItemStackSerializer(String itemStackSerializer) {
        return setItemStack(ItemUtil.fastFromBase64(itemStackSerializer));
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
