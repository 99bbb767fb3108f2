/*
 * Gives a player who right-clicks with an item named Witch Shard a Regeneration effect, gated by a
 * per-player cooldown under the key "witch". The click type, the item name and the cooldown are
 * checked in that order. A refused use still cancels the event and reports the whole seconds left.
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

public class WitchShard implements Listener {

    private final int cooldownSeconds;

    public WitchShard(BumbleShards plugin) {
        this.cooldownSeconds = plugin.getConfig().getInt("cooldowns.witch");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onUse(PlayerInteractEvent e) {
        if (!validClick(e)) return;
        if (!ShardUtils.isShard(e.getItem(), "Witch Shard")) return;

        Player p = e.getPlayer();
        e.setCancelled(true);

        String shardKey = "witch";
        if (CooldownManager.isOnCooldown(shardKey, p.getUniqueId())) {
            // Integer division truncates, so 2500 ms left is shown as 2 seconds.
            long cd = CooldownManager.getRemaining(shardKey, p.getUniqueId()) / 1000;
            p.sendMessage(MessageUtil.get("messages.cooldown").replace("%seconds%", String.valueOf(cd)));
            return;
        }

        // Multiplying by 1000L keeps the milliseconds in long arithmetic, and the cooldown starts
        // before the effect is given.
        CooldownManager.setCooldown(shardKey, p.getUniqueId(), cooldownSeconds * 1000L);
        int tier = ShardUtils.getTier(e.getItem());

        // Tiers 1 to 3 give 200, 400 or 600 ticks (10, 20 or 30 seconds) and amplifier 0 to 2, so
        // tier 3 gives Regeneration III for 30 seconds.
        int dur = tier == 1 ? 200 : tier == 2 ? 400 : 600;
        int amp = tier - 1;
        p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, dur, amp));

        p.sendMessage(MessageUtil.get("messages.shard-activated")
                .replace("%shard%", "Witch Shard")
                .replace("%tier%", String.valueOf(tier)));
    }

    private boolean validClick(PlayerInteractEvent e) {
        return e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK;
    }
}
