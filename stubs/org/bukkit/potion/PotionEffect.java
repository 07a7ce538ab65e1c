// Stand-in for Bukkit's PotionEffect, written from this plug-in's calls (it only passes through).
package org.bukkit.potion;

public class PotionEffect {
}
