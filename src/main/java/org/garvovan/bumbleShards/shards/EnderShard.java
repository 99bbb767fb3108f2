package org.garvovan.bumbleShards.shards;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.util.BlockIterator;
import org.garvovan.bumbleShards.BumbleShards;
import org.garvovan.bumbleShards.utils.CooldownManager;
import org.garvovan.bumbleShards.utils.MessageUtil;
import org.garvovan.bumbleShards.utils.ShardUtils;

/**
 * A right-click with an Ender Shard teleports the player along their line of sight, with a
 * per-player cooldown under "ender".
 */
public class EnderShard implements Listener {

    private final int cooldownSeconds;

    public EnderShard(BumbleShards plugin) {
        // A missing key reads as 0, which means no cooldown.
        cooldownSeconds = plugin.getConfig().getInt("cooldowns.ender");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onUse(PlayerInteractEvent e) {
        if(!validClick(e)) return;
        if(!ShardUtils.isShard(e.getItem(), "Ender Shard")) return;

        Player p = e.getPlayer();
        e.setCancelled(true);

        String shardKey = "ender";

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
        // Range in blocks: 15, 25, or 35 for any tier other than 1 and 2.
        int range = (tier == 1) ? 15 : (tier == 2) ? 25 : 35;

        try {
            BlockIterator it = new BlockIterator(p, range);
            Location loc = null;

            // The target is the first solid block on the line of sight, or the far end of the range
            // when there is none.
            while(it.hasNext()) {
                Block block = it.next();
                loc = block.getLocation();
                if(block.getType().isSolid()) break;
            }

            if(loc != null) {
                // Adding one moves the target up one block, from the block itself to the space
                // above it. The block's location has no facing, so the player's is kept.
                loc.setYaw(p.getLocation().getYaw());
                loc.setPitch(p.getLocation().getPitch());
                p.teleport(loc.add(0, 1, 0));
            }
        } catch (Exception ex) {
            // No teleport happened, so the cooldown is given back and no activation message is sent.
            CooldownManager.setCooldown(shardKey, p.getUniqueId(), 0);
            return;
        }

        p.sendMessage(MessageUtil.get("messages.shard-activated")
                .replace("%shard%", "Ender Shard")
                .replace("%tier%", String.valueOf(tier)));
    }

    private boolean validClick(PlayerInteractEvent e) {
        return (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK);
    }
}
