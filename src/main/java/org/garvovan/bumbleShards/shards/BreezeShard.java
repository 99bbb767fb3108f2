/*
 * Registers itself as a listener when constructed and turns a right-click with a Breeze Shard into
 * a timed Jump Boost. Each use first checks the shared per-player cooldown under the key "breeze".
 * A player who is still waiting gets the remaining seconds and nothing else. Otherwise the
 * cooldown starts before the effect is applied.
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

public class BreezeShard implements Listener {

    private final int cooldownSeconds;

    public BreezeShard(BumbleShards plugin) {
        // With no default given, a missing setting reads as 0, which gives no cooldown at all.
        cooldownSeconds = plugin.getConfig().getInt("cooldowns.breeze");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onUse(PlayerInteractEvent e) {
        if(!validClick(e)) return;
        if(!ShardUtils.isShard(e.getItem(), "Breeze Shard")) return;

        Player p = e.getPlayer();
        // The event is cancelled before the cooldown check, so even a refused use does not perform
        // the item's normal right-click action.
        e.setCancelled(true);

        String shardKey = "breeze";

        // Check cooldown
        if(CooldownManager.isOnCooldown(shardKey, p.getUniqueId())) {
            // Integer division rounds down, so 2500 ms remaining shows as 2 seconds.
            long cd = (CooldownManager.getRemaining(shardKey, p.getUniqueId()) / 1000);
            p.sendMessage(MessageUtil.get("messages.cooldown")
                    .replace("%seconds%", String.valueOf(cd)));
            return;
        }

        // Set cooldown
        CooldownManager.setCooldown(shardKey, p.getUniqueId(), cooldownSeconds * 1000L);

        int tier = ShardUtils.getTier(e.getItem());
        // Durations are in ticks at 20 per second, giving 10, 20 or 30 seconds. Any tier other
        // than 1 or 2 gets 600.
        int dur = (tier == 1) ? 200 : (tier == 2) ? 400 : 600; // Duration increases with tier
        // Amplifiers count from zero, so tier 3 gives amplifier 2, which is Jump Boost III.
        int amp = tier - 1; // Amplifier increases with tier

        p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP_BOOST, dur, amp));

        p.sendMessage(MessageUtil.get("messages.shard-activated")
                .replace("%shard%", "Breeze Shard")
                .replace("%tier%", String.valueOf(tier)));
    }

    private boolean validClick(PlayerInteractEvent e) {
        return (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK);
    }
}
