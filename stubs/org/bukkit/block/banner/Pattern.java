// Stand-in for Bukkit's banner Pattern, written from this plug-in's calls (it only passes through).
package org.bukkit.block.banner;

public class Pattern {
}
