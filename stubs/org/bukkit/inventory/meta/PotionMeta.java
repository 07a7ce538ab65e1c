// Stand-in for Bukkit's PotionMeta, written from this plug-in's calls.
package org.bukkit.inventory.meta;

import org.bukkit.Color;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;

public interface PotionMeta extends ItemMeta {
    boolean addCustomEffect(PotionEffect effect, boolean overwrite);

    void setBasePotionData(PotionData data);

    void setColor(Color color);
}
