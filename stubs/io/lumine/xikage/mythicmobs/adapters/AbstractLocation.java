/*
 * Stand-in for MythicMobs' AbstractLocation (another plug-in's API, not served by any registry), written from this
 * plug-in's calls (MythicMechanicListener): a point in a world.
 */
package io.lumine.xikage.mythicmobs.adapters;

public class AbstractLocation {

    private final AbstractWorld world;
    private final double x;
    private final double y;
    private final double z;

    public AbstractLocation(AbstractWorld world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public AbstractWorld getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
