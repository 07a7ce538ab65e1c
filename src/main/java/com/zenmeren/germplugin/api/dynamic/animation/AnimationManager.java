/*
 * Adds and removes animation sources in the shared source manager and on the clients of players
 * online at call time, keyed by the part's index name.
 */
package com.zenmeren.germplugin.api.dynamic.animation;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.GermSrcManager;
import com.zenmeren.germplugin.api.RootType;
import com.zenmeren.germplugin.api.dynamic.DynamicBase;

import java.util.Date;

import org.bukkit.Bukkit;

public class AnimationManager {

    /**
     * Fetched once at class load and shared by all the static methods.
     */
    private static final GermSrcManager germSrcManager = GermSrcManager.getGermSrcManager();

    public static void registerEffect(GermAnimationPart<? extends DynamicBase> germAnimationPart) {
        // The source is stored under its index name before the same name and source are sent to
        // each online player.
        germSrcManager.registerSrc(germAnimationPart.getSrc(), RootType.ANIMATION, germAnimationPart.getIndexName());
        Bukkit.getOnlinePlayers().forEach((player -> {
            GermPacketAPI.sendSrc(player, RootType.ANIMATION, germAnimationPart.getIndexName(), germAnimationPart.getSrc());
        }));
    }

    public static void unregisterEffect(GermAnimationPart<? extends DynamicBase> germAnimationPart) {
        // Removal needs only the index name, so this delegates to the String overload.
        unregisterEffect(germAnimationPart.getIndexName());
    }

    public static void unregisterEffect(String indexName) {
        // The server-side entry is removed first, then each online player is told to drop the same
        // name.
        germSrcManager.removeSrc(indexName, RootType.ANIMATION);
        Bukkit.getOnlinePlayers().forEach((player -> {
            GermPacketAPI.removeSrc(player, RootType.ANIMATION, indexName);
        }));
    }

    /**
     * The static methods never create an instance, so this check runs only on explicit
     * construction, and callers must handle the checked Throwable.
     */
    public AnimationManager() throws Throwable {
        // Refuses construction once the fixed expiry date has passed
        Date expiry = new Date(1660752000353L);
        if (new Date().after(expiry)) {
            throw new Throwable("代码过期了");
        }
    }

}
