// Stand-in for Bukkit's LeatherArmorMeta, written from this plug-in's calls.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public interface LeatherArmorMeta extends ItemMeta {
    void setColor(Color color);
}
