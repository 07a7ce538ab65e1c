// Stand-in for Bukkit's Sound, written from this plug-in's calls.
package org.bukkit;

public enum Sound {
}
