// Stand-in for the Minecraft server API (org.bukkit): only the members that BumbleShards and the stand-in server call.
package org.bukkit.potion;

public enum PotionEffectType { JUMP_BOOST, DOLPHINS_GRACE, SPEED, INVISIBILITY, REGENERATION, STRENGTH, BLINDNESS }
