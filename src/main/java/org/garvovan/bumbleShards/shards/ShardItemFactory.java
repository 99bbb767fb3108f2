/*
 * Builds echo-shard items for ten known shard names. Each item gets a colored display name, a
 * two-line lore with a description and its tier, and a custom model data value from 1001 to 1010.
 * Names are lowercased before lookup, and any name not in the list yields null instead of an item.
 * Adding a shard means adding it to the name list, the model map and both switches. Otherwise it
 * falls back to the gray color, the generic description and model data 0.
 */
package org.garvovan.bumbleShards.shards;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ShardItemFactory {

    public static final Material SHARD_MATERIAL = Material.ECHO_SHARD;

    /**
     * This list decides which names createShardByNameWithTier accepts, and getAllShardNames
     * exposes it read-only.
     */
    private static final List<String> baseShardNames = Arrays.asList(
            "breeze", "dolphin", "ravager", "ender", "vex",
            "horse", "witch", "wither", "warden", "creeper"
    );

    /**
     * Map.of builds an immutable map. Each name in the list has an entry here.
     */
    private static final Map<String, Integer> modelDataMap = Map.of(
            "breeze", 1001,
            "dolphin", 1002,
            "ravager", 1003,
            "ender", 1004,
            "vex", 1005,
            "horse", 1006,
            "witch", 1007,
            "wither", 1008,
            "warden", 1009,
            "creeper", 1010
    );

    public static ItemStack createShardByNameWithTier(String name, int tier) {
        // Lowercasing lets "Breeze" and "BREEZE" both match. A null name throws here.
        name = name.toLowerCase();
        if (!baseShardNames.contains(name)) return null;

        ItemStack shard = new ItemStack(SHARD_MATERIAL);
        ItemMeta meta = shard.getItemMeta();
        // A null meta means there is nothing to set a name or lore on, so no item is returned.
        if (meta == null) return null;

        meta.setDisplayName(generateDisplayName(name, tier));

        meta.setLore(generateLore(name, tier));

        meta.setCustomModelData(modelDataMap.getOrDefault(name, 0));

        shard.setItemMeta(meta);
        return shard;
    }

    public static List<String> getAllShardNames() {
        // The view cannot be changed through the returned list, so callers cannot add names.
        return Collections.unmodifiableList(baseShardNames);
    }

    private static String capitalize(String s) {
        if (s == null || s.isEmpty()) return s;
        // Only the first character is uppercased. For example, "warden" becomes "Warden".
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    private static String generateDisplayName(String baseName, int tier) {
        // These are the section-sign color codes that Minecraft uses in item text.
        String colorCode = switch (baseName) {
            case "breeze" -> "§b";
            case "dolphin" -> "§3";
            case "ravager" -> "§c";
            case "ender" -> "§5";
            case "vex" -> "§f";
            case "horse" -> "§e";
            case "witch" -> "§d";
            case "wither" -> "§8";
            case "warden" -> "§9";
            case "creeper" -> "§a";
            default -> "§7";
        };

        // For example, "ender" gives "§5Ender Shard".
        return colorCode + capitalize(baseName) + " Shard";
    }

    private static List<String> generateLore(String baseName, int tier) {
        List<String> lore = new ArrayList<>();
        String description = switch (baseName) {
            case "breeze" -> "Jump Boost + Wind Charges";
            case "dolphin" -> "Dolphin's Grace boost";
            case "ravager" -> "Charge and knockback";
            case "ender" -> "Teleport short range";
            case "vex" -> "Invisibility + Flight";
            case "horse" -> "Speed boost";
            case "witch" -> "Regeneration effect";
            case "wither" -> "Strength effect";
            case "warden" -> "Blindness to enemies";
            case "creeper" -> "Explosive TNT summon";
            default -> "A mysterious shard";
        };
        // The description line is gray, and the tier line below it is dark gray. For example, tier
        // 2 gives "§8Tier: 2".
        lore.add("§7" + description);
        lore.add("§8Tier: " + tier);
        return lore;
    }
}
