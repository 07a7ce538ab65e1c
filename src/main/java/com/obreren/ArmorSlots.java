package com.obreren;

import com.zenmeren.germplugin.api.ArmorType;
import com.zenmeren.germplugin.api.GermSkinAPI;

/**
 * The GUI slot identity that stands for each armour piece: the slot prefix and the piece's name.
 */
public class ArmorSlots {
    public static String getSlotIdentity(ArmorType type) {
        return GermSkinAPI.decodeText("") + type.name();
    }
}
