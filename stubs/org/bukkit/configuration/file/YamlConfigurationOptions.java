// Stand-in for Bukkit's YamlConfigurationOptions, written from the calls of bStats (which the plug-in starts).
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    private final YamlConfiguration configuration;
    private String header;

    YamlConfigurationOptions(YamlConfiguration configuration) {
        this.configuration = configuration;
    }

    /** The comment written above the values on save. */
    public YamlConfigurationOptions header(String value) {
        this.header = value;
        return this;
    }

    String header() {
        return header;
    }

    /** With true, the defaults that the configuration does not set are set in it. */
    public YamlConfigurationOptions copyDefaults(boolean value) {
        if (value) {
            configuration.copyDefaults();
        }
        return this;
    }
}
