/*
 * On join, gives first-time players the default number of lives and one random tier-1 shard. When
 * the action bar setting is on, it then starts a once-per-second task that shows the player's
 * lives, the maximum lives and the cooldown left for the shard in their main hand. A player counts
 * as new when the shared LifeManager has no data for them, and the new lives are saved at once.
 */
package org.garvovan.bumbleShards.listeners;

import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.garvovan.bumbleShards.BumbleShards;
import org.garvovan.bumbleShards.lives.LifeManager;
import org.garvovan.bumbleShards.shards.ShardItemFactory;
import org.garvovan.bumbleShards.utils.CooldownManager;
import org.garvovan.bumbleShards.utils.MessageUtil;
import org.garvovan.bumbleShards.utils.ShardUtils;

public class PlayerJoinLifeAndShardListener implements Listener {

    private final BumbleShards plugin;
    private final LifeManager lifeManager;
    private final boolean showActionbar;
    private final Random random = new Random();

    public PlayerJoinLifeAndShardListener(BumbleShards plugin, LifeManager lifeManager) {
        this.plugin = plugin;
        this.lifeManager = lifeManager;
        // Read once at construction, so a later config reload does not switch the action bar on or
        // off.
        this.showActionbar = plugin.getConfig().getBoolean("settings.lives.display-actionbar", true);
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        boolean firstJoin = !lifeManager.hasPlayerData(player);
        if (firstJoin) {
            lifeManager.setLives(player, lifeManager.getDefaultLives());
            lifeManager.saveData();

            player.sendMessage(MessageUtil.get("messages.first-join")
                    .replace("%lives%", String.valueOf(lifeManager.getDefaultLives())));

            List<String> shardNames = ShardItemFactory.getAllShardNames();
            // nextInt(size) picks an index from 0 to size-1, so every shard name has the same
            // chance.
            String randomShardName = shardNames.get(random.nextInt(shardNames.size()));
            player.getInventory().addItem(ShardItemFactory.createShardByNameWithTier(randomShardName, 1));

            player.sendMessage(MessageUtil.get("messages.first-join-shard")
                    .replace("%shard%", capitalize(randomShardName))
                    .replace("%tier%", "1"));
        }

        if (showActionbar) {
            // A separate timer starts for each join; it runs with no initial delay every 20 ticks
            // and cancels itself once the player is offline, so a rejoin starts a fresh one.
            new BukkitRunnable() {
                @Override
                public void run() {
                    if (!player.isOnline()) {
                        cancel();
                        return;
                    }

                    int lives = lifeManager.getLives(player);
                    String cdValue = "0";

                    ItemStack hand = player.getInventory().getItemInMainHand();
                    if (ShardUtils.isAnyShard(hand)) {
                        // The cooldown key is the first word of the held item's uncoloured display
                        // name, lowercased, so an item named "Ender Shard" looks up its cooldown
                        // under "ender".
                        String key = ChatColor.stripColor(hand.getItemMeta().getDisplayName())
                                .split(" ")[0].toLowerCase();
                        // Integer division by 1000 drops the remainder: 2500 becomes 2, and
                        // anything under 1000 leaves the shown value at "0".
                        long rem = CooldownManager.getRemaining(key, player.getUniqueId()) / 1000;
                        if (rem > 0) cdValue = String.valueOf(rem);
                    }

                    String msg = MessageUtil.get("messages.lives-actionbar")
                            .replace("%lives%", String.valueOf(lives))
                            .replace("%maxlives%", String.valueOf(lifeManager.getMaxLives()))
                            .replace("%cooldown%", cdValue);

                    player.spigot().sendMessage(ChatMessageType.ACTION_BAR,
                            TextComponent.fromLegacyText(msg));
                }
            }.runTaskTimer(plugin, 0L, 20L);
        }
    }

    /**
     * Uppercases only the first character, so "ender" becomes "Ender"; null or empty input is
     * returned unchanged.
     */
    private String capitalize(String s) {
        if (s == null || s.isEmpty()) return s;
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }
}
