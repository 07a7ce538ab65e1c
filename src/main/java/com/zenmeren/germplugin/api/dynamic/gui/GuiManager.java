package com.zenmeren.germplugin.api.dynamic.gui;

import com.zenmeren.germplugin.api.util.CalculateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;
import org.bukkit.entity.Player;

/**
 * The screens of each player: those sent and waiting for the client to report them open (ready),
 * those the client has opened, and the size of the player's game window.
 */
public class GuiManager {

    private static final Map<Player, Map<String, GermGuiScreen>> openedGuis = new HashMap<>();
    private static final Map<Player, Map<String, GermGuiScreen>> readyOpenGuis = new HashMap<>();
    private static final Map<Player, Pair<Double, Double>> mcSizes = new HashMap<>();

    public static GermGuiScreen getOpenedGui(Player player, String guiName) {
        Map<String, GermGuiScreen> guis = openedGuis.get(player);
        return guis == null ? null : guis.get(guiName);
    }

    /**
     * @return a copy, so the screens may be closed while it is walked
     */
    public static Collection<GermGuiScreen> getOpenedAllGui(Player player) {
        Map<String, GermGuiScreen> guis = openedGuis.get(player);
        return guis == null ? new ArrayList<>() : new ArrayList<>(guis.values());
    }

    public static void addOpenedGui(Player player, GermGuiScreen screen) {
        openedGuis.computeIfAbsent(player, p -> new LinkedHashMap<>()).put(screen.getGuiName(), screen);
    }

    public static void removeOpenedGui(Player player, GermGuiScreen screen) {
        Map<String, GermGuiScreen> guis = openedGuis.get(player);
        if (guis != null && guis.get(screen.getGuiName()) == screen) {
            guis.remove(screen.getGuiName());
        }
    }

    public static void resetOpenedGui(Player player) {
        openedGuis.remove(player);
    }

    public static void addReadyOpenGui(Player player, GermGuiScreen screen) {
        readyOpenGuis.computeIfAbsent(player, p -> new LinkedHashMap<>()).put(screen.getGuiName(), screen);
    }

    /**
     * @return the screen that waited under that name, no longer waiting, or null
     */
    public static GermGuiScreen removeReadyOpenGui(Player player, String guiName) {
        Map<String, GermGuiScreen> guis = readyOpenGuis.get(player);
        return guis == null ? null : guis.remove(guiName);
    }

    public static void resetReadyOpenGui(Player player) {
        readyOpenGuis.remove(player);
    }

    public static void putMCSize(Player player, Pair<Double, Double> size) {
        mcSizes.put(player, size);
    }

    public static double getMCWidth(Player player) {
        Pair<Double, Double> size = mcSizes.get(player);
        return size == null ? 0 : size.getLeft();
    }

    public static double getMCHeight(Player player) {
        Pair<Double, Double> size = mcSizes.get(player);
        return size == null ? 0 : size.getRight();
    }

    /**
     * @return a location or size of a part, as its expression gives it
     */
    public static double getCalculate(Player player, String expression) {
        return CalculateUtil.getResult(expression);
    }
}
