/*
 * Stand-in for MythicMobs' PlaceholderString (another plug-in's API, not served by any registry), written from this
 * plug-in's calls (MythicMechanicListener): an option's text. The stand-in knows no MythicMobs placeholder, so
 * the text comes back as written.
 */
package io.lumine.xikage.mythicmobs.skills.placeholders.parsers;

import io.lumine.xikage.mythicmobs.adapters.AbstractEntity;
import io.lumine.xikage.mythicmobs.skills.SkillMetadata;

public class PlaceholderString {

    private final String text;

    public PlaceholderString(String text) {
        this.text = text;
    }

    public String get() {
        return text;
    }

    public String get(SkillMetadata data, AbstractEntity target) {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
