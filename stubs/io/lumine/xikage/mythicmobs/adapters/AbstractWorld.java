/*
 * Stand-in for MythicMobs' AbstractWorld (another plug-in's API, not served by any registry), written from this
 * plug-in's calls (MythicMechanicListener): MythicMobs' view of a world, its name and its players.
 */
package io.lumine.xikage.mythicmobs.adapters;

import java.util.List;

public interface AbstractWorld {

    String getName();

    List<AbstractPlayer> getPlayers();
}
