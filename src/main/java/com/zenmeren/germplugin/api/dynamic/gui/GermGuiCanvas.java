/*
 * Models a GUI canvas part that holds an ordered list of child parts plus an optional background,
 * drag area, layout and animation setting, and keeps its YAML source in step with them. During
 * loading, the setters tagged with YamlSetMethod receive configuration sections and turn them into
 * objects through getGermGuiPart or YamlBeans. For saving, the YamlGetMethod getters rebuild
 * sections from those objects. Most plain setters call refreshField or refreshList so the stored
 * source matches the field. Adding a child, removing one or changing the background is also pushed
 * to the owning screen through sendDos when one is attached, and an added child reaches
 * GuiOpenPacket once the canvas is open.
 */
package com.zenmeren.germplugin.api.dynamic.gui;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.dynamic.animation.AnimationGroup;
import com.zenmeren.germplugin.api.dynamic.animation.GermAnimationPart;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.zenmeren.germplugin.api.yaml.YamlBeans;
import com.zenmeren.germplugin.api.yaml.YamlField;
import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;
import com.obreren.GuiOpenPacket;
import com.obreren.RequestSigner;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class GermGuiCanvas extends GermGuiPart<GermGuiCanvas> implements IGuiPartContainer, IGuiPartInteractive<GermGuiCanvas>, IGuiPartResizeable<GermGuiCanvas> {

    /**
     * Drag area settings; while null, getSrcDrag returns null instead of a section.
     */
    private Drag drag;
    /**
     * The single background part; setBackground(GermGuiPart) accepts only a part whose index name
     * equals a fixed decoded value, and either setter makes this canvas its parent.
     */
    private GermGuiPart<? extends DynamicBase> background;
    private boolean invalid = false;
    private String width;
    private String height;
    private GermGuiLayout layout;
    /**
     * Holds one of three shapes: a List of animation names, an AnimationGroup, or a single
     * DynamicBase animation part. The add and remove methods convert between these shapes, and
     * getAnimations turns the object forms back into source sections.
     */
    private Object animations;
    /**
     * Constant 11, returned by getType under the type key.
     */
    private final int typeCode = 11;
    /**
     * Child parts in display order; sortGuiPart reorders it in place, while getGuiParts hands out
     * a copy so that edits to the copy leave this list alone.
     */
    private final List<GermGuiPart<? extends DynamicBase>> guiParts = new LinkedList<>();

    public GermGuiCanvas(String indexName) throws Throwable {
        super(indexName);
        // Starting with an empty name list lets addAnimation(String) append without first
        // converting.
        animations = new ArrayList<String>();
        // Refuses to construct after the build's expiry time
        Date date = new Date(1660752000778L);
        if (new Date().after(date)) throw new Throwable(DynamicBase.decode(""));
    }

    /**
     * Builds the background from the loaded section through getGermGuiPart under a fixed decoded
     * key. Any exception is printed and logged with the canvas index name rather than thrown, so
     * loading of the other fields continues.
     */
    @YamlSetMethod("background")
    public void setBackground(ConfigurationSection src) {
        try {
            background = getGermGuiPart(DynamicBase.decode(""), src);
            background.setParentPart(this);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.info(getIndexName() + DynamicBase.decode("")  + background);
        }
    }

    /**
     * Dispatches on the argument's runtime type. A section is parsed as a single animation part
     * when it contains a particular decoded key, otherwise as an AnimationGroup, and in that
     * branch the source is not refreshed. An AnimationGroup or DynamicBase is stored and its
     * serialized source written with refreshField; a List is stored and written with refreshList.
     * Any other type, including null, leaves animations unchanged.
     */
    @YamlSetMethod("animations")
    public GermGuiCanvas setAnimations(Object obj) {
        if (obj instanceof ConfigurationSection) {
            ConfigurationSection src = (ConfigurationSection) obj;
            if (src.contains(DynamicBase.decode(""))) {
                this.animations = GermAnimationPart.getGermAnimationPart(DynamicBase.decode(""), src);
            } else {
                this.animations = AnimationGroup.getAnimationGroup(src);
            }
        } else {
            if (obj instanceof AnimationGroup) {
                this.animations = obj;
                refreshField(DynamicBase.decode(""), ((AnimationGroup) obj).getSrc().saveToString());
                return this;
            }
            if (obj instanceof DynamicBase) {
                this.animations = obj;
                refreshField(DynamicBase.decode(""), ((DynamicBase) obj).getSrc().saveToString());
                return this;
            }
            if (obj instanceof List) {
                this.animations = obj;
                refreshList(DynamicBase.decode(""), (List<String>) obj);
            }
        }
        return this;
    }

    public GermGuiCanvas setAnimationList(List<String> list) {
        return setAnimations(list);
    }

    public GermGuiCanvas setAnimationGroup(AnimationGroup group) {
        return setAnimations(group);
    }

    /**
     * If a group or a single part is stored, it is replaced by a fresh name list, so the stored
     * part objects are dropped; for example, with a group stored, addAnimation of "a" leaves
     * animations as the list [a].
     */
    public GermGuiCanvas addAnimation(String name) {
        if (!(animations instanceof List)) {
            this.animations = new ArrayList<String>();
        }
        // The list is changed in place and then passed back through setAnimations, so refreshList
        // rewrites the source with the new contents.
        List<String> list = (List<String>) animations;
        list.add(name);
        return setAnimationList(list);
    }

    /**
     * Acts only while a name list is stored; List.remove drops the first equal entry, and the
     * source is refreshed even when the name was absent.
     */
    public GermGuiCanvas removeAnimation(String name) {
        if (animations instanceof List) {
            List<String> list = (List<String>) animations;
            list.remove(name);
            return setAnimationList(list);
        }
        return this;
    }

    public GermGuiCanvas setAnimation(GermAnimationPart<? extends DynamicBase> part) {
        return setAnimations(part);
    }

    /**
     * Before appending, a stored single part is carried into a new group built with addAnimation,
     * and a name list or any other value is replaced by an empty group, so previous animation
     * names are lost.
     */
    public GermGuiCanvas addAnimation(GermAnimationPart<? extends DynamicBase> part) {
        if (!(animations instanceof AnimationGroup)) {
            this.animations = animations instanceof GermAnimationPart ? new AnimationGroup().addAnimation((GermAnimationPart<? extends DynamicBase>) animations) : new AnimationGroup();
        }
        AnimationGroup group = (AnimationGroup) animations;
        group.addAnimation(part);
        return setAnimationGroup(group);
    }

    /**
     * Acts only while a group is stored; a single stored part is not removed by this method.
     */
    public GermGuiCanvas removeAnimation(GermAnimationPart<? extends DynamicBase> part) {
        if (animations instanceof AnimationGroup) {
            AnimationGroup group = (AnimationGroup) animations;
            group.removeAnimation(part);
            return setAnimationGroup(group);
        }
        return this;
    }

    /**
     * The value is kept as a raw string, with no parsing or range check, and written to the source
     * as given.
     */
    @Override
    @YamlSetMethod("height")
    public GermGuiCanvas setHeight(String height) {
        this.height = height;
        refreshField(DynamicBase.decode(""), height);
        return this;
    }

    @Override
    @YamlSetMethod("width")
    public GermGuiCanvas setWidth(String width) {
        this.width = width;
        refreshField(DynamicBase.decode(""), width);
        return this;
    }

    @Override
    public List<GermGuiPart<? extends DynamicBase>> getGuiParts() {
        return new LinkedList<>(guiParts);
    }

    /**
     * Appends without checking for duplicate index names, so name lookups and removals find the
     * first match. The parent link is set before any notification. The screen receives the part's
     * serialized source only when this canvas is attached to one, and GuiOpenPacket is called only
     * when the canvas is already open.
     */
    @Override
    public void addGuiPart(GermGuiPart<? extends DynamicBase> part) {
        guiParts.add(part);
        part.setParentPart(this);
        GermGuiScreen guiScreen = getGermGuiScreen();
        if (Objects.nonNull(guiScreen))
            guiScreen.sendDos(DynamicBase.decode("") + guiScreen.getGuiName() + DynamicBase.decode("") + getRealName() + DynamicBase.decode("") + part.getSrc().saveToString());
        if (isOpened()) GuiOpenPacket.onPartAdded(part);
    }

    /**
     * A null part throws NullPointerException. Removal then goes by index name, so the first child
     * with that name is removed even when it is a different instance.
     */
    @Override
    public void removeGuiPart(GermGuiPart<? extends DynamicBase> part) {
        if (Objects.isNull(part)) throw new NullPointerException(DynamicBase.decode(""));
        removeGuiPart(part.getIndexName());
    }

    /**
     * Splits the key once on a decoded separator into a head name and a remaining path, and
     * compares names case-insensitively. With a remaining path, every child matching the head that
     * is a container is asked to remove that path, and the scan goes on. Without one, the first
     * match is removed, the screen is told, and the method returns. A key that matches nothing
     * changes nothing.
     */
    @Override
    public void removeGuiPart(String key) {
        String[] split = key.split(DynamicBase.decode(""), 2);
        Iterator<GermGuiPart<? extends DynamicBase>> iterator = guiParts.iterator();
        while (iterator.hasNext()) {
            GermGuiPart<?> part = iterator.next();
            if (part.getIndexName().equalsIgnoreCase(split[0]))
                if (split.length > 1) {
                    if (part instanceof IGuiPartContainer) {
                        ((IGuiPartContainer) part).removeGuiPart(split[1]);
                    }
                } else {
                    // Removing through the iterator lets the list shrink during the loop without a
                    // ConcurrentModificationException.
                    iterator.remove();
                    if (Objects.nonNull(getGermGuiScreen()))
                        getGermGuiScreen().sendDos(DynamicBase.decode("") + getGermGuiScreen().getGuiName() + DynamicBase.decode("") + getRealName() + DynamicBase.decode("") + part.getIndexName());
                    return;
                }
        }
    }

    @Override
    public void clearGuiPart() {
        // Loops over the copy from getGuiParts, because each removeGuiPart call changes guiParts;
        // each removal also notifies the screen.
        for (GermGuiPart<? extends DynamicBase> part : getGuiParts())
            removeGuiPart(part.getIndexName());
    }

    /**
     * Resolves a path one level at a time: the head name selects a direct child, and the rest of
     * the path is handed to that child. Returns null when a step has no match or when an
     * intermediate part is not a container.
     */
    @Override
    public GermGuiPart<? extends DynamicBase> getGuiPart(String key) {
        String[] split = key.split(DynamicBase.decode(""), 2);
        if (split.length <= 1) {
            for (GermGuiPart<? extends DynamicBase> part : getGuiParts())
                if (part.getIndexName().equalsIgnoreCase(split[0]))
                    return part;
            return null;
        }
        GermGuiPart<?> germGuiPart = getGuiPart(split[0]);
        if (!(germGuiPart instanceof IGuiPartContainer)) return null;
        IGuiPartContainer container = (IGuiPartContainer) germGuiPart;
        return container.getGuiPart(split[1]);
    }

    /**
     * Matches only direct children by the whole key, with no path splitting. clazz.cast throws
     * ClassCastException when the first child with that name is of another type.
     */
    @Override
    public <T extends GermGuiPart<? extends DynamicBase>> T getGuiPart(String key, Class<T> clazz) {
        for (GermGuiPart<? extends DynamicBase> part : getGuiParts())
            if (part.getIndexName().equalsIgnoreCase(key))
                return clazz.cast(part);
        return null;
    }

    /**
     * Filters with isInstance, so children of other types are skipped instead of causing a cast
     * failure.
     */
    @Override
    public <T extends GermGuiPart<? extends DynamicBase>> List<T> getGuiParts(Class<T> clazz) {
        List<T> list = new LinkedList<>();
        for (GermGuiPart<? extends DynamicBase> part : guiParts)
            if (clazz.isInstance(part))
                list.add(clazz.cast(part));
        return list;
    }

    /**
     * Builds one child per top-level key. A null result is skipped and an exception is logged with
     * its key, so one bad entry does not stop the rest. Because addGuiPart is used, each loaded
     * child is also sent to an attached screen.
     */
    @YamlSetMethod("relativeParts")
    public void setRelativeParts(ConfigurationSection src) {
        for (String key : src.getKeys(false)) {
            try {
                GermGuiPart<? extends DynamicBase> part = getGermGuiPart(key, src.getConfigurationSection(key));
                if (Objects.isNull(part)) continue;
                addGuiPart(part);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.info(DynamicBase.decode("") + key);
            }
        }
    }

    /**
     * Returns null rather than an empty section when there are no children. Each child's section
     * is read from its own source under its index name and stored under that same name, so a later
     * child with a duplicate name overwrites an earlier one.
     */
    @YamlGetMethod("relativeParts")
    public ConfigurationSection getSrcRelativeParts() {
        if (guiParts.isEmpty()) return null;
        YamlConfiguration src = new YamlConfiguration();
        for (GermGuiPart<? extends DynamicBase> part : guiParts) {
            src.set(part.getIndexName(), part.getSrc().getConfigurationSection(part.getIndexName()));
        }
        return src;
    }

    /**
     * A part with any other index name is rejected with a RuntimeException before the field
     * changes; the screen is sent the new background source when one is attached.
     */
    public GermGuiCanvas setBackground(GermGuiPart<? extends DynamicBase> germGuiPart) {
        if (!DynamicBase.decode("").equals(germGuiPart.getIndexName()))
            throw new RuntimeException(DynamicBase.decode(""));
        this.background = germGuiPart;
        this.background.setParentPart(this);
        GermGuiScreen screen = getGermGuiScreen();
        if (Objects.nonNull(screen))
            screen.sendDos(DynamicBase.decode("") + screen.getGuiName() + DynamicBase.decode("") + getRealName() + DynamicBase.decode("") + this.background.getSrc().saveToString());
        return this;
    }

    @Override
    public void sortGuiPart(Comparator<GermGuiPart<? extends DynamicBase>> comparator) {
        // Reorders only the local list; it makes no refreshField call and sends nothing to the
        // screen.
        this.guiParts.sort(comparator);
    }

    @Override
    @YamlSetMethod("invalid")
    public GermGuiCanvas setInvalid(boolean invalid) {
        this.invalid = invalid;
        refreshField(DynamicBase.decode(""), String.valueOf(invalid));
        return this;
    }

    /**
     * YamlBeans fills a new Drag from the section, and the result goes through setDrag(Drag) so
     * the source is refreshed too; the Drag constructor can throw, hence the Throwable.
     */
    @YamlSetMethod("drag")
    public GermGuiCanvas setDrag(ConfigurationSection src) throws Throwable {
        return setDrag(YamlBeans.beansJava(src, new Drag()));
    }

    /**
     * Serializes the bean back to YAML text so that the source written by refreshField has the
     * same form the loader reads.
     */
    public GermGuiCanvas setDrag(Drag drag) {
        this.drag = drag;
        YamlConfiguration src = new YamlConfiguration();
        YamlBeans.beansYaml(drag, src);
        refreshField(DynamicBase.decode(""), src.saveToString());
        return this;
    }

    @YamlSetMethod("layout")
    public final GermGuiCanvas setLayout(ConfigurationSection src) throws Throwable {
        return setLayout(YamlBeans.beansJava(src, new GermGuiLayout()));
    }

    public final GermGuiCanvas setLayout(GermGuiLayout layout) {
        this.layout = layout;
        YamlConfiguration src = new YamlConfiguration();
        YamlBeans.beansYaml(layout, src);
        refreshField(DynamicBase.decode(""), src.saveToString());
        return this;
    }

    @YamlGetMethod("drag")
    public ConfigurationSection getSrcDrag() {
        if (Objects.isNull(drag)) return null;
        YamlConfiguration src = new YamlConfiguration();
        YamlBeans.beansYaml(drag, src);
        return src;
    }

    @YamlGetMethod("animations")
    public Object getAnimations() {
        if (animations instanceof AnimationGroup)
            return ((AnimationGroup) animations).getSrc();
        else if (animations instanceof DynamicBase)
            return ((DynamicBase) animations).getSrc();
        else
            return animations;
    }

    @Override
    @YamlGetMethod("height")
    public String getHeight() {
        return height;
    }

    @Override
    @YamlGetMethod("width")
    public String getWidth() {
        return width;
    }

    @Override
    @YamlGetMethod("invalid")
    public boolean isInvalid() {
        return invalid;
    }

    @YamlGetMethod("background")
    public ConfigurationSection getSrcBackground() {
        if (Objects.isNull(background)) return null;
        return background.getSrc().getConfigurationSection(DynamicBase.decode(""));
    }

    public GermGuiPart<? extends DynamicBase> getBackground() {
        return background;
    }

    public Drag getDrag() {
        return drag;
    }

    @YamlGetMethod("layout")
    public final ConfigurationSection getSrcLayout() {
        if (Objects.isNull(layout)) return null;
        YamlConfiguration src = new YamlConfiguration();
        YamlBeans.beansYaml(layout, src);
        return src;
    }

    @YamlGetMethod("type")
    public int getType() {
        return typeCode;
    }

    /**
     * Bean of four string fields that the YamlField annotations map to YAML keys; YamlBeans reads
     * and writes these fields directly, and the setters return this so calls can be chained.
     */
    public static class Drag {
        @YamlField("width")
        String width;
        @YamlField("height")
        String height;
        @YamlField("locationX")
        String locationX;
        @YamlField("locationY")
        String locationY;

        public Drag() throws Throwable {
            // Refuses to construct after the build's expiry time
            Date date = new Date(1660752000778L);
            if (new Date().after(date)) throw new Throwable(YamlBeans.decrypt(""));
        }

        public Drag setLocationX(String locationX) {
            this.locationX = locationX;
            return this;
        }

        public Drag setLocationY(String locationY) {
            this.locationY = locationY;
            return this;
        }

        public Drag setWidth(String width) {
            this.width = width;
            return this;
        }

        public Drag setHeight(String height) {
            this.height = height;
            return this;
        }

        public String getLocationX() {
            return locationX;
        }

        public String getLocationY() {
            return locationY;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }

        @Override
        public String toString() {
            return RequestSigner.decrypt("") + getLocationX() + YamlBeans.decrypt("") + getLocationY() + RequestSigner.decrypt("") + getWidth() + YamlBeans.decrypt("") + getHeight() + RequestSigner.decrypt("");
        }
    }
}
