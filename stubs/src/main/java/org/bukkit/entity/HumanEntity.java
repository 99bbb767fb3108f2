// Stand-in for the Minecraft server API (org.bukkit): only the members that BumbleShards and the stand-in server call.
package org.bukkit.entity;

public class HumanEntity extends LivingEntity {
}
