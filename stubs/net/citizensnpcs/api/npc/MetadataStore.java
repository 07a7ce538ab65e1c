/*
 * Stand-in for Citizens' MetadataStore (another plug-in's API, not served by any registry), written from this
 * plug-in's calls (SkinRequestListener): values an NPC keeps by key.
 */
package net.citizensnpcs.api.npc;

public interface MetadataStore {

    boolean has(String key);

    <T> T get(String key);
}
