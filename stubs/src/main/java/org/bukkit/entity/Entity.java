// Stand-in for the Minecraft server API (org.bukkit): only the members that BumbleShards and the stand-in server call.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class Entity {
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);

    public Location getLocation() { return location.clone(); }

    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    public Vector getVelocity() { return velocity; }
    public void setVelocity(Vector velocity) { this.velocity = velocity; }

    /** The other entities of this world whose position lies within the box of these half-sizes. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (Entity e : location.getWorld().getEntities()) {
            if (e != this && Math.abs(e.location.getX() - location.getX()) <= x
                    && Math.abs(e.location.getY() - location.getY()) <= y
                    && Math.abs(e.location.getZ() - location.getZ()) <= z) {
                near.add(e);
            }
        }
        return near;
    }
}
