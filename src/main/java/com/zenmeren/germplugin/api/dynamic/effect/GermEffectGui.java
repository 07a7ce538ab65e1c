/*
 * Describes a GUI-type effect that shows a GermGuiScreen, with its options mapped to YAML keys
 * through the annotated getter and setter pairs. The screen comes from an inline configuration
 * section or from a screen name, and getGui resolves it lazily and caches it. Each spawnToLocation
 * and spawnToEntity override first marks the screen as ready for the receiving player and queues
 * it with GuiManager, then delegates to the superclass version with the same arguments.
 */
package com.zenmeren.germplugin.api.dynamic.effect;

import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.zenmeren.germplugin.api.dynamic.gui.GuiManager;
import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;
import com.obreren.EffectParameter;
import com.obreren.ResourceSyncPlugin;

import java.util.Date;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class GermEffectGui extends GermEffectPart<GermEffectGui> implements IEffectSightRewritable<GermEffectGui> {
    private String guiName;
    /**
     * Defaults to 1, while interactiveDistance has no initializer and starts at 0.
     */
    private double scale = 1;

    /**
     * guiSrc and guiName are only inputs for building gui; once gui is set, getGui returns it and
     * ignores both.
     */
    private ConfigurationSection guiSrc;
    private GermGuiScreen gui;
    private double interactiveDistance;

    private String pitch;
    private String yaw;
    private String roll;
    private boolean followYaw;
    private boolean followPitch;

    public GermEffectGui(String name) throws Throwable {
        super(name);
        // This build refuses to run after a fixed expiry date.
        Date date = new Date(1660752000778L);
        if(new Date().after(date)){
            throw new Throwable(EffectParameter.decode(""));
        }
    }

    @YamlGetMethod("interactiveDistance")
    public double getInteractiveDistance() {
        return interactiveDistance;
    }

    /**
     * Registers the screen before calling super, so it is queued for the player by the time the
     * superclass spawn runs; if getGui throws, nothing is spawned.
     */
    @Override
    protected void spawnToLocation(Player player, String clientKey, double x, double y, double z, double pitch, double yaw, double roll) {
        getGui().setReadyPlayer(player);
        GuiManager.addReadyOpenGui(player,getGui());
        super.spawnToLocation(player, clientKey, x, y, z, pitch, yaw, roll);
    }

    /**
     * Same ready-and-queue step as the coordinate overload, for a Location target.
     */
    @Override
    protected void spawnToLocation(Player player, String clientKey, Location location) {
        getGui().setReadyPlayer(player);
        GuiManager.addReadyOpenGui(player,getGui());
        super.spawnToLocation(player, clientKey, location);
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
    @YamlGetMethod("pitch")
    public final String getPitch() {
        return pitch;
    }

    @Override
    protected void spawnToLocation(Player player, String clientKey, double x, double y, double z) {
        getGui().setReadyPlayer(player);
        GuiManager.addReadyOpenGui(player,getGui());
        super.spawnToLocation(player, clientKey, x, y, z);
    }

    @Override
    @YamlGetMethod("followPitch")
    public final boolean isFollowPitch() {
        return followPitch;
    }

    @YamlSetMethod("interactiveDistance")
    public GermEffectGui setInteractiveDistance(double interactiveDistance) {
        this.interactiveDistance = interactiveDistance;
        return this;
    }

    @Override
    @YamlSetMethod("pitch")
    public final GermEffectGui setPitch(String pitch) {
        this.pitch = pitch;
        return this;
    }

    @Override
    @YamlSetMethod("followYaw")
    public final GermEffectGui setFollowYaw(boolean followYaw) {
        this.followYaw = followYaw;
        return this;
    }

    @YamlGetMethod("guiName")
    public String getGuiName() {
        return guiName;
    }

    @YamlGetMethod("scale")
    public double getScale() {
        return scale;
    }

    @YamlSetMethod("scale")
    public GermEffectGui setScale(double scale) {
        this.scale = scale;
        return this;
    }

    @Override
    @YamlGetMethod("yaw")
    public final String getYaw() {
        return yaw;
    }

    @Override
    @YamlSetMethod("followPitch")
    public final GermEffectGui setFollowPitch(boolean followPitch) {
        this.followPitch = followPitch;
        return this;
    }

    /**
     * Resolves in priority order: the cached screen, then one built from the inline section under
     * this effect's getIndexName(), then one looked up by guiName; with none of these it throws.
     * The result is cached, so later changes to the section or name do not rebuild it.
     */
    @NotNull
    public GermGuiScreen getGui() {
        if(isNull(gui)){
            if(isNotNull(guiSrc)){
                gui = GermGuiScreen.getGermGuiScreen(getIndexName(), guiSrc);
            }else if(isNotNull(guiName)){
                gui = ResourceSyncPlugin.getGuiScreen(guiName);
            }else {
                throw new RuntimeException(EffectParameter.decrypt(""));
            }
        }
        return gui;
    }
    /**
     * Sets the cached screen directly, which takes priority over any section or name on the next
     * getGui call.
     */
    public GermEffectGui setGui(GermGuiScreen gui){
        this.gui = gui;
        return this;
    }
    @YamlSetMethod("guiName")
    public GermEffectGui setGuiName(String guiName) {
        this.guiName = guiName;
        return this;
    }
    @Override
    @YamlSetMethod("roll")
    public final GermEffectGui setRoll(String roll) {
        this.roll = roll;
        return this;
    }
    @YamlGetMethod("type")
    public int getType() {
        return EffectType.GUI.getTypeId();
    }
    /**
     * Does not clear an already resolved screen, so it only takes effect if set before the first
     * getGui call.
     */
    @YamlSetMethod("gui")
    public GermEffectGui setGui(ConfigurationSection guiSrc) {
        this.guiSrc = guiSrc;
        return this;
    }
    /**
     * With a screen cached, re-reads the section named by the screen's gui name from its source
     * and stores it back in guiSrc, so the gui key reflects the screen in use; otherwise returns
     * the stored section, which may be null.
     */
    @YamlGetMethod("gui")
    public ConfigurationSection getGuiSrc() {
        if(isNotNull(gui)){
            return this.guiSrc = gui.getSrc().getConfigurationSection(gui.getGuiName());
        }
        return guiSrc;
    }
    @Override
    @YamlSetMethod("yaw")
    public final GermEffectGui setYaw(String yaw) {
        this.yaw = yaw;
        return this;
    }
    /**
     * Same ready-and-queue step as the location overloads, before spawning on an entity.
     */
    @Override
    protected void spawnToEntity(Player player, String clientKey, Entity entity, double pitch, double yaw, double roll) {
        getGui().setReadyPlayer(player);
        GuiManager.addReadyOpenGui(player,getGui());

        super.spawnToEntity(player, clientKey, entity, pitch, yaw, roll);
    }
    @Override
    protected void spawnToEntity(Player player, String clientKey, Entity entity) {
        getGui().setReadyPlayer(player);
        GuiManager.addReadyOpenGui(player,getGui());
        super.spawnToEntity(player, clientKey, entity);
    }
    private static boolean isNull(Object o) {
        return null==o;
    }

    private static boolean isNotNull(Object o) {
        return null!=o;
    }
}
