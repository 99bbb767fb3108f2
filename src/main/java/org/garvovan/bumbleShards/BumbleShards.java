/*
 * Plugin entry point that builds every command, listener and shard object on enable, and writes
 * player lives and kill counts back to config.yml on disable. A single LifeManager is created
 * first and handed to both the command handler and the join listener, so both read and change the
 * same life data. Only the life manager and the kill listener are kept in fields, because those
 * two objects must persist their state at shutdown.
 */
package org.garvovan.bumbleShards;

import org.bukkit.plugin.java.JavaPlugin;
import org.garvovan.bumbleShards.commands.BShardsCommand;
import org.garvovan.bumbleShards.listeners.InventoryClickShardGUIListener;
import org.garvovan.bumbleShards.listeners.KillUpgradeListener;
import org.garvovan.bumbleShards.listeners.PlayerJoinLifeAndShardListener;
import org.garvovan.bumbleShards.lives.LifeManager;
import org.garvovan.bumbleShards.shards.BreezeShard;
import org.garvovan.bumbleShards.shards.CreeperShard;
import org.garvovan.bumbleShards.shards.DolphinShard;
import org.garvovan.bumbleShards.shards.EnderShard;
import org.garvovan.bumbleShards.shards.HorseShard;
import org.garvovan.bumbleShards.shards.RavagerShard;
import org.garvovan.bumbleShards.shards.VexShard;
import org.garvovan.bumbleShards.shards.WardenShard;
import org.garvovan.bumbleShards.shards.WitchShard;
import org.garvovan.bumbleShards.shards.WitherShard;
import org.garvovan.bumbleShards.utils.MessageUtil;

public class BumbleShards extends JavaPlugin {

    private LifeManager lifeManager;
    private KillUpgradeListener killUpgradeListener;

    @Override
    public void onEnable() {
        // The default config must exist on disk before MessageUtil, the life manager and the
        // listeners read settings from it.
        saveDefaultConfig();
        MessageUtil.init(this);

        lifeManager = new LifeManager(this);

        // Initialize commands
        new BShardsCommand(this, lifeManager);

        // Initialize listeners
        new PlayerJoinLifeAndShardListener(this, lifeManager);
        killUpgradeListener = new KillUpgradeListener(this);
        new InventoryClickShardGUIListener(this);

        // Initialize shards
        new BreezeShard(this);
        new DolphinShard(this);
        new RavagerShard(this);
        new EnderShard(this);
        new VexShard(this);
        new HorseShard(this);
        new WitchShard(this);
        new WitherShard(this);
        new WardenShard(this);
        new CreeperShard(this);

        getLogger().info("BumbleShards enabled successfully!");
    }

    @Override
    public void onDisable() {
        // config.yml is read again first, so edits made on disk since it was loaded are kept when
        // the lives and kill counts are written back into it.
        reloadConfig();
        // Both null checks cover a disable that follows an enable which failed before these fields
        // were assigned.
        if (lifeManager != null) {
            lifeManager.saveData();
        }
        if (killUpgradeListener != null) {
            killUpgradeListener.saveKillCounts();
        }
        saveConfig();
        getLogger().info("BumbleShards disabled!");
    }
}
