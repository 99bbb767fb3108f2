// Stand-in for the Minecraft server API (org.bukkit): only the members that BumbleShards and the stand-in server call.
package org.bukkit.util;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;

/** The blocks along an entity's line of sight, from its eyes out to maxDistance blocks. */
public class BlockIterator implements Iterator<Block> {
    private static final double EYE_HEIGHT = 1.62, STEP = 0.01;
    private final Deque<Block> blocks = new ArrayDeque<>();

    public BlockIterator(LivingEntity entity, int maxDistance) {
        Location eye = entity.getLocation().add(0, EYE_HEIGHT, 0);
        Vector dir = eye.getDirection();
        int lastX = 0, lastY = 0, lastZ = 0;
        for (double d = 0; d <= maxDistance; d += STEP) {
            int x = (int) Math.floor(eye.getX() + dir.getX() * d);
            int y = (int) Math.floor(eye.getY() + dir.getY() * d);
            int z = (int) Math.floor(eye.getZ() + dir.getZ() * d);
            if (blocks.isEmpty() || x != lastX || y != lastY || z != lastZ) {
                blocks.add(new Block(eye.getWorld(), x, y, z));
                lastX = x;
                lastY = y;
                lastZ = z;
            }
        }
    }

    @Override
    public boolean hasNext() { return !blocks.isEmpty(); }

    @Override
    public Block next() { return blocks.poll(); }
}
