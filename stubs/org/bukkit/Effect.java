// Stand-in for Bukkit's Effect, written from this plug-in's calls.
package org.bukkit;

public enum Effect {
    SMALL_SMOKE
}
