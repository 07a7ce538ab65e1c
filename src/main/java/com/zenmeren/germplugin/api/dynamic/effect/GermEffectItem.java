/*
 * Describes an item-shaped effect: an ItemStack to show, string-valued pitch, yaw and roll, flags
 * for following the viewer's pitch and yaw, and an animation slot. Methods tagged with
 * YamlSetMethod and YamlGetMethod pair up by key to read and write these values from configuration
 * sections. The animation slot holds one of several shapes: a list of names, an AnimationGroup,
 * another DynamicBase, or whatever a section parses into. The add and remove helpers convert or
 * change that slot in place and then pass it back through setAnimations.
 */
package com.zenmeren.germplugin.api.dynamic.effect;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.dynamic.animation.AnimationGroup;
import com.zenmeren.germplugin.api.dynamic.animation.GermAnimationPart;
import com.zenmeren.germplugin.api.util.BukkitUtil;
import com.zenmeren.germplugin.api.util.ItemUtil;
import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GermEffectItem extends GermEffectReusable<GermEffectItem> implements IEffectSightRewritable<GermEffectItem> {

    /**
     * Starts as a brick so getItemStack has a stack before any setter runs; the constructor then
     * gives it a display name and an empty lore list.
     */
    private ItemStack itemStack=new ItemStack(Material.BRICK);
    private String pitch,yaw,roll;
    private boolean followPitch,followYaw;
    /**
     * Typed as Object because it may hold a List of names, an AnimationGroup or another
     * DynamicBase; getAnimations and the add and remove helpers branch on whichever it currently
     * holds.
     */
    private Object animation;
    public GermEffectItem(String indexName) {
        super(indexName);
        try {
            ItemMeta itemMeta=itemStack.getItemMeta();
            itemMeta.setDisplayName(DynamicBase.decode(""));
            itemMeta.setLore(Lists.newArrayList());
            itemStack.setItemMeta(itemMeta);
            // An empty name list is the default, so the String-based add and remove helpers work
            // on a fresh instance without first replacing the slot.
            animation=new ArrayList<String>();

            // construction fails once this fixed date has passed
            if (new Date().after(new Date(1660752000778l)))throw new Throwable(BukkitUtil.decode(""));
        } catch (Throwable throwable) {
            // Any failure in the block, including the date check, leaves the constructor unchanged
            // by way of rethrow, even though the constructor declares no checked exceptions.
            throw rethrow(throwable);
        }

    }

    @YamlSetMethod("animations")
    public GermEffectItem setAnimations(Object animations){
        // A section is parsed by its content: if it contains the decoded key it is read as a
        // single GermAnimationPart, otherwise as an AnimationGroup.
        if (animations instanceof ConfigurationSection){
            ConfigurationSection section = (ConfigurationSection) animations;
            if (section.contains(BukkitUtil.decode(""))){
                this.animation=GermAnimationPart.getGermAnimationPart(DynamicBase.decode(""),section);
            }else {
                this.animation=AnimationGroup.getAnimationGroup(section);
            }
        }else if (animations instanceof AnimationGroup){
            this.animation=animations;
        }else if (animations instanceof DynamicBase){
            // Covers single GermAnimationPart values, which setAnimation passes in, and any other
            // DynamicBase.
            this.animation=animations;
        }else if (animations instanceof List){
            this.animation=animations;
        }
        // Null or any other type falls through all branches and leaves the previous animation in
        // place.
        return this;
    }
    @YamlSetMethod("itemStack")
    public final GermEffectItem setItemStack(ConfigurationSection itemStackSrc){
        // Both strings fall back to a decoded default when their key is missing; getStringList
        // yields an empty list rather than null when the lore key is absent.
        String idAndDamage=itemStackSrc.getString(DynamicBase.decode(""),BukkitUtil.decode(""));
        String displayName=itemStackSrc.getString(DynamicBase.decode(""),BukkitUtil.decode(""));
        List<String>lore=itemStackSrc.getStringList(DynamicBase.decode(""));

        // Replaces the whole stack, so meta set earlier through setItemStack(ItemStack) is lost;
        // only the parsed id, display name and lore are applied.
        itemStack=ItemUtil.getItemStackByID(idAndDamage);
        ItemMeta itemMeta=itemStack.getItemMeta();
        itemMeta.setDisplayName(displayName);
        itemMeta.setLore(lore);
        itemStack.setItemMeta(itemMeta);
        return this;
    }
    @YamlGetMethod("itemStack")
    public final ConfigurationSection getSrcItemStack(){
        YamlConfiguration yamlConfiguration=new YamlConfiguration();
        // Stores the numeric type id and durability joined into one string, the same single value
        // that setItemStack reads back as idAndDamage.
        yamlConfiguration.set(DynamicBase.decode(""),itemStack.getTypeId()+BukkitUtil.decode("")+itemStack.getDurability());
        yamlConfiguration.set(DynamicBase.decode(""),itemStack.getItemMeta().getDisplayName());
        yamlConfiguration.set(BukkitUtil.decode(""),itemStack.getItemMeta().getLore());
        return yamlConfiguration;
    }
    @YamlGetMethod("animations")
    public Object getAnimations(){
         // AnimationGroup is tested first, and it and other DynamicBase values are turned back
         // into their source sections through getSrc so the result can be written out; a name list
         // is returned as it stands.
         if (this.animation instanceof AnimationGroup){
             return ((AnimationGroup) animation).getSrc();
         } else if (this.animation instanceof DynamicBase){
             return ((DynamicBase)this.animation).getSrc();
         }else {
             return this.animation;
         }
    }
    @YamlGetMethod("yaw")
    @Override
    public final String getYaw(){
        // The rotation values are kept as the strings given and are not parsed here.
        return yaw;
    }
    @YamlGetMethod("pitch")
    @Override
    public final String getPitch(){
        return pitch;
    }
    @YamlGetMethod("roll")
    @Override
    public final String getRoll(){
        return roll;
    }
    @YamlSetMethod("yaw")
    @Override
    public final GermEffectItem setYaw(String yaw){
        this.yaw=yaw;
        return this;
    }
    @YamlSetMethod("pitch")
    @Override
    public final GermEffectItem setPitch(String pitch){
        this.pitch=pitch;
        return this;
    }
    @YamlSetMethod("roll")
    @Override
    public final GermEffectItem setRoll(String roll){
        this.roll=roll;
        return this;
    }
    @YamlSetMethod("followYaw")
    @Override
    public final GermEffectItem setFollowYaw(boolean followYaw){
        this.followYaw=followYaw;
        return this;
    }
    @YamlSetMethod("followPitch")
    @Override
    public final GermEffectItem setFollowPitch(boolean followPitch){
        this.followPitch=followPitch;
        return this;
    }
    @YamlGetMethod("followYaw")
    @Override
    public final boolean isFollowYaw(){
        return followYaw;
    }
    @YamlGetMethod("followPitch")
    @Override
    public final boolean isFollowPitch(){
        return followPitch;
    }
    /**
     * Sets the stack directly and leaves its meta as it is, unlike the section-based overload,
     * which rebuilds it from the section.
     */
    public final void setItemStack(ItemStack itemStack) {
        this.itemStack = itemStack;
    }
    public final ItemStack getItemStack() {
        return itemStack;
    }


    public GermEffectItem setAnimationList(final List<String> animationList){
        return setAnimations(animationList);
    }

    public GermEffectItem setAnimationGroup(final AnimationGroup animationGroup){
        return setAnimations(animationGroup);
    }

    public GermEffectItem setAnimation(final GermAnimationPart<? extends DynamicBase>animation){
        return setAnimations(animation);
    }

    public GermEffectItem removeAnimation(final String name){
        // Only acts when the slot holds a name list; the list is changed in place and then handed
        // back through setAnimations, which stores that same instance.
        if (!(animation instanceof List))return this;
        List<String>list=(List<String>)animation;
        list.remove(name);
        return setAnimationList(list);
    }
    public GermEffectItem removeAnimation(final GermAnimationPart<? extends DynamicBase>animation){
        // Only acts when the slot holds an AnimationGroup; a single part or a name list is left
        // alone.
        if (!(this.animation instanceof AnimationGroup))return this;
        AnimationGroup animationGroup=(AnimationGroup)this.animation;
        animationGroup.removeAnimation(animation);
        return setAnimationGroup(animationGroup);
    }

    public GermEffectItem addAnimation(final String name){
        // A slot that is not a list, such as a group or a single part, is dropped and replaced by
        // a new list. Example: with a group stored, addAnimation("a") leaves the list ["a"].
        if (!(animation instanceof List)){
            animation=new ArrayList<String>();
        }
        List<String>list=(List<String>)animation;
        list.add(name);
        return setAnimationList(list);
    }

    public GermEffectItem addAnimation(GermAnimationPart<? extends DynamicBase> animation){
        if (!(this.animation instanceof AnimationGroup)){
            // A single part already in the slot is kept by wrapping it in a new group; a name list
            // or anything else is dropped. Example: with part P stored, adding Q leaves a group
            // holding P and Q.
            this.animation=this.animation instanceof GermAnimationPart ? new AnimationGroup().addAnimation((GermAnimationPart<? extends DynamicBase>)this.animation) : new AnimationGroup();
        }
        AnimationGroup animationGroup=(AnimationGroup)this.animation;
        animationGroup.addAnimation(animation);
        return setAnimationGroup(animationGroup);
    }
    @YamlGetMethod("type")
    public int getType() {
        // Reports EffectType.ITEM's id; GermEffectPart.getGermEffectPart maps a stored type
        // through EffectType to choose which class to construct.
        return EffectType.ITEM.getTypeId();
    }

    // throws a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
