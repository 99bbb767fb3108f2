/*
 * Keeps a life count per player in memory, keyed by UUID, and mirrors it into the plugin config
 * under playerLives. The constructor reads the initial, max and ban-on-zero settings before
 * calling loadData, because loadData falls back to the initial count for entries that are not
 * integers. Changes go through setLives, which clamps every stored value to the range 0 to max.
 * Nothing reaches disk until saveData runs. A player with no entry reads as the initial count, so
 * hasPlayerData is the only way to tell a stored count from that default.
 */
package org.garvovan.bumbleShards.lives;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.BanList;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.garvovan.bumbleShards.utils.MessageUtil;

public class LifeManager {

    private final JavaPlugin plugin;
    private final Map<UUID, Integer> playerLives = new HashMap<>();
    private final int defaultLives;
    private final int maxLives;
    private final boolean banOnZero;

    public LifeManager(JavaPlugin plugin) {
        this.plugin = plugin;
        this.defaultLives = plugin.getConfig().getInt("settings.lives.initial", 10);
        this.maxLives = plugin.getConfig().getInt("settings.lives.max", 15);
        this.banOnZero = plugin.getConfig().getBoolean("settings.lives.ban-on-zero", true);
        loadData();
    }

    public void loadData() {
        // Clearing first means a reload drops any player whose entry is no longer in the config.
        playerLives.clear();
        if (plugin.getConfig().contains("playerLives")) {
            for (String key : plugin.getConfig().getConfigurationSection("playerLives").getKeys(false)) {
                // A key that is not a valid UUID makes fromString throw, which stops the rest of
                // the load.
                UUID uuid = UUID.fromString(key);
                int lives = plugin.getConfig().getInt("playerLives." + key, defaultLives);
                playerLives.put(uuid, lives);
            }
        }
    }

    public void saveData() {
        for (Map.Entry<UUID, Integer> entry : playerLives.entrySet()) {
            plugin.getConfig().set("playerLives." + entry.getKey().toString(), entry.getValue());
        }
        plugin.saveConfig();
    }

    public int getLives(Player player) {
        return playerLives.getOrDefault(player.getUniqueId(), defaultLives);
    }

    public void setLives(Player player, int lives) {
        // The value is clamped at both ends. With a max of 15, asking for 20 stores 15, and asking
        // for -3 stores 0.
        playerLives.put(player.getUniqueId(), Math.max(0, Math.min(lives, maxLives)));
    }

    public void addLife(Player player, int amount) {
        setLives(player, getLives(player) + amount);
        // The count is read again after setLives so the message shows the clamped value. For
        // example, 14 plus 3 with a max of 15 reports 15.
        player.sendMessage(MessageUtil.get("messages.lives-gained").replace("%lives%", String.valueOf(getLives(player))));
    }

    public void removeLife(Player player, int amount) {
        // Clamping at zero here means the message and the ban check both see 0. For example, 2
        // minus 5 gives 0 rather than -3.
        int newLives = Math.max(0, getLives(player) - amount);
        setLives(player, newLives);
        player.sendMessage(MessageUtil.get("messages.lives-lost").replace("%lives%", String.valueOf(newLives)));

        // Ban (without expiry) once no lives remain
        if (newLives == 0 && banOnZero) {
            String reason = MessageUtil.get("messages.ban-reason");
            // The ban is by name, with a null expiry and a null source.
            plugin.getServer().getBanList(BanList.Type.NAME)
                    .addBan(player.getName(), reason, null, null);
            // A ban only blocks later logins, so a player who is still online is also kicked with
            // the same reason.
            if (player.isOnline()) {
                player.kickPlayer(reason);
            }
        }
    }

    public int getMaxLives() {
        return maxLives;
    }

    public int getDefaultLives() {
        return defaultLives;
    }

    public boolean hasPlayerData(Player player) {
        return playerLives.containsKey(player.getUniqueId());
    }
}
