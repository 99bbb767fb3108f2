/*
 * Registers itself as a listener and, when a player right-clicks with a Creeper Shard, spawns a
 * ring of primed TNT around them. It first checks the per-player cooldown under the key "creeper".
 * A player still waiting is told the remaining seconds. Otherwise the cooldown is set, the tier
 * decides how many TNT to spawn, and each one gets a random position and push.
 */
package org.garvovan.bumbleShards.shards;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.util.Vector;
import org.garvovan.bumbleShards.BumbleShards;
import org.garvovan.bumbleShards.utils.CooldownManager;
import org.garvovan.bumbleShards.utils.MessageUtil;
import org.garvovan.bumbleShards.utils.ShardUtils;

public class CreeperShard implements Listener {

    private final int cooldownSeconds;
    /**
     * One Random instance serves both the spawn offsets and the velocities for every use.
     */
    private final Random rand = new Random();

    public CreeperShard(BumbleShards plugin) {
        // If the setting is missing, the cooldown falls back to 15 seconds.
        cooldownSeconds = plugin.getConfig().getInt("cooldowns.creeper", 15);
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onUse(PlayerInteractEvent e) {
        if(!validClick(e)) return;
        if(!ShardUtils.isShard(e.getItem(), "Creeper Shard")) return;

        Player p = e.getPlayer();
        e.setCancelled(true);

        String shardKey = "creeper";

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
        // Tier 1 spawns 3 TNT, tier 2 spawns 5, and any other tier spawns 8.
        int count = (tier == 1) ? 3 : (tier == 2) ? 5 : 8;
        int fuse = 40; // 2 seconds

        Location base = p.getLocation();
        World w = base.getWorld();

        // Spawn TNT around the player
        for(int i = 0; i < count; i++) {
            // nextDouble is in [0, 1), so each offset lands in [-2, 2) blocks from the player on
            // both the x and z axes.
            double ox = (rand.nextDouble() - 0.5) * 4;
            double oz = (rand.nextDouble() - 0.5) * 4;

            // The clone keeps the player's own location unchanged for the later loop passes.
            Location spawn = base.clone().add(ox, 1, oz);

            // The consumer runs before the entity enters the world, so the fuse, source and
            // velocity are already set on its first tick.
            w.spawn(spawn, TNTPrimed.class, tnt -> {
                tnt.setFuseTicks(fuse);
                tnt.setSource(p); // Credits kills to player
                // The horizontal parts fall in [-0.5, 0.5), which scatters the TNT outward, and
                // the fixed 0.4 lifts each one slightly.
                tnt.setVelocity(new Vector(
                        (rand.nextDouble() - 0.5),
                        0.4,
                        (rand.nextDouble() - 0.5)
                ));
            });
        }

        p.sendMessage(MessageUtil.get("messages.shard-activated")
                .replace("%shard%", "Creeper Shard")
                .replace("%tier%", String.valueOf(tier)));
    }

    private boolean validClick(PlayerInteractEvent e) {
        return (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK);
    }
}
