/*
 * Answers a GermSkinRequestEvent for an entity by looking up a skin value in its Citizens NPC
 * metadata store and sending it to the requesting player through GermPacketAPI. The requested skin
 * type picks one of four branches. TAG_ABOVE splits the value into a list of tags. TAG_BELOW,
 * MC_SKIN and MC_SKIN_CAPE send the whole value under the same type. Any other type, or a request
 * with no entity, sends nothing, as does an entity lacking the metadata flag or the stored key.
 * The keys come from PrefetchQueue.decrypt and EffectParameter.decode.
 */
package com.obreren;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.SkinType;
import com.zenmeren.germplugin.api.event.GermSkinRequestEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.MetadataStore;

import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class SkinRequestListener implements Listener {

    /**
     * The date-check Throwable is rethrown unchecked, so registering this listener needs no throws
     * clause.
     */
    public SkinRequestListener() {
        try {
            if (new Date().after(new Date(1660752000778L))) {
                throw new Throwable(EffectParameter.decode(""));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @EventHandler
    public void onSkinRequest(GermSkinRequestEvent event) throws NoSuchFieldException, IllegalAccessException {
        // With no requested entity there is nothing to look up or send.
        if (event.getRequestedEntity() == null) {
            return;
        }
        if (event.getSkinType() == SkinType.TAG_ABOVE) {
            Entity entity = event.getRequestedEntity();
            MetadataStore data;
            // The Bukkit metadata check runs first, so the Citizens registry is queried only for
            // flagged entities; data is assigned inside the condition and is used only after both
            // checks pass.
            if (entity.hasMetadata(PrefetchQueue.decrypt("")) && (data = CitizensAPI.getNPCRegistry().getNPC(entity).data()).has(EffectParameter.decode(""))) {
                String skinName = data.get(PrefetchQueue.decrypt(""));
                // Copied into an ArrayList so the tag list can be modified, since Arrays.asList
                // alone gives a fixed-size view. split drops trailing empty strings, and a value
                // without the separator yields one tag.
                List<String> tags = new ArrayList<>(Arrays.asList(skinName.split(EffectParameter.decode(""))));
                GermPacketAPI.sendSkinTagAbove(event.getRequestPlayer(), entity.getName(), tags);
            }
        } else if (event.getSkinType() == SkinType.TAG_BELOW) {
            Entity entity = event.getRequestedEntity();
            MetadataStore data;
            if (entity.hasMetadata(PrefetchQueue.decrypt("")) && (data = CitizensAPI.getNPCRegistry().getNPC(entity).data()).has(EffectParameter.decode(""))) {
                String skinName = data.get(PrefetchQueue.decrypt(""));
                // Sent as the whole stored string, unsplit.
                GermPacketAPI.sendSkin(event.getRequestPlayer(), entity.getName(), SkinType.TAG_BELOW, skinName);
            }
        } else if (event.getSkinType() == SkinType.MC_SKIN) {
            Entity entity = event.getRequestedEntity();
            MetadataStore data;
            // This branch swaps the pairing used elsewhere: it checks metadata and reads the value
            // with the EffectParameter key and tests the store with the PrefetchQueue key.
            if (entity.hasMetadata(EffectParameter.decode("")) && (data = CitizensAPI.getNPCRegistry().getNPC(entity).data()).has(PrefetchQueue.decrypt(""))) {
                String skinName = data.get(EffectParameter.decode(""));
                GermPacketAPI.sendSkin(event.getRequestPlayer(), entity.getName(), SkinType.MC_SKIN, skinName);
            }
        } else if (event.getSkinType() == SkinType.MC_SKIN_CAPE) {
            Entity entity = event.getRequestedEntity();
            MetadataStore data;
            if (entity.hasMetadata(PrefetchQueue.decrypt("")) && (data = CitizensAPI.getNPCRegistry().getNPC(entity).data()).has(EffectParameter.decode(""))) {
                String skinName = data.get(PrefetchQueue.decrypt(""));
                GermPacketAPI.sendSkin(event.getRequestPlayer(), entity.getName(), SkinType.MC_SKIN_CAPE, skinName);
            }
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
