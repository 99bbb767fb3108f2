/*
 * Makes the shard list GUI view-only: on each inventory click by a player it compares the open
 * view's title, with colour codes removed, to the configured GUI title, and on a match cancels the
 * click and tells the player.
 */
package org.garvovan.bumbleShards.listeners;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.garvovan.bumbleShards.BumbleShards;
import org.garvovan.bumbleShards.utils.MessageUtil;

public class InventoryClickShardGUIListener implements Listener {

    private final BumbleShards plugin;

    public InventoryClickShardGUIListener(BumbleShards plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player p)) return;

        // The GUI title is built from '&' codes, so translate them before stripping
        String guiTitle = ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&',
                plugin.getConfig().getString("settings.gui.title", "&6&lShard List")));
        String invTitle = ChatColor.stripColor(e.getView().getTitle());

        // Matching uses the title alone and ignores case, so any other inventory whose plain title
        // equals the GUI title is treated the same way.
        if (!invTitle.equalsIgnoreCase(guiTitle)) return;

        e.setCancelled(true);
        p.sendMessage(MessageUtil.get("messages.gui-view-only"));
    }
}
