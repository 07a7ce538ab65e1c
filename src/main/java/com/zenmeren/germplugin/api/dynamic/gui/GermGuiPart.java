/*
 * Builds one element of a GUI screen, holding its enable flag, X/Y/Z position strings, init
 * actions and tooltip lines, each read from and written to YAML through annotated getter/setter
 * pairs. Every setter stores the value and then calls refreshField or refreshList, which send a
 * command through the screen's sendDos only when a screen can be reached from this part or its
 * chain of parents. Before attachment, setters only store. The static getGermGuiPart factory picks
 * a concrete subclass through GuiType from the section's type entry, creates it reflectively and
 * loads the section into it.
 */
package com.zenmeren.germplugin.api.dynamic.gui;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.dynamic.SimpleMap;
import com.zenmeren.germplugin.api.util.BukkitUtil;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;
import com.obreren.DataStore;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import lombok.Getter;
import lombok.SneakyThrows;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * T is the concrete subclass, so setters can return (T) this for chaining; the unchecked cast
 * holds only while subclasses pass themselves as T, as GermGuiTexture does.
 */
public abstract class GermGuiPart<T extends GermGuiPart<? extends DynamicBase>> extends GermGuiCallback<Enum<?>, T> {
    @Getter
    private final SimpleMap simpleMap = new SimpleMap();
    /**
     * 是否可以
     */
    private Object enable = true;
    private String locationX;
    private String locationY;
    private String locationZ;
    private List<String> initDos = new ArrayList<>();
    private List<String> tooltip = new ArrayList<>();
    /**
     * Null for a top-level part; getGermGuiScreen and getRealName walk up through it.
     */
    private GermGuiPart<? extends DynamicBase> parent = null;
    /**
     * Usually set only on the part attached to the screen; nested parts leave it null and inherit
     * it through parent.
     */
    private GermGuiScreen germGuiScreen;

    protected void setParentPart(GermGuiPart<? extends DynamicBase> parent) {
        this.parent = parent;
    }

    public GermGuiPart<? extends DynamicBase> getParentPart() {
        return parent;
    }

    @Override
    public T loadSrc(String key, ConfigurationSection src) {
        return loadSrc(src.getConfigurationSection(key));
    }

    @Override
    public T loadSrc(ConfigurationSection src) {
        return (T) super.loadSrc(src);
    }

    @YamlSetMethod(value = "enable")
    public T setEnable(Object enable) {
        this.enable = enable;
        // Sent through String.valueOf, so a Boolean true goes out as "true".
        refreshField(BukkitUtil.decrypt(""),String.valueOf(enable));
        return (T) this;
    }

    /**
     * Autoboxes, so a value set here always satisfies isEnable.
     */
    public T setEnable(boolean enable) {
        this.enable = enable;
        refreshField(DataStore.decrypt(""),String.valueOf(enable));
        return (T) this;
    }

    @YamlGetMethod(value = "enable")
    public Object getEnable() {
        return enable;
    }

    @YamlSetMethod(value = "locationX")
    public T setLocationX(String locationX) {
        this.locationX = locationX;
        refreshField(BukkitUtil.decrypt(""),locationX);
        return (T) this;
    }

    @YamlGetMethod(value = "locationX")
    public String getLocationX() {
        return locationX;
    }

    @YamlSetMethod(value = "locationY")
    public T setLocationY(String locationY) {
        this.locationY = locationY;
        refreshField(DataStore.decrypt(""),locationY);
        return (T) this;
    }

    @YamlGetMethod(value = "locationY")
    public String getLocationY() {
        return locationY;
    }

    @YamlSetMethod(value = "locationZ")
    public T setLocationZ(String locationZ) {
        this.locationZ = locationZ;
        refreshField(BukkitUtil.decrypt(""),locationZ);
        return (T) this;
    }

    @YamlGetMethod(value = "locationZ")
    public String getLocationZ() {
        return locationZ;
    }

    @YamlSetMethod(value = "initDos")
    public T setInitDos(List<String> initDos) {
        // Stores the caller's list itself, so later changes to it reach the screen only when a
        // setter is called again.
        this.initDos = initDos;
        refreshList(DataStore.decrypt(""),initDos);
        return (T) this;
    }

    @YamlGetMethod(value = "initDos")
    public List<String> getInitDos() {
        return initDos;
    }

    @YamlSetMethod(value = "tooltip")
    public T setTooltip(List<String> tooltip) {
        this.tooltip = tooltip;
        refreshList(BukkitUtil.decrypt(""),tooltip);
        return (T) this;
    }

    @YamlGetMethod(value = "tooltip")
    public List<String> getTooltip() {
        return tooltip;
    }

    /**
     * Numeric overloads convert with String.valueOf: 3 stores "3", while the double 3.0 stores
     * "3.0".
     */
    public T setLocationX(int locationX) {
        return setLocationX(String.valueOf(locationX));
    }

    public T setLocationX(double locationX) {
        return setLocationX(String.valueOf(locationX));
    }

    public T setLocationY(int locationY) {
        return setLocationY(String.valueOf(locationY));
    }

    public T setLocationY(double locationY) {
        return setLocationY(String.valueOf(locationY));
    }

    public T setLocationZ(int locationZ) {
        return setLocationZ(String.valueOf(locationZ));
    }

    public T setLocationZ(double locationZ) {
        return setLocationZ(String.valueOf(locationZ));
    }

    @SneakyThrows
    public GermGuiPart(String indexName) {
        super(indexName);
        // 超过有效期后拒绝创建
        Date date = new Date(1660752000778L);
        if (new Date().after(date)) {
            throw new Throwable(BukkitUtil.decrypt(""));
        }
    }

    protected T setGermGuiScreen(GermGuiScreen germGuiScreen){
        this.germGuiScreen = germGuiScreen;
        return (T) this;
    }

    /**
     * Null whenever no screen can be reached up the parent chain.
     */
    public Player getPlayer(){
        if (Objects.nonNull(getGermGuiScreen())){
            return getGermGuiScreen().getPlayer();
        }
        return null;
    }

    public GermGuiScreen getGermGuiScreen() {
        // 自身未设置时，沿parent向上查找
        return Objects.isNull(germGuiScreen) ? Objects.isNull(parent) ? null : parent.getGermGuiScreen() : germGuiScreen;
    }

    /**
     * Recursive: part "b" inside part "a" yields "a", then the separator, then "b", and each
     * further level prefixes its ancestors the same way.
     */
    public String getRealName() {
        if (Objects.isNull(parent)){
            return getIndexName();
        }
        return parent.getRealName() + DataStore.decrypt("") + getIndexName();
    }

    protected void refreshField(String fieldName, Object value) {
        GermGuiScreen screen;
        // Without a reachable screen this does nothing, and the update is not queued for later.
        if (Objects.nonNull(screen = getGermGuiScreen())){
            String guiName = screen.getGuiName();
            String realName = getRealName();
            screen.sendDos(BukkitUtil.decrypt("") + guiName + DataStore.decrypt("") + realName + BukkitUtil.decrypt("") + fieldName + DataStore.decrypt("") + value);
        }
    }

    protected void refreshList(String fieldName, List<String> list) {
        GermGuiScreen screen;
        if (Objects.nonNull(screen = getGermGuiScreen())){
            String guiName = screen.getGuiName();
            String realName = getRealName();
            // A null or empty list sends a fixed placeholder; otherwise the elements are joined
            // with a separator in list order.
            String joined = Objects.isNull(list) || list.isEmpty() ? BukkitUtil.decrypt("") : String.join(DataStore.decrypt(""),list);
            screen.sendDos(BukkitUtil.decrypt("") + guiName + DataStore.decrypt("") + realName + BukkitUtil.decrypt("") + fieldName + DataStore.decrypt("") + joined);
        }
    }

    public static GermGuiPart<? extends DynamicBase> getGermGuiPart(String indexName, ConfigurationSection section){
        try {
            // A section must carry the type entry unless indexName matches the one special name,
            // which skips that check and is given type -1.
            if (!section.contains(BukkitUtil.decrypt("")) && !indexName.equalsIgnoreCase(DataStore.decrypt(""))){
                throw new RuntimeException(BukkitUtil.decrypt("") + indexName);
            }
            Object type;

            if (indexName.equalsIgnoreCase(DataStore.decrypt(""))){
                 type = -1;
            }else{
                type = section.get(BukkitUtil.decrypt(""));
            }
            Constructor constructor = GuiType.getGermGuiPartClass(type).getDeclaredConstructor(String.class);
            // Lets subclasses keep a non-public String constructor.
            constructor.setAccessible(true);
            GermGuiPart germGuiPart = (GermGuiPart) constructor.newInstance(indexName);
            return germGuiPart.loadSrc(section);
        } catch (Exception e) {
            LogUtil.info(DataStore.decrypt("") + indexName + BukkitUtil.decrypt(""));
            e.printStackTrace();
        }
        return null;
    }

    public static GermGuiPart<? extends DynamicBase> getGermGuiPart(String indexName,String rootNoteName,ConfigurationSection section){
        // If rootNoteName names no section, the null section fails in the main overload, which
        // then returns null.
        return getGermGuiPart(indexName,section.getConfigurationSection(rootNoteName));
    }

    public static GermGuiPart<? extends DynamicBase> getGermGuiPart(String indexName,String rootNoteName,YamlConfiguration section){
        return getGermGuiPart(indexName,section.getConfigurationSection(rootNoteName));
    }

    public boolean isOpened() {
        return Objects.nonNull(getGermGuiScreen()) && getGermGuiScreen().isOpened();
    }

    public T copyTo(T copyTarget) {
        return (T) super.copyTo(copyTarget);
    }

    public T copyFrom(T copySource) {
        return (T) super.copyFrom(copySource);
    }

    public boolean isEnable(){
        // For example, after setEnable("yes") through YAML, this throws instead of guessing a
        // truth value.
        if (enable instanceof Boolean){
            return (boolean) enable;
        }
        throw new RuntimeException(DataStore.decrypt(""));
    }

}
