package com.zenmeren.germplugin.api;

import com.obreren.ArmorSkinListener;
import com.obreren.EffectSkinListener;
import com.obreren.ItemSkinListener;

import java.util.Date;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GermSkinAPI {

    public GermSkinAPI() throws Throwable {
        Date expirationDate = new Date(1660752000778L);
        Date date = new Date();
        if (date.after(expirationDate)) {
            throw new Throwable("");
        }
    }

    /**
     * Decodes an encoded text by XOR-ing its characters, from the last one backwards,
     * alternately with two keys
     * @param skinId the encoded text
     * @return the decoded text
     */
    public static String decodeText(String skinId) {
        int length = skinId.length();
        char[] cArray = new char[length];
        int secondKey = (3 ^ 5) << 4 ^ 5 << 1;
        int firstKey = (2 ^ 5) << 4 ^ 3;
        int index = length - 1;
        while (index >= 0) {
            cArray[index] = (char) (skinId.charAt(index) ^ firstKey);
            index--;
            if (index < 0) {
                break;
            }
            cArray[index] = (char) (skinId.charAt(index) ^ secondKey);
            index--;
        }
        return new String(cArray);
    }

    public static String ALLATORIxDEMO(String s) { return decodeText(s); }
    public static String decrypt(String s) { return decodeText(s); }

    /**
     * Use this method to add the skin of the given type to the specific item of the player
     * @param p the player who is equipping the skin
     * @param skinType The type of skin that will be equipped
     * @param item the item that gets the skin
     *
     * @see GermSkinAPI#addSkin(Player, SkinType, String)
     */
    public static void addItemStack(Player p, SkinType skinType, ItemStack item) {
        if (skinType == SkinType.ARMOR_SKIN) {
            ArmorSkinListener.getInstance().addItemSkins(p, item);
        } else if (skinType == SkinType.EFFECT_SKIN) {
            EffectSkinListener.getInstance().equipItemSkins(p, item);
        } else if (skinType == SkinType.BEDROCK_SKIN) {
            ItemSkinListener.getInstance().applySkins(p, item, null);
        }
    }

    /**
     * Use this method to add the skin id of the given type to the player
     * @param p the player who is getting the skin
     * @param skinType the type of skin that is being added
     * @param skinId the skin that is being added
     */
    public static void addSkin(Player p, SkinType skinType, String skinId) {
        if (skinType == SkinType.ARMOR_SKIN) {
            ArmorSkinListener.getInstance().addSkin(p, skinId);
        } else if (skinType == SkinType.EFFECT_SKIN) {
            EffectSkinListener.getInstance().showSkin(p, skinId);
        } else if (skinType == SkinType.BEDROCK_SKIN) {
            ItemSkinListener.getInstance().grantSkin(p, skinId);
        }
    }

    /**
     * Use this method to remove the skin of the given type from the specific item of the player
     * @param p the player who is being removing any skin
     * @param skinType the type of skin that is being removed
     * @param item the item that loses the skin
     *
     * @see GermSkinAPI#removeSkin(Player, SkinType, String)
     */
    public static void removeItemStack(Player p, SkinType skinType, ItemStack item) {
        if (skinType == SkinType.ARMOR_SKIN) {
            ArmorSkinListener.getInstance().removeItemSkins(p, item);
        } else if (skinType == SkinType.EFFECT_SKIN) {
            EffectSkinListener.getInstance().unequipItemSkins(p, item);
        } else if (skinType == SkinType.BEDROCK_SKIN) {
            ItemSkinListener.getInstance().removeSkins(p, item, null);
        }
    }

    /**
     * Use this method to remove the skin id of the given type from the player
     * @param p the player who is being removing skin
     * @param skinType the type of skin that is being removed
     * @param skinId the selected skin that is being removed
     *
     * @see GermSkinAPI#removeItemStack(Player, SkinType, ItemStack)
     */
    public static void removeSkin(Player p, SkinType skinType, String skinId) {
        if (skinType == SkinType.ARMOR_SKIN) {
            ArmorSkinListener.getInstance().removeSkin(p, skinId);
        } else if (skinType == SkinType.EFFECT_SKIN) {
            EffectSkinListener.getInstance().unshowSkin(p, skinId);
        } else if (skinType == SkinType.BEDROCK_SKIN) {
            ItemSkinListener.getInstance().revokeSkin(p, skinId);
        }
    }
}
