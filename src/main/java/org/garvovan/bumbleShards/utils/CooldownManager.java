/*
 * Tracks each shard's per-player cooldowns as absolute expiry times in milliseconds, in one static
 * map shared by all callers.
 */
package org.garvovan.bumbleShards.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CooldownManager {
    private static final Map<String, Map<UUID, Long>> cooldowns = new HashMap<>();

    public static void setCooldown(String shard, UUID playerId, long ms) {
        // Keys are lower-cased here and on lookup, so "Warden" and "warden" share a cooldown.
        cooldowns.computeIfAbsent(shard.toLowerCase(), k -> new HashMap<>())
                .put(playerId, System.currentTimeMillis() + ms);
    }

    public static long getRemaining(String shard, UUID playerId) {
        Map<UUID, Long> map = cooldowns.get(shard.toLowerCase());
        if (map == null) return 0;
        // An unknown shard or player counts as 0, and a past expiry clamps to 0.
        return Math.max(0, map.getOrDefault(playerId, 0L) - System.currentTimeMillis());
    }

    public static boolean isOnCooldown(String shard, UUID playerId) {
        return getRemaining(shard, playerId) > 0;
    }
}
