/*
 * Counts player kills per killer UUID and upgrades the killer's shards at fixed thresholds: the
 * tenth kill turns tier-1 shards into tier 2, and the twentieth turns tier-2 shards into tier 3.
 * Counts are loaded from the playerKills section of config when the listener is built, and written
 * back after every counted kill and again at plugin disable.
 */
package org.garvovan.bumbleShards.listeners;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.garvovan.bumbleShards.BumbleShards;
import org.garvovan.bumbleShards.shards.ShardItemFactory;
import org.garvovan.bumbleShards.utils.MessageUtil;
import org.garvovan.bumbleShards.utils.ShardUtils;

public class KillUpgradeListener implements Listener {

    private final BumbleShards plugin;
    private final Map<UUID, Integer> killCounts = new HashMap<>();

    public KillUpgradeListener(BumbleShards plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
        loadKillCounts();
    }

    @EventHandler
    public void onKill(PlayerDeathEvent event) {
        Player killer = event.getEntity().getKiller();
        Player victim = event.getEntity();
        // Deaths without a player killer and self-kills are not counted.
        if (killer == null || killer.equals(victim)) return;

        UUID killerId = killer.getUniqueId();
        int kills = killCounts.getOrDefault(killerId, 0) + 1;
        killCounts.put(killerId, kills);
        saveKillCounts();

        killer.sendMessage(MessageUtil.get("messages.kill-count").replace("%kills%", String.valueOf(kills)));

        // Equality rather than >= means each threshold fires once, on the kill that reaches it;
        // later kills only raise the count.
        if (kills == 10) {
            upgradeShards(killer, 1, 2);
            killer.sendMessage(MessageUtil.get("messages.tier-upgrade-10"));
        }
        if (kills == 20) {
            upgradeShards(killer, 2, 3);
            killer.sendMessage(MessageUtil.get("messages.tier-upgrade-20"));
        }
    }

    private void upgradeShards(Player player, int fromTier, int toTier) {
        // Each inventory slot is scanned, and every shard at exactly fromTier is replaced by a
        // newly created shard of the same base name at toTier; shards whose base name cannot be
        // read stay as they are.
        for (int slot = 0; slot < player.getInventory().getSize(); slot++) {
            ItemStack item = player.getInventory().getItem(slot);
            if (ShardUtils.isAnyShard(item)) {
                int tier = ShardUtils.getTier(item);
                if (tier == fromTier) {
                    String shardName = ShardUtils.getBaseName(item);
                    if (shardName != null) {
                        ItemStack upgraded = ShardItemFactory.createShardByNameWithTier(shardName, toTier);
                        player.getInventory().setItem(slot, upgraded);
                    }
                }
            }
        }
        // Sends the changed slots to the client so the replaced items show at once.
        player.updateInventory();
    }

    public void saveKillCounts() {
        for (Map.Entry<UUID, Integer> entry : killCounts.entrySet()) {
            // Each entry is stored at playerKills.<uuid>, the same path layout that loadKillCounts
            // reads back.
            plugin.getConfig().set("playerKills." + entry.getKey().toString(), entry.getValue());
        }
        plugin.saveConfig();
    }

    public void loadKillCounts() {
        if (plugin.getConfig().contains("playerKills")) {
            for (String key : plugin.getConfig().getConfigurationSection("playerKills").getKeys(false)) {
                UUID uuid = UUID.fromString(key);
                int kills = plugin.getConfig().getInt("playerKills." + key, 0);
                killCounts.put(uuid, kills);
            }
        }
    }
}
