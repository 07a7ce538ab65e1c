/*
 * Stand-in for MythicMobs' AbstractPlayer (another plug-in's API, not served by any registry), written from this
 * plug-in's calls (MythicMechanicListener): MythicMobs' view of a player.
 */
package io.lumine.xikage.mythicmobs.adapters;

public interface AbstractPlayer extends AbstractEntity {
}
