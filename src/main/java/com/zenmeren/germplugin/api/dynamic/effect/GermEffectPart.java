/*
 * Base for effect definitions that carry a duration, x/y/z offsets and a first-person visibility
 * flag, all exposed to YAML through paired getter and setter annotations. The self type T lets the
 * setters and the overridden loadSrc, copyTo and copyFrom return the concrete subclass for
 * chaining. The static getGermEffectPart builds the matching subclass from a section by reading
 * its type, calling a one-String constructor reflectively, and then loading the section into the
 * new part. The spawn methods first send the effect's source to a player and then the placement
 * packet, both keyed by the index name; despawn removes both.
 */
package com.zenmeren.germplugin.api.dynamic.effect;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.RootType;
import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;

import java.lang.reflect.Constructor;
import java.util.Date;

import javax.annotation.Nullable;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public abstract class GermEffectPart<T extends GermEffectPart<? extends DynamicBase>> extends DynamicBase {
    /**
     * Held as text and set to an empty string in the constructor, so getDuration is non-null on a
     * fresh part, while the offsets stay null until they are set.
     */
    private String duration;
    private String offsetX, offsetY, offsetZ;
    private boolean bindEntityFirstPersonVisible=true;
    public GermEffectPart(String indexName) {
        super(indexName);
        try {
            this.duration = "";
            // construction fails once this fixed date has passed
            if (new Date().after(new Date(1660752000778l)))throw new Throwable(DynamicBase.decode(""));
        } catch (Throwable throwable) {
            // Passes any throwable from the block, including the date check, out unchanged through
            // rethrow.
            throw rethrow(throwable);
        }

    }

    @YamlGetMethod("bindEntityFirstPersonVisible")
    public boolean isBindEntityFirstPersonVisible() {
        return bindEntityFirstPersonVisible;
    }
    @YamlSetMethod("bindEntityFirstPersonVisible")
    public T setBindEntityFirstPersonVisible(boolean bindEntityFirstPersonVisible) {
        this.bindEntityFirstPersonVisible = bindEntityFirstPersonVisible;
        // The unchecked cast to T holds only when the concrete class declares itself as T.
        return (T)this;
    }

    @YamlSetMethod("offsetX")
    public T setOffsetX(String offsetX) {
        // String.valueOf stores the text "null" for a null argument instead of null; the same
        // holds for the other offset setters and for setDuration.
        this.offsetX = String.valueOf(offsetX);
        return (T)this;
    }
    @YamlGetMethod("offsetX")
    public String getOffsetX() {
        return this.offsetX;
    }
    @YamlSetMethod("offsetY")
    public T setOffsetY(String offsetY) {
        this.offsetY = String.valueOf(offsetY);
        return (T)this;
    }
    @YamlGetMethod("offsetY")
    public String getOffsetY() {
        return this.offsetY;
    }
    @YamlSetMethod("offsetZ")
    public T setOffsetZ(String offsetZ) {
        this.offsetZ = String.valueOf(offsetZ);
        return (T)this;
    }
    @YamlGetMethod("offsetZ")
    public String getOffsetZ() {
        return this.offsetZ;
    }
    @YamlSetMethod("duration")
    public T setDuration(String duration) {
        this.duration = String.valueOf(duration);
        return (T)this;
    }
    @YamlGetMethod("duration")
    public String getDuration() {
        return duration;
    }
    @Nullable
    public static GermEffectPart<? extends DynamicBase> getGermEffectPart(String clientKey,String indexName,YamlConfiguration yamlConfiguration){
        // Assumes the named child section exists; a missing one passes null down, and the catch in
        // the last overload turns the resulting failure into a logged message and a null return.
        return getGermEffectPart(clientKey,yamlConfiguration.getConfigurationSection(indexName));
    }
    @Nullable
    public static GermEffectPart<? extends DynamicBase> getGermEffectPart(String clientKey,String indexName, ConfigurationSection configurationSection){
        return getGermEffectPart(clientKey,configurationSection.getConfigurationSection(indexName));
    }

    @Nullable
    public static GermEffectPart<? extends DynamicBase> getGermEffectPart(String clientKey, ConfigurationSection configurationSection) {
        //noinspection rawtypes
        Constructor constructor;
        try {
            // A missing type key falls back to -1 before it is mapped to a class.
            Object type=configurationSection.get(DynamicBase.decode(""),Integer.valueOf(-1));
            Class<?> effectClass=EffectType.getEffectClassFromType(type);
            // Each effect class must declare a constructor that takes only the index name;
            // setAccessible lets that constructor be non-public.
            constructor = effectClass.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            GermEffectPart part = (GermEffectPart) constructor.newInstance(clientKey);
            // The new part is named by clientKey rather than by the section's own name, and is
            // then filled from the section.
            return part.loadSrc(configurationSection);
        }catch (Exception e){
            LogUtil.info(clientKey+DynamicBase.decode(""));
            e.printStackTrace();
        }
        return null;
    }

    public String getEffectName() {
        // Same value as getIndexName, which is used as the key in every packet the spawn and
        // despawn methods send.
        return super.getIndexName();
    }
    @Override
    public String getIndexName() {
        return super.getIndexName();
    }
    public void despawn(Player player){
        GermPacketAPI.removeSrc(player, RootType.EFFECT,getIndexName());
        GermPacketAPI.removeEffect(player,getIndexName());
    }
    public void spawnToLocation(Player player, Location location){
        // The public overloads pass the index name as clientKey; the protected ones let subclasses
        // supply a different key.
        this.spawnToLocation(player,getIndexName(),location);
    }
    public void spawnToLocation(Player player, double x,double y,double z){
        this.spawnToLocation(player,getIndexName(),x,y,z);
    }
    public void spawnToLocation(Player player, double x,double y,double z,double pitch,double yaw,double roll){
        this.spawnToLocation(player,getIndexName(),x,y,z,pitch,yaw,roll);
    }
    public void spawnToEntity(Player player, Entity entity){
        this.spawnToEntity(player,getIndexName(),entity);
    }
    public void spawnToEntity(Player player, Entity entity,double pitch,double yaw,double roll){
        this.spawnToEntity(player,getIndexName(),entity,pitch,yaw,roll);
    }
    protected void spawnToLocation(Player player, String clientKey, Location location){
        // The location must be in the player's world, otherwise this throws before any packet is
        // sent.
        if (location.getWorld()!=player.getWorld())throw new RuntimeException(DynamicBase.decode(""));
        // The source goes first, then the placement that refers to it by index name.
        GermPacketAPI.sendSrc(player, RootType.EFFECT,getIndexName(),this.getSrc());
        // Pitch and yaw come from the Location; roll is always sent as 0.0.
        GermPacketAPI.sendEffect(player,getIndexName(),clientKey,location.getX(),location.getY(),location.getZ(),location.getPitch(),location.getYaw(),0.0D);
    }
    protected void spawnToLocation(Player player, String clientKey, double x,double y,double z){
        // This overload makes no world check and sends no rotation.
        GermPacketAPI.sendSrc(player, RootType.EFFECT,getIndexName(),this.getSrc());
        GermPacketAPI.sendEffect(player,getIndexName(),clientKey,x,y,z);
    }
    protected void spawnToLocation(Player player, String clientKey, double x,double y,double z,double pitch,double yaw,double roll){
        GermPacketAPI.sendSrc(player, RootType.EFFECT,getIndexName(),this.getSrc());
        GermPacketAPI.sendEffect(player,getIndexName(),clientKey,x,y,z,pitch,yaw,roll);
    }
    protected void spawnToEntity(Player player, String clientKey, Entity entity){
        // The target entity must share the player's world, as with the location overload.
        if (entity.getWorld()!=player.getWorld())throw new RuntimeException(DynamicBase.decode(""));
        GermPacketAPI.sendSrc(player, RootType.EFFECT,getIndexName(),this.getSrc());
        GermPacketAPI.sendEffectToEntity(player,getIndexName(),clientKey,entity);
    }
    protected void spawnToEntity(Player player, String clientKey, Entity entity,double pitch,double yaw,double roll){
        if (entity.getWorld()!=player.getWorld())throw new RuntimeException(DynamicBase.decode(""));
        GermPacketAPI.sendSrc(player, RootType.EFFECT,getIndexName(),this.getSrc());
        GermPacketAPI.sendEffectToEntity(player,getIndexName(),clientKey,entity,pitch,yaw,roll);
    }

    @Override
    public T loadSrc(ConfigurationSection configurationSection){
        // Narrows the base result to T so calls can be chained; the other loadSrc, copyTo and
        // copyFrom overrides do the same.
        return (T)super.loadSrc(configurationSection);
    }
    @Override
    public T loadSrc(String indexName,ConfigurationSection configurationSection){
        return (T)super.loadSrc(indexName,configurationSection);
    }

    @Override
    public T copyTo(DynamicBase dynamicBase){
        return (T)super.copyTo(dynamicBase);
    }
    @Override
    public T copyFrom(DynamicBase dynamicBase){
        return (T)super.copyFrom(dynamicBase);
    }

    // throws a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
