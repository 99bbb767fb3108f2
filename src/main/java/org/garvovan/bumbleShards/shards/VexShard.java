/*
 * Registers itself as a listener and, on a right-click with a Vex Shard, makes the player
 * invisible and lets them fly for a tier-based time. After the per-player cooldown check under the
 * key "vex", both effects are started together. A delayed task scheduled on the plugin then takes
 * flight away again when the same number of ticks has passed. Whether flight is removed depends on
 * whether the player could already fly when the shard was used.
 */
package org.garvovan.bumbleShards.shards;

import org.bukkit.Bukkit;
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

public class VexShard implements Listener {

    private final int cooldownSeconds;
    /**
     * The plugin is kept because the scheduler needs it as the owner of the delayed flight task.
     */
    private final BumbleShards plugin;

    public VexShard(BumbleShards plugin) {
        this.plugin = plugin;
        // There is no default, so a missing setting gives a cooldown of 0.
        cooldownSeconds = plugin.getConfig().getInt("cooldowns.vex");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onUse(PlayerInteractEvent e) {
        if(!validClick(e)) return;
        if(!ShardUtils.isShard(e.getItem(), "Vex Shard")) return;

        Player p = e.getPlayer();
        e.setCancelled(true);

        String shardKey = "vex";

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
        // The same tick count is used for the invisibility and as the delay before flight ends, so
        // both last 10, 20 or 30 seconds.
        int duration = (tier == 1) ? 200 : (tier == 2) ? 400 : 600; // Duration increases with tier

        // Apply effects
        p.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, duration, 0, false, false));
        // Flight must be allowed before setFlying(true), which throws otherwise. Flight the player
        // already had, from the game mode or elsewhere, is left to them when the time runs out.
        boolean couldFly = p.getAllowFlight();
        p.setAllowFlight(true);
        p.setFlying(true);

        // Disable flight after duration
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // couldFly is captured at each use. A second use while the first flight is still
            // running sees flight already allowed, so its task returns early, and only the first
            // task's timer ends the flight.
            if(couldFly) return;
            p.setFlying(false);
            p.setAllowFlight(false);
        }, duration);

        p.sendMessage(MessageUtil.get("messages.shard-activated")
                .replace("%shard%", "Vex Shard")
                .replace("%tier%", String.valueOf(tier)));
    }

    private boolean validClick(PlayerInteractEvent e) {
        return (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK);
    }
}
