/*
 * Stand-in for MythicMobs' MythicLineConfig (another plug-in's API, not served by any registry), written from this
 * plug-in's calls (MythicMechanicListener): the options of one skill line, "name{key=value;key=value}". A getter
 * takes the first of its keys that the line holds (keys in any case), else the default.
 */
package io.lumine.xikage.mythicmobs.io;

import io.lumine.xikage.mythicmobs.skills.placeholders.parsers.PlaceholderString;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MythicLineConfig {

    private final Map<String, String> options = new HashMap<>();

    public MythicLineConfig(String line) {
        int open = line.indexOf('{');
        int close = line.lastIndexOf('}');
        if (open >= 0 && close > open) {
            for (String option : line.substring(open + 1, close).split(";")) {
                int equals = option.indexOf('=');
                if (equals >= 0) {
                    options.put(option.substring(0, equals).trim().toLowerCase(Locale.ROOT), option.substring(equals + 1).trim());
                }
            }
        }
    }

    public String getString(String[] keys, String defaultValue, String... inherited) {
        for (String key : keys) {
            String value = options.get(key.toLowerCase(Locale.ROOT));
            if (value != null) {
                return value;
            }
        }
        return defaultValue;
    }

    public long getLong(String[] keys, long defaultValue) {
        String value = getString(keys, null);
        return value == null ? defaultValue : Long.parseLong(value);
    }

    public PlaceholderString getPlaceholderString(String[] keys, String defaultValue, String... inherited) {
        String value = getString(keys, defaultValue, inherited);
        return value == null ? null : new PlaceholderString(value);
    }
}
