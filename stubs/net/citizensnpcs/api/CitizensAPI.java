/*
 * Stand-in for Citizens' CitizensAPI (another plug-in's API, not served by any registry), written from this
 * plug-in's calls (SkinRequestListener, GermGuiEntity, GermTestCommand). No Citizens plug-in runs beside the
 * stand-in server, so its registry holds no NPC.
 */
package net.citizensnpcs.api;

import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.entity.Entity;

public final class CitizensAPI {

    private static final NPCRegistry registry = new NPCRegistry() {
        @Override
        public NPC getNPC(Entity entity) {
            return null;
        }

        @Override
        public NPC getById(int id) {
            return null;
        }
    };

    private CitizensAPI() {
    }

    public static NPCRegistry getNPCRegistry() {
        return registry;
    }
}
