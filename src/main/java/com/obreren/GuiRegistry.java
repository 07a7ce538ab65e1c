package com.obreren;

import com.zenmeren.germplugin.api.GermHudAPI;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;

/**
 * The screens registered with the plug-in (the HUDs of GermHudAPI), by name.
 */
public class GuiRegistry {

    public static boolean isRegistered(String guiName) {
        for (GermGuiScreen hud : GermHudAPI.getRegisteredHUD()) {
            if (hud.getGuiName().equals(guiName)) return true;
        }
        return false;
    }
}
