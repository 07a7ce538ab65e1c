package com.obreren;

import com.zenmeren.germplugin.api.dynamic.gui.GermGuiPart;
import com.zenmeren.germplugin.api.dynamic.gui.IGuiPartInteractive;

/**
 * Which clicked parts count as no part clicked: a part set invalid.
 */
public class GuiPartFilter {

    public static boolean isExcluded(GermGuiPart<?> part) {
        return part instanceof IGuiPartInteractive && ((IGuiPartInteractive<?>) part).isInvalid();
    }
}
