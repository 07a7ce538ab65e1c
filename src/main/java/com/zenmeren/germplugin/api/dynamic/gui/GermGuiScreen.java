package com.zenmeren.germplugin.api.dynamic.gui;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.RootType;
import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.obreren.GuiOpenPacket;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * A screen built from parts, in code or from its YAML section (one key a part, the options under their own key),
 * sent to a player's client as a GUI or a HUD. It waits as ready until the client reports it opened, and is then
 * the player's opened screen until it is closed. Changes of its parts go to the open screen as dos.
 */
public class GermGuiScreen implements IGuiPartContainer {

    private final String guiName;
    private GermGuiOptions options;
    private final List<GermGuiPart<? extends DynamicBase>> guiParts = new LinkedList<>();
    private ConfigurationSection privateConfig = new YamlConfiguration();
    private ScreenType screenType = ScreenType.GUI;
    private ScreenLevel screenLevel = ScreenLevel.PARENT;
    private Player readyPlayer;
    private Player player;
    private GermGuiScreen parentGuiScreen;
    private final List<GermGuiScreen> childGuiScreens = new ArrayList<>();
    private GermGuiScreen preGuiScreen;
    private GermGuiScreen nextGuiScreen;
    private final Map<Integer, IGuiScreenHandler> keyDownHandlers = new HashMap<>();

    protected GermGuiScreen(String guiName) {
        this.guiName = guiName;
    }

    public static GermGuiScreen getGermGuiScreen(String guiName) {
        return new GermGuiScreen(guiName);
    }

    /**
     * @param src the screen's section, or a YAML that holds it under the screen's name (as getSrc writes it)
     */
    public static GermGuiScreen getGermGuiScreen(String guiName, ConfigurationSection src) {
        if (src.isConfigurationSection(guiName)) {
            src = src.getConfigurationSection(guiName);
        }
        return new GermGuiScreen(guiName).loadSrc(src);
    }

    public GermGuiScreen loadSrc(ConfigurationSection src) {
        this.privateConfig = src;
        for (String key : src.getKeys(false)) {
            if (!src.isConfigurationSection(key)) continue;
            GermGuiPart<? extends DynamicBase> part = GermGuiPart.getGermGuiPart(key, src.getConfigurationSection(key));
            if (part instanceof GermGuiOptions) {
                setOptions((GermGuiOptions) part);
            } else if (part != null) {
                addGuiPart(part);
            }
        }
        return this;
    }

    /**
     * @return the screen's YAML, under its name
     */
    public YamlConfiguration getSrc() {
        YamlConfiguration yaml = new YamlConfiguration();
        ConfigurationSection src = yaml.createSection(guiName);
        if (options != null) {
            src.set(options.getIndexName(), options.getSrc().getConfigurationSection(options.getIndexName()));
        }
        for (GermGuiPart<? extends DynamicBase> part : guiParts) {
            src.set(part.getIndexName(), part.getSrc().getConfigurationSection(part.getIndexName()));
        }
        return yaml;
    }

    public String getGuiName() {
        return guiName;
    }

    public ConfigurationSection getPrivateConfig() {
        return privateConfig;
    }

    public GermGuiOptions getOptions() {
        if (options == null) {
            setOptions(new GermGuiOptions());
        }
        return options;
    }

    public GermGuiScreen setOptions(GermGuiOptions options) {
        this.options = options;
        options.setGermGuiScreen(this);
        return this;
    }

    public void openGui(Player player) {
        open(player, ScreenType.GUI);
    }

    public void openHud(Player player) {
        open(player, ScreenType.HUD);
    }

    // sends the screen's YAML and opens it by name; the client's report of it opened makes it the player's
    private void open(Player player, ScreenType screenType) {
        this.screenType = screenType;
        setReadyPlayer(player);
        GuiManager.addReadyOpenGui(player, this);
        GermPacketAPI.sendSrc(player, RootType.GUI, guiName, getSrc());
        if (screenType == ScreenType.HUD) {
            GermPacketAPI.openHud(player, guiName);
        } else {
            GermPacketAPI.openGui(player, guiName);
        }
    }

    // the open screen's client gets its YAML again when parts are added or removed at its top
    private void sendSrc() {
        GermPacketAPI.sendSrc(player, RootType.GUI, guiName, getSrc());
    }

    public void sendDos(String dos) {
        if (!isOpened()) return;
        if (screenType == ScreenType.HUD) {
            GermPacketAPI.sendHudDos(player, dos);
        } else if (screenType == ScreenType.EFFECT) {
            GermPacketAPI.sendEffectDos(player, guiName, dos);
        } else {
            GermPacketAPI.sendGuiDos(player, dos);
        }
    }

    public void setReadyPlayer(Player readyPlayer) {
        this.readyPlayer = readyPlayer;
    }

    public void setOpened(Player player) {
        this.player = player;
    }

    public boolean isOpened() {
        return player != null;
    }

    /**
     * @return the player the screen is open for, or else the one it was sent to
     */
    public Player getPlayer() {
        return player != null ? player : readyPlayer;
    }

    public ScreenType getScreenType() {
        return screenType;
    }

    public void setScreenType(ScreenType screenType) {
        this.screenType = screenType;
    }

    public ScreenLevel getScreenLevel() {
        return screenLevel;
    }

    public GermGuiScreen getParentGuiScreen() {
        return parentGuiScreen;
    }

    public void addChildGuiScreen(GermGuiScreen child) {
        childGuiScreens.add(child);
        child.parentGuiScreen = this;
        child.screenLevel = ScreenLevel.CHILD;
    }

    public void removeChildGuiScreen(GermGuiScreen child) {
        childGuiScreens.remove(child);
    }

    public GermGuiScreen getPreGuiScreen() {
        return preGuiScreen;
    }

    public GermGuiScreen getNextGuiScreen() {
        return nextGuiScreen;
    }

    public void setNextGuiScreen(GermGuiScreen nextGuiScreen) {
        this.nextGuiScreen = nextGuiScreen;
        if (nextGuiScreen != null) {
            nextGuiScreen.preGuiScreen = this;
        }
    }

    public void registerKeyDownHandler(int keyId, IGuiScreenHandler handler) {
        keyDownHandlers.put(keyId, handler);
    }

    public IGuiScreenHandler getKeyDownHandler(int keyId) {
        return keyDownHandlers.get(keyId);
    }

    @Override
    public List<GermGuiPart<? extends DynamicBase>> getGuiParts() {
        return new LinkedList<>(guiParts);
    }

    @Override
    public void addGuiPart(GermGuiPart<? extends DynamicBase> part) {
        guiParts.add(part);
        part.setGermGuiScreen(this);
        if (isOpened()) {
            sendSrc();
            GuiOpenPacket.onPartAdded(part);
        }
    }

    @Override
    public void removeGuiPart(GermGuiPart<? extends DynamicBase> part) {
        Objects.requireNonNull(part);
        removeGuiPart(part.getIndexName());
    }

    @Override
    public void removeGuiPart(String key) {
        GermGuiPart<? extends DynamicBase> part = getGuiPart(key);
        if (part == null) return;
        IGuiPartContainer container = part.getParentPart() instanceof IGuiPartContainer ? (IGuiPartContainer) part.getParentPart() : null;
        if (container != null) {
            container.removeGuiPart(part.getIndexName());
        } else if (guiParts.remove(part) && isOpened()) {
            sendSrc();
        }
    }

    @Override
    public void clearGuiPart() {
        for (GermGuiPart<? extends DynamicBase> part : getGuiParts()) {
            removeGuiPart(part.getIndexName());
        }
    }

    /**
     * @return the part of that name, looked for among the screen's parts and then inside its containers
     */
    @Override
    public GermGuiPart<? extends DynamicBase> getGuiPart(String key) {
        for (GermGuiPart<? extends DynamicBase> part : guiParts) {
            if (part.getIndexName().equalsIgnoreCase(key)) return part;
        }
        for (GermGuiPart<? extends DynamicBase> part : guiParts) {
            if (part instanceof IGuiPartContainer) {
                GermGuiPart<? extends DynamicBase> inner = ((IGuiPartContainer) part).getGuiPart(key);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    @Override
    public <T extends GermGuiPart<? extends DynamicBase>> T getGuiPart(String key, Class<T> clazz) {
        GermGuiPart<? extends DynamicBase> part = getGuiPart(key);
        return clazz.isInstance(part) ? clazz.cast(part) : null;
    }

    @Override
    public <T extends GermGuiPart<? extends DynamicBase>> List<T> getGuiParts(Class<T> clazz) {
        List<T> list = new LinkedList<>();
        for (GermGuiPart<? extends DynamicBase> part : guiParts) {
            if (clazz.isInstance(part)) list.add(clazz.cast(part));
        }
        return list;
    }

    @Override
    public void sortGuiPart(Comparator<GermGuiPart<? extends DynamicBase>> comparator) {
        guiParts.sort(comparator);
    }

    /**
     * How the screen is shown; the ordinal goes to the client.
     */
    public enum ScreenType {
        GUI, HUD, EFFECT
    }

    /**
     * A screen opened on its own, or inside another screen.
     */
    public enum ScreenLevel {
        PARENT, CHILD
    }

    /**
     * The mouse actions the client reports, by their number.
     */
    public enum ClickType {
        LEFT_CLICK, RIGHT_CLICK, LEFT_CLICK_RELEASE, SCROLL_CLICK, SCROLL_CLICK_RELEASE, SIDE_NEAR_CLICK, SIDE_NEAR_CLICK_RELEASE;

        public static ClickType getClickType(int id) {
            return id >= 0 && id < values().length ? values()[id] : null;
        }
    }
}
