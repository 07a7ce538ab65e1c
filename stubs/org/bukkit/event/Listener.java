// Stand-in for Bukkit's Listener, written from this plug-in's calls.
package org.bukkit.event;

public interface Listener {
}
