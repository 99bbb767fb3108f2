/*
 * Registers itself as a listener and gives Speed when a player right-clicks with a Horse Shard.
 * The per-player cooldown under the key "horse" is checked first. A player still waiting gets a
 * message with the remaining seconds. Otherwise the cooldown is set before the effect is applied,
 * and the tier sets both duration and level.
 */
package org.garvovan.bumbleShards.shards;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.garvovan.bumbleShards.BumbleShards;
import org.garvovan.bumbleShards.utils.CooldownManager;
import org.garvovan.bumbleShards.utils.MessageUtil;
import org.garvovan.bumbleShards.utils.ShardUtils;

public class HorseShard implements Listener {

    private final int cooldownSeconds;

    public HorseShard(BumbleShards plugin) {
        // A missing setting reads as 0, which leaves the shard with no cooldown.
        cooldownSeconds = plugin.getConfig().getInt("cooldowns.horse");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onUse(PlayerInteractEvent e) {
        if(!validClick(e)) return;
        if(!ShardUtils.isShard(e.getItem(), "Horse Shard")) return;

        Player p = e.getPlayer();
        // The click is cancelled even when the cooldown then refuses the use, so the item's own
        // right-click never happens.
        e.setCancelled(true);

        String shardKey = "horse";

        // Check cooldown
        if(CooldownManager.isOnCooldown(shardKey, p.getUniqueId())) {
            // The remaining time is truncated, so 4999 ms shows as 4 seconds.
            long cd = (CooldownManager.getRemaining(shardKey, p.getUniqueId()) / 1000);
            p.sendMessage(MessageUtil.get("messages.cooldown")
                    .replace("%seconds%", String.valueOf(cd)));
            return;
        }

        // Set cooldown
        CooldownManager.setCooldown(shardKey, p.getUniqueId(), cooldownSeconds * 1000L);

        int tier = ShardUtils.getTier(e.getItem());
        // At 20 ticks per second this is 10, 20 or 30 seconds. Tiers above 2 all get 600.
        int dur = (tier == 1) ? 200 : (tier == 2) ? 400 : 600; // Duration increases with tier
        // Tier 2 gives amplifier 1, which is Speed II.
        int amp = tier - 1; // Amplifier increases with tier

        p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, dur, amp));

        p.sendMessage(MessageUtil.get("messages.shard-activated")
                .replace("%shard%", "Horse Shard")
                .replace("%tier%", String.valueOf(tier)));
    }

    private boolean validClick(PlayerInteractEvent e) {
        return (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK);
    }
}
