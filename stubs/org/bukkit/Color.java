// Stand-in for Bukkit's Color (an RGB colour), written from this plug-in's calls.
package org.bukkit;

public final class Color {
    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb & 0xFFFFFF;
    }

    public static Color fromRGB(int rgb) {
        return new Color(rgb);
    }

    public int asRGB() {
        return rgb;
    }

    public boolean equals(Object o) {
        return o instanceof Color && ((Color) o).rgb == rgb;
    }

    public int hashCode() {
        return rgb;
    }
}
