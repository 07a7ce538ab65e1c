// Stand-in for Bukkit's BannerMeta, written from this plug-in's calls.
package org.bukkit.inventory.meta;

import org.bukkit.block.banner.Pattern;

public interface BannerMeta extends ItemMeta {
    void addPattern(Pattern pattern);
}
