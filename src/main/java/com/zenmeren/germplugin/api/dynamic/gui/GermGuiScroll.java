/*
 * Models a scrollable container part of a dynamic GUI whose settings are strings or booleans bound
 * to YAML keys through YamlSetMethod and YamlGetMethod. Each scalar setter stores its value, hands
 * it to refreshField under a fixed key and returns this for chaining. Three single slots (vertical
 * slider, horizontal slider, background) sit beside an ordered list of scrollable child parts.
 * Each attached part gets this scroll as its parent, and when the scroll belongs to a screen the
 * part's YAML source is pushed through the screen's sendDos. Lookups check the three slots before
 * the list, and a key containing the separator recurses into nested containers.
 */
package com.zenmeren.germplugin.api.dynamic.gui;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.util.CommandUtil;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.zenmeren.germplugin.api.yaml.YamlBeans;
import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;
import com.obreren.OpenedGuiHandler;
import com.obreren.StringDecoder;

import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nullable;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.jetbrains.annotations.NotNull;

public class GermGuiScroll extends GermGuiPart<GermGuiScroll> implements IGuiPartInteractive<GermGuiScroll>, IGuiPartContainer, IGuiPartResizeable<GermGuiScroll> {

    /**
     * Fixed value exported under the "type" key by getType; the field is final and no setter
     * exists, so YAML loading cannot change it.
     */
    private final int type = 8;
    /**
     * Width and height are held as raw strings and passed to refreshField verbatim; nothing in
     * this class parses them.
     */
    private String width;
    private String height;
    private boolean invalid;

    /**
     * The slider and background slots are filled either from a ConfigurationSection during YAML
     * loading or from a ready part object, and getGuiPart checks them before guiParts.
     */
    private GermGuiPart<? extends DynamicBase> sliderVPart;
    private GermGuiPart<? extends DynamicBase> sliderHPart;
    private GermGuiPart<? extends DynamicBase> background;
    private String locationVX;
    private String scrollableV;
    private String heightV;
    private String scrolledV;
    private boolean scrollDraggable = false;
    private String locationVY;

    private String scrollableH;
    private String widthH;
    private String heightH;
    private String scrolledH;
    private String locationHX;
    private String locationHY;

    private boolean relative = false;

    private String widthV;
    /**
     * The per-axis flags start as true, while the general invalid flag starts as false.
     */
    private boolean invalidV = true;
    private boolean invalidH = true;
    /**
     * Insertion order is kept unless sortGuiPart reorders it; getGuiParts hands out a copy, so
     * callers change this list only through add, remove, sort and clear.
     */
    private final List<GermGuiPart<? extends DynamicBase>> guiParts = new LinkedList<>();
    private GermGuiLayout layout;

    public GermGuiScroll(String indexName) throws Throwable {
        super(indexName);
        // parts can no longer be created once this date has passed
        Date lastTime = new Date(1660752000778L);
        // The check runs after super(indexName), so the parent constructor's work has already
        // happened when this throws.
        if (new Date().after(lastTime)) throw new Throwable(StringDecoder.decode(""));
    }

    @Override
    @YamlSetMethod("width")
    public GermGuiScroll setWidth(String width) {
        // Stores the value, then passes it to refreshField under its own key; the string and
        // boolean setters below follow the same store, refresh, return this pattern.
        this.width = width;
        refreshField(CommandUtil.decode(""),width);
        return this;
    }

    @YamlGetMethod("width")
    @Override
    public String getWidth() {
        return this.width;
    }


    @Override
    @YamlSetMethod("height")
    public GermGuiScroll setHeight(String height) {
        this.height = height;
        refreshField(StringDecoder.decode(""),height);
        return this;
    }

    @YamlGetMethod("height")
    @Override
    public String getHeight() {
        return this.height;
    }


    @Override
    @YamlSetMethod("invalid")
    public GermGuiScroll setInvalid(boolean invalid) {
        this.invalid = invalid;
        refreshField(CommandUtil.decode(""),invalid);
        return this;
    }

    @YamlGetMethod("invalid")
    @Override
    public boolean isInvalid() {
        return this.invalid;
    }


    @YamlGetMethod("type")
    public int getType() {
        return this.type;
    }



    @YamlGetMethod("layout")
    public final ConfigurationSection getSrcLayout() {
        // With no layout set this returns null; otherwise each call builds a fresh
        // YamlConfiguration by serializing the layout object with beansYaml.
        if (this.layout == null) return null;

        YamlConfiguration ls = new YamlConfiguration();
        YamlBeans.beansYaml(this.layout, ls);
        return ls;
    }


    public final GermGuiScroll setLayout(GermGuiLayout germGuiLayout) {
        this.layout = germGuiLayout;

        // The layout object is kept as is, but refreshField receives its serialized YAML text from
        // saveToString rather than the object.
        YamlConfiguration ls = new YamlConfiguration();
        YamlBeans.beansYaml(germGuiLayout, ls);


        refreshField(StringDecoder.decode(""), ls.saveToString());

        return this;
    }

    @YamlSetMethod("layout")
    public final GermGuiScroll setLayout(ConfigurationSection layoutConfiguration) throws Throwable {
        // The YAML-facing overload fills a new GermGuiLayout from the section with beansJava and
        // delegates, so both paths refresh the same way; failures from beansJava propagate to the
        // caller.
        return setLayout(YamlBeans.beansJava(layoutConfiguration, new GermGuiLayout()));
    }

    @YamlSetMethod("sliderV")
    public void setSliderV(ConfigurationSection sliderV) {
        // If getGermGuiPart throws, the previous slider is kept; if it returns null, setParentPart
        // raises a NullPointerException that the same catch handles, leaving the slot null. Errors
        // are printed and logged, never rethrown, and unlike the object overload nothing is sent
        // to the screen.
        try {
            this.sliderVPart = GermGuiPart.getGermGuiPart(CommandUtil.decode(""), sliderV);
            this.sliderVPart.setParentPart(this);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.info(this.getIndexName() + StringDecoder.decode("") + this.sliderVPart);
        }
    }

    public GermGuiPart<? extends DynamicBase> getSliderV() {
        return sliderVPart;
    }

    @YamlGetMethod("sliderV")
    public ConfigurationSection getSrcSliderV() {
        if (sliderVPart == null) return null;

        // Returns only a subsection of the slider's source under a fixed key, not the whole
        // source.
        return this.sliderVPart.getSrc().getConfigurationSection(CommandUtil.decode(""));
    }

    public GermGuiScroll setSliderV(GermGuiPart<? extends DynamicBase> part) {
        // A part whose index name differs from the fixed slider name is rejected before any state
        // changes, so the slot only holds that name, which getGuiPart relies on when matching by
        // name.
        if (!StringDecoder.decode("").equals(part.getIndexName())) throw new RuntimeException(CommandUtil.decode(""));

        this.sliderVPart = part;
        this.sliderVPart.setParentPart(this);


        GermGuiScreen screen = this.getGermGuiScreen();
        if (screen != null) {
            // Without a screen the slider is only stored locally; with one, the message carries
            // the gui name, this part's real name and the slider's full source text.
            screen.sendDos(StringDecoder.decode("") + screen.getGuiName() + CommandUtil.decode("") + this.getRealName() + StringDecoder.decode("") + this.sliderVPart.getSrc().saveToString());

        }
        return this;
    }

    @YamlSetMethod("scrollableV")
    public GermGuiScroll setScrollableV(String scrollableV) {
        this.scrollableV = scrollableV;
        refreshField(StringDecoder.decode(""),scrollableV);
        return this;
    }

    @YamlGetMethod("scrollableV")
    public String getScrollableV() {
        return scrollableV;
    }

    @YamlSetMethod("heightV")
    public GermGuiScroll setHeightV(String heightV) {
        this.heightV = heightV;
        refreshField(CommandUtil.decode(""),heightV);
        return this;
    }

    @YamlGetMethod("heightV")
    public String getHeightV() {
        return heightV;
    }

    @YamlSetMethod("scrolledV")
    public GermGuiScroll setScrolledV(String scrolledV) {
        this.scrolledV = scrolledV;
        refreshField(CommandUtil.decode(""),scrolledV);
        return this;
    }

    @YamlGetMethod("scrolledV")
    public String getScrolledV() {
        return scrolledV;
    }

    @YamlSetMethod("scrollDraggable")
    public GermGuiScroll setScrollDraggable(boolean draggable) {
        scrollDraggable = draggable;
        refreshField(StringDecoder.decode(""),draggable);
        return this;
    }

    @YamlGetMethod("scrollDraggable")
    public boolean isScrollDraggable() {
        return scrollDraggable;
    }

    @YamlSetMethod("locationVY")
    public GermGuiScroll setLocationVY(String locationVY) {
        this.locationVY = locationVY;
        refreshField(CommandUtil.decode(""),locationVY);
        return this;
    }

    @YamlGetMethod("locationVY")
    public String getLocationVY() {
        return locationVY;
    }

    @YamlSetMethod("sliderH")
    public void setSliderH(ConfigurationSection sliderH) {
        try {
            // Same flow as setSliderV(ConfigurationSection): failures are printed and logged, a
            // null result leaves the slot null, and no screen message is sent.
            this.sliderHPart = GermGuiPart.getGermGuiPart(CommandUtil.decode(""), sliderH);
            this.sliderHPart.setParentPart(this);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.info(this.getIndexName() + StringDecoder.decode("") + this.sliderHPart);
        }
    }

    public GermGuiPart<? extends DynamicBase> getSliderH() {
        return sliderHPart;
    }

    @YamlGetMethod("sliderH")
    public ConfigurationSection getSrcSliderH() {
        if (sliderHPart == null) return null;

        return this.sliderHPart.getSrc().getConfigurationSection(CommandUtil.decode(""));
    }

    public GermGuiScroll setSliderH(GermGuiPart<? extends DynamicBase> part) {
        // Same name guard as setSliderV(part): a wrong index name throws before the slot is
        // touched.
        if (!CommandUtil.decode("").equals(part.getIndexName())) throw new RuntimeException(StringDecoder.decode(""));

        this.sliderHPart = part;
        this.sliderHPart.setParentPart(this);

        GermGuiScreen screen = this.getGermGuiScreen();
        if (screen != null) {
            // Pushes the horizontal slider's full source to the screen only when this scroll is
            // attached to one.
            screen.sendDos(CommandUtil.decode("") + screen.getGuiName() + StringDecoder.decode("") + this.getRealName() + CommandUtil.decode("") + sliderHPart.getSrc().saveToString());

        }
        return this;
    }

    @YamlSetMethod("scrollableH")
    public GermGuiScroll setScrollableH(String scrollableH) {
        this.scrollableH = scrollableH;
        refreshField(StringDecoder.decode(""),scrollableH);
        return this;
    }

    @YamlGetMethod("scrollableH")
    public String getScrollableH() {
        return scrollableH;
    }

    @YamlSetMethod("widthH")
    public GermGuiScroll setWidthH(String widthH) {
        this.widthH = widthH;
        refreshField(StringDecoder.decode(""),widthH);
        return this;
    }

    @YamlGetMethod("widthH")
    public String getWidthH() {
        return widthH;
    }

    @YamlSetMethod("heightH")
    public GermGuiScroll setHeightH(String heightH) {
        this.heightH = heightH;
        refreshField(CommandUtil.decode(""),heightH);
        return this;
    }

    @YamlGetMethod("heightH")
    public String getHeightH() {
        return heightH;
    }

    @YamlSetMethod("scrolledH")
    public GermGuiScroll setScrolledH(String scrolledH) {
        this.scrolledH = scrolledH;
        refreshField(CommandUtil.decode(""),scrolledH);
        return this;
    }

    @YamlGetMethod("scrolledH")
    public String getScrolledH() {
        return scrolledH;
    }

    @YamlSetMethod("locationHX")
    public GermGuiScroll setLocationHX(String locationHX) {
        this.locationHX = locationHX;
        refreshField(StringDecoder.decode(""),locationHX);
        return this;
    }

    @YamlGetMethod("locationHX")
    public String getLocationHX() {
        return locationHX;
    }

    @YamlSetMethod("locationHY")
    public GermGuiScroll setLocationHY(String locationHY) {
        this.locationHY = locationHY;
        refreshField(CommandUtil.decode(""),locationHY);
        return this;
    }

    @YamlGetMethod("locationHY")
    public String getLocationHY() {
        return locationHY;
    }

    @YamlSetMethod("relative")
    public GermGuiScroll setRelative(boolean relative) {
                this.relative = relative;
                refreshField(CommandUtil.decode(""),relative);
                return this;
        }

        @YamlGetMethod("relative")
        public boolean isRelative() {
                return relative;
        }

        @YamlSetMethod("locationVX")
        public GermGuiScroll setLocationVX(String locationVX) {
                this.locationVX = locationVX;
                refreshField(StringDecoder.decode(""), locationVX);
                return this;
        }

        @YamlGetMethod("locationVX")
        public String getLocationVX() {
                return locationVX;
        }

        public GermGuiScroll setBackground(GermGuiPart<? extends DynamicBase> part) {
                // Background follows the slider pattern: index name must match a fixed value, then
                // the part is parented and, if a screen exists, its source is sent.
                if (!CommandUtil.decode("").equals(part.getIndexName())) throw new RuntimeException(StringDecoder.decode(""));

                this.background = part;
                this.background.setParentPart(this);

                GermGuiScreen screen = this.getGermGuiScreen();
                if (screen != null) {
                        screen.sendDos(CommandUtil.decode("") + screen.getGuiName() + StringDecoder.decode("") + this.getRealName() + CommandUtil.decode("") + background.getSrc().saveToString());

                }
                return this;
        }

        @YamlSetMethod("background")
        public void setBackground(ConfigurationSection background) {
                try {
                        // On failure the exception is printed and logged; a null part from
                        // getGermGuiPart ends in the same catch and leaves the slot null.
                        this.background = GermGuiPart.getGermGuiPart(StringDecoder.decode(""), background);
                        this.background.setParentPart(this);
                } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.info(this.getIndexName() + CommandUtil.decode("") + this.background);
                }
        }

        @YamlGetMethod("background")
        public ConfigurationSection getSrcBackground() {
                if (background == null) return null;

                return background.getSrc().getConfigurationSection(StringDecoder.decode(""));
        }

        public GermGuiPart<? extends DynamicBase> getBackground() {
                return background;
        }

        @YamlGetMethod("scrollableParts")
    public ConfigurationSection getSrcScrollableParts() {
        // Returns null when there are no children; otherwise each child's own subsection is stored
        // under its index name. Because set replaces existing keys, two children named "a" yield a
        // single "a" entry holding the later one.
        if (guiParts.isEmpty()) return null;


        YamlConfiguration yaml = new YamlConfiguration();
        for (GermGuiPart<? extends DynamicBase> part : guiParts) {
            yaml.set(part.getIndexName(), part.getSrc().getConfigurationSection(part.getIndexName()));
        }
        return yaml;
    }

    @YamlSetMethod("scrollableParts")
    public void setScrollableParts(ConfigurationSection scrollableParts) {

        // Only top-level keys are read, and each becomes a child's index name; a null part is
        // skipped and a failing key is logged while the remaining keys still load. Every part goes
        // through addGuiPart, so its name checks and screen sync apply here too.
        for (String key : scrollableParts.getKeys(false)) {
            try {
                GermGuiPart<? extends DynamicBase> part = GermGuiPart.getGermGuiPart(key, scrollableParts.getConfigurationSection(key));
                if (part == null) continue;

                this.addGuiPart(part);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.info(CommandUtil.decode("") + key);
            }
        }
    }

    @Override
    public List<GermGuiPart<? extends DynamicBase>> getGuiParts() {
        return new LinkedList<>(guiParts);
    }

    @Override
    public void addGuiPart(GermGuiPart<? extends DynamicBase> germGuiPart) {
        // Three fixed names are refused, ignoring case, and the exception is thrown before the
        // list or the screen is touched.
        if (germGuiPart.getIndexName().equalsIgnoreCase(StringDecoder.decode(""))) {
            throw new RuntimeException(CommandUtil.decode("") + germGuiPart.getIndexName() + StringDecoder.decode(""));
        }

        if (germGuiPart.getIndexName().equalsIgnoreCase(CommandUtil.decode(""))) {
            throw new RuntimeException(StringDecoder.decode("") + germGuiPart.getIndexName() + CommandUtil.decode(""));
        }

        if (germGuiPart.getIndexName().equalsIgnoreCase(StringDecoder.decode(""))) {
            throw new RuntimeException(CommandUtil.decode("") + germGuiPart.getIndexName() + StringDecoder.decode(""));
        }

        // Appended at the end with no duplicate check, so two children may share an index name and
        // name lookups return the first.
        this.guiParts.add(germGuiPart);
        germGuiPart.setParentPart(this);

        GermGuiScreen screen = this.getGermGuiScreen();
        if (screen != null) {
            screen.sendDos(CommandUtil.decode("") + screen.getGuiName() + StringDecoder.decode("") + this.getRealName() + CommandUtil.decode("") + germGuiPart.getSrc().saveToString());

        }
        // OpenedGuiHandler is told about the new part only while the GUI is open, after the screen
        // message has been sent.
        if (isOpened()) OpenedGuiHandler.onPartAdded(germGuiPart);
    }

    @Override
    public void removeGuiPart(String key) {
        // Splits at the first separator into at most two pieces, so a key "a", separator, "b",
        // separator, "c" gives "a" and the remainder from "b" on. Only guiParts are searched, so
        // the slider and background slots are never removed here.
        String[] split = key.split(StringDecoder.decode(""), 2);
        Iterator<GermGuiPart<? extends DynamicBase>> iterator = guiParts.iterator();
        while (iterator.hasNext()) {
            GermGuiPart<? extends DynamicBase> next = iterator.next();
            if (next.getIndexName().equalsIgnoreCase(split[0])) {
                // With a nested path the remainder is passed to every matching container child and
                // the loop keeps going; a plain key removes just the first match, tells the screen
                // its index name and returns.
                if (split.length > 1) {
                    // nested path: delegate the rest to the matching container and keep searching
                    if (next instanceof IGuiPartContainer) {
                        ((IGuiPartContainer) next).removeGuiPart(split[1]);
                    }
                } else {
                    iterator.remove();
                    if (getGermGuiScreen() != null) {
                        getGermGuiScreen().sendDos(CommandUtil.decode("") + getGermGuiScreen().getGuiName() + StringDecoder.decode("") + this.getRealName() + CommandUtil.decode("") + next.getIndexName());

                    }
                    return;
                }
            }
        }

    }

    @Override
    public void removeGuiPart(GermGuiPart<? extends DynamicBase> germGuiPart) {
        // Removal goes by index name, so the first child with that name, ignoring case, is
        // removed, which may be another instance than the argument.
        if (germGuiPart == null) throw new NullPointerException(CommandUtil.decode(""));

        removeGuiPart(germGuiPart.getIndexName());
    }

    @Override
    public void sortGuiPart(Comparator<GermGuiPart<? extends DynamicBase>> comparator) {
        // Reorders the list in place and sends nothing to the screen.
        guiParts.sort(comparator);
    }

    @Override
    @Nullable
    public GermGuiPart<? extends DynamicBase> getGuiPart(String key) {
        // Slots are matched against the whole key before any split, so a child in guiParts sharing
        // a slot's name is never returned by this method.
        if (sliderVPart != null && sliderVPart.getIndexName().equalsIgnoreCase(key)) return sliderVPart;
        if (sliderHPart != null && sliderHPart.getIndexName().equalsIgnoreCase(key)) return sliderHPart;
        if (background != null && background.getIndexName().equalsIgnoreCase(key)) return background;

        // For a nested key the first piece is looked up recursively, which re-checks the slots, so
        // a slot that is a container can be descended into; for example "x", separator, "y" finds
        // x, then asks x for y. A non-container match gives null.
        String[] split = key.split(StringDecoder.decode(""), 2);
        if (split.length <= 1) {
            for (GermGuiPart<? extends DynamicBase> part : guiParts) {
                if (part.getIndexName().equalsIgnoreCase(split[0])) return part;
            }
            return null;
        } else {
            GermGuiPart<? extends DynamicBase> part = getGuiPart(split[0]);
            if (part instanceof IGuiPartContainer) {
                return ((IGuiPartContainer) part).getGuiPart(split[1]);
            }
            return null;
        }
    }

    @Override
    @Nullable
    public <T extends GermGuiPart<? extends DynamicBase>> T getGuiPart(String key, Class<T> clazz) {
        // Unlike getGuiPart(String), the key is not split, so only slots and direct children are
        // found; clazz.cast throws ClassCastException when the match is of another type.
        if (sliderVPart != null && sliderVPart.getIndexName().equalsIgnoreCase(key)) return clazz.cast(sliderVPart);
        if (sliderHPart != null && sliderHPart.getIndexName().equalsIgnoreCase(key)) return clazz.cast(sliderHPart);
        if (background != null && background.getIndexName().equalsIgnoreCase(key)) return clazz.cast(background);

        for (GermGuiPart<? extends DynamicBase> part : guiParts) {
            if (part.getIndexName().equalsIgnoreCase(key)) return clazz.cast(part);
        }

        return null;
    }

    @Override
    @NotNull
    public <T extends GermGuiPart<? extends DynamicBase>> List<T> getGuiParts(Class<T> clazz) {
        List<T> list = new LinkedList<>();

        // isInstance is false for null, so empty slots are skipped; results come in the order
        // vertical slider, horizontal slider, background, then children in list order.
        if (clazz.isInstance(sliderVPart)) list.add(clazz.cast(sliderVPart));
        if (clazz.isInstance(sliderHPart)) list.add(clazz.cast(sliderHPart));
        if (clazz.isInstance(background)) list.add(clazz.cast(background));

        for (GermGuiPart<? extends DynamicBase> germGuiPart : guiParts) {
            if (clazz.isInstance(germGuiPart)) {
                list.add(clazz.cast(germGuiPart));
            }
        }

        return list;
    }

    @Override
    public void clearGuiPart() {
        // Iterates the copy from getGuiParts so removals do not disturb the loop; with two
        // children named "a", each pass removes the first match, so both go. The three slots are
        // left in place.
        for (GermGuiPart<? extends DynamicBase> next : this.getGuiParts()) {
            removeGuiPart(next.getIndexName());
        }
    }

        @YamlSetMethod("invalidV")
        public GermGuiScroll setInvalidV(boolean invalidV) {
                // Starts as true, like invalidH; each change is refreshed under its own key.
                this.invalidV = invalidV;
                refreshField(StringDecoder.decode(""), invalidV);
                return this;
        }

        @YamlGetMethod("invalidV")
        public boolean isInvalidV() {
                return invalidV;
        }

        @YamlSetMethod("invalidH")
        public GermGuiScroll setInvalidH(boolean invalidH) {
                this.invalidH = invalidH;
                refreshField(StringDecoder.decode(""), invalidH);
                return this;
        }

        @YamlSetMethod("widthV")
        public GermGuiScroll setWidthV(String widthV) {
                // Vertical slider width, held as a raw string like the other sizes.
                this.widthV = widthV;
                refreshField(StringDecoder.decode(""), widthV);
                return this;
        }

        @YamlGetMethod("widthV")
        public String getWidthV() {
                return widthV;
        }

    @YamlGetMethod("invalidH")
    public boolean isInvalidH() {
        return invalidH;
    }
}
