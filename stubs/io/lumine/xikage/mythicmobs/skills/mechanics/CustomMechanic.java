/*
 * Stand-in for MythicMobs' CustomMechanic (another plug-in's API, not served by any registry), written from this
 * plug-in's calls (MythicMechanicListener): the place in a skill of a mechanic that another plug-in provides.
 */
package io.lumine.xikage.mythicmobs.skills.mechanics;

public class CustomMechanic {

    private final String configLine;

    public CustomMechanic(String configLine) {
        this.configLine = configLine;
    }

    public String getConfigLine() {
        return configLine;
    }
}
