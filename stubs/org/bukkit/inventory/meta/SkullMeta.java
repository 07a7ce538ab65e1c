// Stand-in for Bukkit's SkullMeta, written from this plug-in's calls.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
    boolean setOwner(String owner);
}
