// Stand-in for Bukkit's Location, written from this plug-in's calls.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.util.Vector;

/**
 * The add and subtract methods change this location and return it, so callers that need the
 * original must clone it first; a clone shares the same World object.
 */
public class Location implements Cloneable {
    private World world;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;

    public Location(World world, double x, double y, double z) {
        this(world, x, y, z, 0, 0);
    }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() {
        return world;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getZ() {
        return z;
    }

    public void setZ(double z) {
        this.z = z;
    }

    public float getYaw() {
        return yaw;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Location add(Vector vec) {
        return add(vec.getX(), vec.getY(), vec.getZ());
    }

    public Location subtract(double x, double y, double z) {
        return add(-x, -y, -z);
    }

    public Location subtract(Location vec) {
        if (vec == null || vec.world != world) {
            throw new IllegalArgumentException("Cannot subtract Locations of differing worlds");
        }
        x -= vec.x;
        y -= vec.y;
        z -= vec.z;
        return this;
    }

    public Vector toVector() {
        return new Vector(x, y, z);
    }

    public double distanceSquared(Location o) {
        if (o == null || o.world != world) {
            throw new IllegalArgumentException("Cannot measure distance between worlds");
        }
        double dx = x - o.x;
        double dy = y - o.y;
        double dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distance(Location o) {
        return Math.sqrt(distanceSquared(o));
    }

    public Map<String, Object> serialize() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("world", world == null ? null : world.getName());
        data.put("x", x);
        data.put("y", y);
        data.put("z", z);
        data.put("yaw", yaw);
        data.put("pitch", pitch);
        return data;
    }

    /** The location that serialize() wrote: its world is looked up by name. */
    public static Location deserialize(Map<String, Object> args) {
        World world = args.get("world") == null ? null : Bukkit.getWorld(args.get("world").toString());
        if (args.get("world") != null && world == null) {
            throw new IllegalArgumentException("unknown world");
        }
        return new Location(world, toDouble(args.get("x")), toDouble(args.get("y")), toDouble(args.get("z")),
                (float) toDouble(args.get("yaw")), (float) toDouble(args.get("pitch")));
    }

    /**
     * Text that is not a number throws NumberFormatException here, where Bukkit's conversion gives
     * 0.
     */
    private static double toDouble(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : o == null ? 0 : Double.parseDouble(o.toString());
    }

    public Location clone() {
        try {
            return (Location) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    /**
     * Coordinates are compared with ==, so 0.0 equals -0.0 and NaN never matches, unlike Bukkit,
     * which compares their bit patterns.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof Location)) {
            return false;
        }
        Location o = (Location) obj;
        return world == o.world && x == o.x && y == o.y && z == o.z && yaw == o.yaw && pitch == o.pitch;
    }

    public int hashCode() {
        return java.util.Objects.hash(world, x, y, z, yaw, pitch);
    }

    public String toString() {
        return "Location{world=" + (world == null ? null : world.getName()) + ",x=" + x + ",y=" + y + ",z=" + z
                + ",pitch=" + pitch + ",yaw=" + yaw + "}";
    }
}
