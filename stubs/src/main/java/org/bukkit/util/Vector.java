// Stand-in for the Minecraft server API (org.bukkit): only the members that BumbleShards and the stand-in server call.
package org.bukkit.util;

public class Vector {
    private double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    public Vector subtract(Vector o) {
        x -= o.x;
        y -= o.y;
        z -= o.z;
        return this;
    }

    public Vector multiply(double m) {
        x *= m;
        y *= m;
        z *= m;
        return this;
    }

    public double dot(Vector o) { return x * o.x + y * o.y + z * o.z; }

    public Vector normalize() { return multiply(1 / Math.sqrt(dot(this))); }

    /**
     * Two decimals split by spaces, unlike Bukkit's Vector, which joins the full values with
     * commas.
     */
    @Override
    public String toString() { return String.format("%.2f %.2f %.2f", x, y, z); }
}
