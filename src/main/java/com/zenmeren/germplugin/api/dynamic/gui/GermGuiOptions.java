/*
 * Holds the screen-wide options of a GUI and maps each one to a YAML key through the
 * @YamlGetMethod and @YamlSetMethod pairs, so YamlBeans can load and save the object. Most setters
 * store the new value and, when the options already belong to a GermGuiScreen, call sendDos with a
 * message built from a prefix, the GUI name, a separator and the value's text. Layout and drag are
 * nested beans that YamlBeans converts to and from fresh configuration sections. Animations live
 * in one untyped field that may hold a list of names, a single part, a group or any raw value.
 */
package com.zenmeren.germplugin.api.dynamic.gui;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.dynamic.animation.AnimationGroup;
import com.zenmeren.germplugin.api.dynamic.animation.GermAnimationPart;
import com.zenmeren.germplugin.api.exception.YamlBeanException;
import com.zenmeren.germplugin.api.util.BukkitUtil;
import com.zenmeren.germplugin.api.yaml.YamlBeans;
import com.zenmeren.germplugin.api.yaml.YamlField;
import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;
import com.obreren.CryptoUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Every setter returns this so calls can be chained, which fits the self-typed GermGuiPart parent.
 */
public class GermGuiOptions extends GermGuiPart<GermGuiOptions> {
    private boolean interactiveHud;
    private boolean guide;
    /**
     * Starts as an empty list; the add and remove helpers test its runtime type before use, and
     * setAnimations can replace it with any object, including null.
     */
    private Object animations = new ArrayList<>();

    /**
     * Positions and sizes are kept as text and forwarded unparsed, so this class never checks
     * their format.
     */
    private String startX;
    private String startY;
    private String startZ;
    private String width;
    private String height;

    /**
     * Stays null until set; the null value is still sent as text by setOpenSound.
     */
    private String openSound = null;
    private boolean escCancel;
    private boolean escCloseOnly;
    private boolean dropCursorItem = false;
    private boolean consume = true;
    private List<String> closeDos = new ArrayList<>();
    private List<String> openDos = new ArrayList<>();
    /**
     * Held by reference, so later edits to the caller's section change these options too.
     */
    private ConfigurationSection keyDos;
    private Drag drag;
    private GermGuiLayout layout;

    private GermGuiOptions(String indexName) throws Throwable {
        super(YamlBeanException.decode(""));
        // Refuses construction after the built-in expiry date
        Date date = new Date(1660752000778L);
        if (isNonZero(new Date().after(date) ? 1 : 0)) {
            throw new Throwable(BukkitUtil.getText(""));
        }
    }

    /**
     * Runs the same expiry check as the private constructor but rethrows through sneakyThrow, so
     * callers need no throws clause and still receive the original Throwable.
     */
    public GermGuiOptions() {
        super(YamlBeanException.decode(""));
        try {
            // Refuses construction after the built-in expiry date
            Date date = new Date(1660752000778L);
            if (isNonZero(new Date().after(date) ? 1 : 0)) {
                throw new Throwable(BukkitUtil.getText(""));
            }
        } catch (Throwable thrown) {
            // The throw keyword is there only for the compiler; sneakyThrow never returns
            // normally.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked throwable leaves the method without
        // being wrapped or declared.
        throw (T) thrown;
    }

    /**
     * The int-taking helpers are paired with ternaries that turn each boolean test into 1 or 0.
     */
    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }


    /**
     * Always reports the options as enabled; setEnable discards its argument, so these methods
     * cannot switch the options off.
     */
    @Override
    public Object getEnable() {
        return true;
    }

    @Override
    public GermGuiOptions setEnable(Object enable) {
        return this;
    }

    public Drag getDrag(){
        return drag;
    }

    public GermGuiOptions setDrag(Drag drag){
        this.drag = drag;
        return this;
    }


    /**
     * Serialises the layout into a new YamlConfiguration on every call, so edits to the returned
     * section do not reach the layout; returns null when no layout is set.
     */
    @YamlGetMethod("layout")
    public final ConfigurationSection getSrcLayout(){
        if(isNull(layout)) return null;
        YamlConfiguration cs = new YamlConfiguration();
        YamlBeans.beansYaml(layout, cs);
        return cs;
    }

    public GermGuiLayout getGermGuiLayout(){
        return layout;
    }

    /**
     * Fills a fresh GermGuiLayout from the section and hands it to the typed setter; neither
     * layout setter notifies the screen.
     */
    @YamlSetMethod("layout")
    public final GermGuiOptions setLayout(ConfigurationSection cs) throws Throwable {
        return setLayout(YamlBeans.beansJava(cs, new GermGuiLayout()));
    }

    public final GermGuiOptions setLayout(GermGuiLayout layout){
        this.layout = layout;
        return this;
    }

    @YamlGetMethod("drag")
    public ConfigurationSection getSrcDrag(){
        if(isNull(drag)) return null;
        YamlConfiguration cs = new YamlConfiguration();
        YamlBeans.beansYaml(drag, cs);
        return cs;
    }

    /**
     * Builds the bean with new Drag(), so it throws once the Drag expiry check fails, and it
     * passes on any failure from beansJava.
     */
    @YamlSetMethod("drag")
    public GermGuiOptions setDrag(ConfigurationSection cs) throws Throwable {
        return setDrag(YamlBeans.beansJava(cs, new Drag()));
    }





    /**
     * If the field holds anything but a List, such as a group or a single part, that value is
     * dropped and a new list is started; for example, with a group stored, adding "a" leaves just
     * ["a"]. An existing list is changed in place, including one the caller passed to
     * setAnimationList.
     */
    @SuppressWarnings("unchecked")
    public GermGuiOptions addAnimation(String name){
        if(isZero(animations instanceof List ? 1 : 0)){
            animations = new ArrayList<String>();
        }
        List<String> list = (List<String>) animations;
        list.add(name);
        return setAnimationList(list);
    }

    /**
     * Does nothing unless a List is stored; List.remove drops only the first entry equal to the
     * name.
     */
    @SuppressWarnings("unchecked")
    public GermGuiOptions removeAnimation(String name){
        if(isNonZero(animations instanceof List ? 1 : 0)){
            List<String> list = (List<String>) animations;
            list.remove(name);
            return setAnimationList(list);
        }
        return this;
    }

    /**
     * A single stored part becomes the first member of a new group, so storing part A and adding B
     * gives a group of A then B; anything else, including a list of names, is discarded.
     */
    public GermGuiOptions addAnimation(GermAnimationPart<? extends DynamicBase> part){
        if(isZero(animations instanceof AnimationGroup ? 1 : 0)){
            animations = animations instanceof GermAnimationPart ? new AnimationGroup().addAnimation((GermAnimationPart<? extends DynamicBase>) animations) : new AnimationGroup();
        }
        AnimationGroup group = (AnimationGroup) animations;
        group.addAnimation(part);
        return setAnimationGroup(group);
    }

    public GermGuiOptions removeAnimation(GermAnimationPart<? extends DynamicBase> part){
        if(isNonZero(animations instanceof AnimationGroup ? 1 : 0)){
            AnimationGroup group = (AnimationGroup) animations;
            group.removeAnimation(part);
            return setAnimationGroup(group);
        }
        return this;
    }


    /**
     * These three typed setters all funnel into setAnimations, which stores non-section values
     * unchanged.
     */
    public GermGuiOptions setAnimationGroup(AnimationGroup group){
        return setAnimations(group);
    }

    public GermGuiOptions setAnimationList(List<String> list){
        return setAnimations(list);
    }

    public GermGuiOptions setAnimation(GermAnimationPart<? extends DynamicBase> part){
        return setAnimations(part);
    }



    /**
     * Groups and other DynamicBase values are turned into their source form for YAML; lists and
     * anything else are returned as stored, so a returned list is the live one.
     */
    @YamlGetMethod("animations")
    public Object getAnimations() {
        return animations instanceof AnimationGroup ? ((AnimationGroup) animations).getSrc() : animations instanceof DynamicBase ? ((DynamicBase) animations).getSrc() : animations;
    }

    /**
     * A section holding the marker key is read as a single animation part, any other section as a
     * group; non-section values, null included, are stored as given, and no message is sent to the
     * screen.
     */
    @YamlSetMethod("animations")
    public GermGuiOptions setAnimations(Object obj) {
        if(isNonZero(obj instanceof ConfigurationSection ? 1 : 0)){
            ConfigurationSection cs = (ConfigurationSection) obj;
            if(isNonZero(cs.contains(YamlBeanException.decode("")) ? 1 : 0)){
                animations = GermAnimationPart.getGermAnimationPart(BukkitUtil.getText(""), cs);
            }else{
                animations = AnimationGroup.getAnimationGroup(cs);
            }
        }
        else animations = obj;
        return this;
    }

    @YamlGetMethod("guide")
    public boolean isGuide() {
        return guide;
    }

    /**
     * The boolean becomes "true" or "false" through string concatenation; if no screen is attached
     * yet, the value is only stored and nothing is sent.
     */
    @YamlSetMethod("guide")
    public GermGuiOptions setGuide(boolean guide) {
        this.guide = guide;
        GermGuiScreen gs = this.getGermGuiScreen();
        if(isNotNull(gs)){
            String guiName = gs.getGuiName();
            gs.sendDos(YamlBeanException.decode("") + guiName + BukkitUtil.getText("") + guide);
        }
        return this;
    }

    @YamlGetMethod("interactiveHud")
    public boolean isInteractiveHud() {
        return interactiveHud;
    }

    @YamlSetMethod("interactiveHud")
    public GermGuiOptions setInteractiveHud(boolean interactiveHud) {
        this.interactiveHud = interactiveHud;
        GermGuiScreen gs = this.getGermGuiScreen();
        if(isNotNull(gs)){
            String guiName = gs.getGuiName();
            gs.sendDos(YamlBeanException.decode("") + guiName + BukkitUtil.getText("") + interactiveHud);
        }
        return this;
    }

    @YamlGetMethod("height")
    public String getHeight() {
        return height;
    }

    /**
     * A null height is sent as the text "null", since Java string concatenation writes null that
     * way; the other string setters behave the same.
     */
    @YamlSetMethod("height")
    public GermGuiOptions setHeight(String height) {
        this.height = height;
        GermGuiScreen gs = this.getGermGuiScreen();
        if(isNotNull(gs)){
            String guiName = gs.getGuiName();
            gs.sendDos(YamlBeanException.decode("") + guiName + BukkitUtil.getText("") + height);
        }
        return this;
    }

    @YamlGetMethod("dropCursorItem")
    public boolean isDropCursorItem() {
        return dropCursorItem;
    }

    @YamlSetMethod("dropCursorItem")
    public GermGuiOptions setDropCursorItem(boolean dropCursorItem) {
        this.dropCursorItem = dropCursorItem;
        GermGuiScreen gs = this.getGermGuiScreen();
        if(isNotNull(gs)){
            String guiName = gs.getGuiName();
            gs.sendDos(YamlBeanException.decode("") + guiName + BukkitUtil.getText("") + dropCursorItem);
        }
        return this;
    }

    @YamlGetMethod("consume")
    public boolean isConsume() {
        return consume;
    }

    @YamlSetMethod("consume")
    public GermGuiOptions setConsume(boolean consume) {
        this.consume = consume;
        GermGuiScreen gs = this.getGermGuiScreen();
        if(isNotNull(gs)){
            String guiName = gs.getGuiName();
            gs.sendDos(YamlBeanException.decode("") + guiName + BukkitUtil.getText("") + consume);
        }
        return this;
    }

    @YamlGetMethod("closeDos")
    public List<String> getCloseDos() {
        return closeDos;
    }

    /**
     * The list is stored by reference; a null or empty list sends a fixed fallback text instead,
     * otherwise the entries are joined with the separator, so ["a", "b"] is sent as a, separator,
     * b.
     */
    @YamlSetMethod("closeDos")
    public GermGuiOptions setCloseDos(List<String> closeDos) {
        this.closeDos = closeDos;
        GermGuiScreen gs = this.getGermGuiScreen();
        if(isNotNull(gs)){
            String guiName = gs.getGuiName();
            gs.sendDos(YamlBeanException.decode("") + guiName + BukkitUtil.getText("") + (isNotNull(closeDos) && !closeDos.isEmpty() ? String.join(BukkitUtil.getText(""), closeDos) : YamlBeanException.decode("")));
        }
        return this;
    }

    @YamlGetMethod("escCancel")
    public boolean isEscCancel() {
        return escCancel;
    }

    @YamlSetMethod("escCancel")
    public GermGuiOptions setEscCancel(boolean escCancel) {
        this.escCancel = escCancel;
        GermGuiScreen gs = this.getGermGuiScreen();
        if(isNotNull(gs)){
            String guiName = gs.getGuiName();
            gs.sendDos(YamlBeanException.decode("") + guiName + BukkitUtil.getText("") + escCancel);
        }
        return this;
    }

    @YamlGetMethod("escCloseOnly")
    public boolean isEscCloseOnly() {
        return escCloseOnly;
    }

    @YamlSetMethod("escCloseOnly")
    public GermGuiOptions setEscCloseOnly(boolean escCloseOnly) {
        this.escCloseOnly = escCloseOnly;
        GermGuiScreen gs = this.getGermGuiScreen();
        if(isNotNull(gs)){
            String guiName = gs.getGuiName();
            gs.sendDos(YamlBeanException.decode("") + guiName + BukkitUtil.getText("") + escCloseOnly);
        }
        return this;
    }

    /**
     * Unlike the getter-first order of the other pairs, the setter comes first here; this has no
     * effect on the YAML mapping, which goes by the annotation keys.
     */
    @YamlSetMethod("openSound")
    public GermGuiOptions setOpenSound(String openSound) {
        this.openSound = openSound;
        GermGuiScreen gs = this.getGermGuiScreen();
        if(isNotNull(gs)){
            String guiName = gs.getGuiName();
            gs.sendDos(YamlBeanException.decode("") + guiName + BukkitUtil.getText("") + openSound);
        }
        return this;
    }

    @YamlGetMethod("openSound")
    public String getOpenSound() {
        return openSound;
    }

    @YamlGetMethod("width")
    public String getWidth() {
        return width;
    }

    @YamlSetMethod("width")
    public GermGuiOptions setWidth(String width) {
        this.width = width;
        GermGuiScreen gs = this.getGermGuiScreen();
        if(isNotNull(gs)){
            String guiName = gs.getGuiName();
            gs.sendDos(YamlBeanException.decode("") + guiName + BukkitUtil.getText("") + width);
        }
        return this;
    }

    @YamlGetMethod("startX")
    public String getStartX() {
        return startX;
    }

    @YamlSetMethod("startX")
    public GermGuiOptions setStartX(String startX) {
        this.startX = startX;
        GermGuiScreen gs = this.getGermGuiScreen();
        if(isNotNull(gs)){
            String guiName = gs.getGuiName();
            gs.sendDos(YamlBeanException.decode("") + guiName + BukkitUtil.getText("") + startX);
        }
        return this;
    }

    @YamlGetMethod("startY")
    public String getStartY() {
        return startY;
    }

    @YamlSetMethod("startY")
    public GermGuiOptions setStartY(String startY) {
        this.startY = startY;
        GermGuiScreen gs = this.getGermGuiScreen();
        if(isNotNull(gs)){
            String guiName = gs.getGuiName();
            gs.sendDos(YamlBeanException.decode("") + guiName + BukkitUtil.getText("") + startY);
        }
        return this;
    }

    @YamlGetMethod("startZ")
    public String getStartZ() {
        return startZ;
    }

    @YamlSetMethod("startZ")
    public GermGuiOptions setStartZ(String startZ) {
        this.startZ = startZ;
        GermGuiScreen gs = this.getGermGuiScreen();
        if(isNotNull(gs)){
            String guiName = gs.getGuiName();
            gs.sendDos(YamlBeanException.decode("") + guiName + BukkitUtil.getText("") + startZ);
        }
        return this;
    }

    @YamlGetMethod("openDos")
    public List<String> getOpenDos() {
        return openDos;
    }

    /**
     * Sent the same way as closeDos: a null or empty list sends the fallback text, otherwise the
     * entries are joined with the separator.
     */
    @YamlSetMethod("openDos")
    public GermGuiOptions setOpenDos(List<String> openDos) {
        this.openDos = openDos;
        GermGuiScreen gs = this.getGermGuiScreen();
        if(isNotNull(gs)){
            String guiName = gs.getGuiName();
            gs.sendDos(YamlBeanException.decode("") + guiName + BukkitUtil.getText("") + (isNotNull(openDos) && !openDos.isEmpty() ? String.join(BukkitUtil.getText(""), openDos) : YamlBeanException.decode("")));
        }
        return this;
    }

    /**
     * Returns the same section reference as getSrcKeyDos; neither copies it.
     */
    public ConfigurationSection getKeyDos() {
        return keyDos;
    }

    @YamlGetMethod("keyDos")
    public ConfigurationSection getSrcKeyDos() {
        return keyDos;
    }

    /**
     * Before sending, only the top-level keys (getKeys(false)) are copied into a new
     * YamlConfiguration and its saveToString text is appended; a null keyDos sends the text of an
     * empty configuration.
     */
    @YamlSetMethod("keyDos")
    public GermGuiOptions setKeyDos(ConfigurationSection keyDos) {
        this.keyDos = keyDos;
        GermGuiScreen gs = this.getGermGuiScreen();
        if(isNotNull(gs)){
            String guiName = gs.getGuiName();
            YamlConfiguration cs = new YamlConfiguration();
            // Copying into cs, not serialising keyDos directly, sends only the section's own
            // top-level entries as a standalone document.
            if(isNotNull(keyDos)) keyDos.getKeys(false).forEach(s -> {
                cs.set(s, keyDos.get(s));
            });
            gs.sendDos(YamlBeanException.decode("") + guiName + BukkitUtil.getText("") + cs.saveToString());
        }
        return this;
    }

    public static class Drag {
        @YamlField("locationX")
        String locationX;
        @YamlField("locationY")
        String locationY;
        @YamlField("width")
        String width;
        @YamlField("height")
        String height;

        /**
         * Because this constructor can throw, every way of making a Drag, including the YAML
         * setter in the outer class, fails once the check trips.
         */
        public Drag() throws Throwable {
            // Refuses construction after the built-in expiry date
            Date date = new Date(1660752000778L);
            if (isNonZero(new Date().after(date) ? 1 : 0)) {
                throw new Throwable(YamlBeanException.decode(""));
            }
        }

        private static boolean isNonZero(int i) {
            return i != 0;
        }

        public String getLocationX() {
            return locationX;
        }

        public Drag setLocationX(String locationX) {
            this.locationX = locationX;
            return this;
        }

        public String getLocationY() {
            return locationY;
        }

        public Drag setLocationY(String locationY) {
            this.locationY = locationY;
            return this;
        }

        public String getWidth() {
            return width;
        }

        public Drag setWidth(String width) {
            this.width = width;
            return this;
        }

        public String getHeight() {
            return height;
        }

        public Drag setHeight(String height) {
            this.height = height;
            return this;
        }

        /**
         * Joins the four values between fixed text pieces in the order locationX, locationY,
         * width, height; StringBuilder writes a null field as "null".
         */
        @Override
        public String toString() {
            return new StringBuilder(CryptoUtil.decrypt("")).append(getLocationX()).append(YamlBeanException.decode("")).append(getLocationY()).append(CryptoUtil.decrypt("")).append(getWidth()).append(YamlBeanException.decode("")).append(getHeight()).append(CryptoUtil.decrypt("")).toString();
        }
    }
}
