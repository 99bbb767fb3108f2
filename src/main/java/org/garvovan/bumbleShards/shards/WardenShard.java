/*
 * Blinds living entities near a player who right-clicks with an item named Warden Shard, at most
 * once per cooldown. The click type, the item name and the shared "warden" cooldown are checked in
 * that order. Only when all three pass is the cooldown restarted and the effect applied, with the
 * item's lore tier setting its range and strength.
 */
package org.garvovan.bumbleShards.shards;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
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

public class WardenShard implements Listener {

    /**
     * Read once at construction; a missing config key reads as 0, so the shard then has no
     * cooldown.
     */
    private final int cooldownSeconds;

    public WardenShard(BumbleShards plugin) {
        this.cooldownSeconds = plugin.getConfig().getInt("cooldowns.warden");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onUse(PlayerInteractEvent e) {
        if (!validClick(e)) return;
        if (!ShardUtils.isShard(e.getItem(), "Warden Shard")) return;

        Player p = e.getPlayer();
        // The event is cancelled before the cooldown check, so a refused use still blocks the
        // normal right-click action.
        e.setCancelled(true);

        String shardKey = "warden";
        if (CooldownManager.isOnCooldown(shardKey, p.getUniqueId())) {
            long cd = CooldownManager.getRemaining(shardKey, p.getUniqueId()) / 1000;
            p.sendMessage(MessageUtil.get("messages.cooldown").replace("%seconds%", String.valueOf(cd)));
            return;
        }

        CooldownManager.setCooldown(shardKey, p.getUniqueId(), cooldownSeconds * 1000L);
        int tier = ShardUtils.getTier(e.getItem());

        // getTier only returns 1 to 3; tier 2 gives a cube reaching 10 blocks each way, 80 ticks
        // (4 seconds) and amplifier 1, which is Blindness II.
        int radius = tier == 1 ? 5 : tier == 2 ? 10 : 15;
        int duration = tier == 1 ? 40 : tier == 2 ? 80 : 120;
        int amplifier = tier - 1;

        for (Entity ent : p.getNearbyEntities(radius, radius, radius)) {
            // Skips the user; the two false flags make the effect non-ambient and hide its
            // particles.
            if (ent instanceof LivingEntity living && !ent.equals(p)) {
                living.addPotionEffect(new PotionEffect(
                        PotionEffectType.BLINDNESS, duration, amplifier, false, false));
            }
        }

        p.sendMessage(MessageUtil.get("messages.shard-activated")
                .replace("%shard%", "Warden Shard")
                .replace("%tier%", String.valueOf(tier)));
    }

    private boolean validClick(PlayerInteractEvent e) {
        return e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK;
    }
}
