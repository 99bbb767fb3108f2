// Stand-in for the Minecraft server API (org.bukkit): only the members that BumbleShards and the stand-in server call.
package org.bukkit;

public enum Material {
    ECHO_SHARD, AIR, STONE;

    public boolean isSolid() { return this == STONE; }
}
