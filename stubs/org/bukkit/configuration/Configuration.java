// Stand-in for Bukkit's Configuration (the root of a section tree), written from this plug-in's calls.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
}
