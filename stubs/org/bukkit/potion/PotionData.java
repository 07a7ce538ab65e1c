// Stand-in for Bukkit's PotionData, written from this plug-in's calls (it only passes through).
package org.bukkit.potion;

public final class PotionData {
}
