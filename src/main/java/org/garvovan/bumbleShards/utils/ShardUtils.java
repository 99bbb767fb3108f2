package org.garvovan.bumbleShards.utils;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.garvovan.bumbleShards.shards.ShardItemFactory;

/**
 * Utility class containing helper methods for identifying and processing BumbleShards items
 */
public class ShardUtils {

    /**
     * Checks if an ItemStack matches a specific shard type
     * Uses ChatColor.stripColor to properly compare display names with formatting
     * @param item The ItemStack to check
     * @param displayName The shard display name to match
     * @return true if the item has the specified shard name
     */
    public static boolean isShard(ItemStack item, String displayName) {
        if (item == null || !item.hasItemMeta() || !item.getItemMeta().hasDisplayName()) {
            return false;
        }

        String strippedName = ChatColor.stripColor(item.getItemMeta().getDisplayName());
        return strippedName.equalsIgnoreCase(ChatColor.stripColor(displayName));
    }

    /**
     * Checks if an ItemStack is any type of shard
     * Uses the shard names list from ShardItemFactory
     * @param item The ItemStack to check
     * @return true if the item is a shard
     */
    public static boolean isAnyShard(ItemStack item) {
        if (item == null || !item.hasItemMeta() || !item.getItemMeta().hasDisplayName()) {
            return false;
        }

        String strippedName = ChatColor.stripColor(item.getItemMeta().getDisplayName()).toLowerCase();

        // Get shard names from ShardItemFactory
        return ShardItemFactory.getAllShardNames().stream()
                .anyMatch(name -> strippedName.contains(name.toLowerCase()));
    }

    /**
     * Gets the tier of a shard item by reading its lore
     * Looks for "Tier: X" text in the item's lore
     * @param item The ItemStack to check
     * @return The shard tier (1-3), defaults to 1 if not found
     */
    public static int getTier(ItemStack item) {
        if (item == null || !item.hasItemMeta() || !item.getItemMeta().hasLore()) {
            return 1;
        }

        for (String line : item.getItemMeta().getLore()) {
            String lower = ChatColor.stripColor(line).toLowerCase();
            if (lower.contains("tier: 3")) return 3;
            if (lower.contains("tier: 2")) return 2;
        }

        return 1;
    }

    /**
     * Extracts the base shard name from a shard item
     * @param item The ItemStack to check
     * @return The base shard name (e.g., "warden"), or null if not a shard
     */
    public static String getBaseName(ItemStack item) {
        if (item == null || !item.hasItemMeta() || !item.getItemMeta().hasDisplayName()) {
            return null;
        }

        String strippedName = ChatColor.stripColor(item.getItemMeta().getDisplayName()).toLowerCase();

        // Find which shard type matches
        for (String base : ShardItemFactory.getAllShardNames()) {
            if (strippedName.contains(base.toLowerCase())) {
                return base;
            }
        }

        return null;
    }

    /**
     * Checks if an item is a specific shard type
     * @param item The ItemStack to check
     * @param shardBaseName The base shard name to match
     * @return true if the item is the specified shard type
     */
    public static boolean isShardType(ItemStack item, String shardBaseName) {
        String base = getBaseName(item);
        return base != null && base.equalsIgnoreCase(shardBaseName);
    }
}
