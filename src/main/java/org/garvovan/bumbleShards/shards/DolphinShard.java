/*
 * Registers itself as a listener and grants Dolphin's Grace when a player right-clicks with a
 * Dolphin Shard. The per-player cooldown under the key "dolphin" is checked first. A player still
 * waiting is told the remaining whole seconds and gets no effect. Otherwise the cooldown is
 * started and the tier sets the effect's length and strength.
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

public class DolphinShard implements Listener {

    private final int cooldownSeconds;

    public DolphinShard(BumbleShards plugin) {
        // There is no default here, so a missing setting gives a cooldown of 0 seconds.
        cooldownSeconds = plugin.getConfig().getInt("cooldowns.dolphin");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onUse(PlayerInteractEvent e) {
        if(!validClick(e)) return;
        if(!ShardUtils.isShard(e.getItem(), "Dolphin Shard")) return;

        Player p = e.getPlayer();
        // Cancelling before the cooldown check stops the item's normal use even when the shard is
        // refused.
        e.setCancelled(true);

        String shardKey = "dolphin";

        // Check cooldown
        if(CooldownManager.isOnCooldown(shardKey, p.getUniqueId())) {
            // Milliseconds are divided down to whole seconds. For example, 900 ms shows as 0.
            long cd = (CooldownManager.getRemaining(shardKey, p.getUniqueId()) / 1000);
            p.sendMessage(MessageUtil.get("messages.cooldown")
                    .replace("%seconds%", String.valueOf(cd)));
            return;
        }

        // Set cooldown
        CooldownManager.setCooldown(shardKey, p.getUniqueId(), cooldownSeconds * 1000L);

        int tier = ShardUtils.getTier(e.getItem());
        // Values are in ticks, giving 10, 20 or 30 seconds. Any tier outside 1 and 2 falls into
        // the 600-tick case.
        int dur = (tier == 1) ? 200 : (tier == 2) ? 400 : 600; // Duration increases with tier
        // Tier 1 gives amplifier 0, which is the effect's base level.
        int amp = tier - 1; // Amplifier increases with tier

        p.addPotionEffect(new PotionEffect(PotionEffectType.DOLPHINS_GRACE, dur, amp));

        p.sendMessage(MessageUtil.get("messages.shard-activated")
                .replace("%shard%", "Dolphin Shard")
                .replace("%tier%", String.valueOf(tier)));
    }

    private boolean validClick(PlayerInteractEvent e) {
        return (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK);
    }
}
