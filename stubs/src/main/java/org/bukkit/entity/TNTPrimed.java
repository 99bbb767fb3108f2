// Stand-in for the Minecraft server API (org.bukkit): only the members that BumbleShards and the stand-in server call.
package org.bukkit.entity;

/** Primed TNT; the stand-in world does not explode it. */
public class TNTPrimed extends Entity {
    private int fuseTicks = 80;
    private Entity source;

    public int getFuseTicks() { return fuseTicks; }
    public void setFuseTicks(int ticks) { fuseTicks = ticks; }
    public Entity getSource() { return source; }
    public void setSource(Entity source) { this.source = source; }
}
