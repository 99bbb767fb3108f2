/*
 * Registers itself as a listener and, on a right-click with a Ravager Shard, knocks back living
 * entities in front of the player. After the per-player cooldown check under the key "ravager",
 * the tier picks a search radius and a push strength. Each nearby living entity is then pushed
 * only if it lies inside a cone around the player's view direction.
 */
package org.garvovan.bumbleShards.shards;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.util.Vector;
import org.garvovan.bumbleShards.BumbleShards;
import org.garvovan.bumbleShards.utils.CooldownManager;
import org.garvovan.bumbleShards.utils.MessageUtil;
import org.garvovan.bumbleShards.utils.ShardUtils;

public class RavagerShard implements Listener {

    private final int cooldownSeconds;

    public RavagerShard(BumbleShards plugin) {
        cooldownSeconds = plugin.getConfig().getInt("cooldowns.ravager");
        // A missing setting reads as 0, which means no cooldown.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onUse(PlayerInteractEvent e) {
        if(!validClick(e)) return;
        if(!ShardUtils.isShard(e.getItem(), "Ravager Shard")) return;

        Player p = e.getPlayer();
        e.setCancelled(true);

        String shardKey = "ravager";

        // Check cooldown
        if(CooldownManager.isOnCooldown(shardKey, p.getUniqueId())) {
            long cd = (CooldownManager.getRemaining(shardKey, p.getUniqueId()) / 1000);
            p.sendMessage(MessageUtil.get("messages.cooldown")
                    .replace("%seconds%", String.valueOf(cd)));
            return;
        }

        // Set cooldown
        CooldownManager.setCooldown(shardKey, p.getUniqueId(), cooldownSeconds * 1000L);

        int tier = ShardUtils.getTier(e.getItem());
        // This is a half-size along each axis of the search box, not a sphere's radius.
        double rad = (tier == 1) ? 5 : (tier == 2) ? 8 : 10;
        double strength = (tier == 1) ? 1.5 : (tier == 2) ? 2.5 : 3.5;

        // The look vector is normalized so that its dot product with another unit vector is that
        // angle's cosine.
        Vector look = p.getLocation().getDirection().normalize();

        // The search is a box, so entities near its corners can lie further away than rad.
        for(Entity ent : p.getNearbyEntities(rad, rad, rad)) {
            if(ent instanceof LivingEntity && !ent.equals(p)) {
                Vector to = ent.getLocation().toVector()
                        .subtract(p.getLocation().toVector())
                        .normalize();

                // A cosine above 0.6 means the entity is within about 53 degrees of where the
                // player is looking.
                if(to.dot(look) > 0.6) {
                    // multiply changes the vector in place. At tier 2 the push starts with a
                    // length of 2.5 along the line from the player to the entity.
                    Vector kb = to.multiply(strength);
                    // setY replaces the vertical part instead of adding to it, so every pushed
                    // entity is lifted by the same 0.5 whatever its height.
                    kb.setY(0.5); // Slight upward force
                    ent.setVelocity(kb);
                }
            }
        }

        p.sendMessage(MessageUtil.get("messages.shard-activated")
                .replace("%shard%", "Ravager Shard")
                .replace("%tier%", String.valueOf(tier)));
    }

    private boolean validClick(PlayerInteractEvent e) {
        return (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK);
    }
}
