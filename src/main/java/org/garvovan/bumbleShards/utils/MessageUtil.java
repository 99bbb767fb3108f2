/*
 * Reads chat messages from the plugin config and turns '&' colour codes into chat colours. init
 * must run first, or get returns a red notice.
 */
package org.garvovan.bumbleShards.utils;

import java.util.Map;

import org.bukkit.ChatColor;
import org.garvovan.bumbleShards.BumbleShards;

public class MessageUtil {
    private static BumbleShards plugin;

    public static void init(BumbleShards pl) {
        plugin = pl;
    }

    public static String get(String path) {
        if (plugin == null) return ChatColor.RED + "[MessageUtil] Not initialized";
        String msg = plugin.getConfig().getString(path);
        // A missing key returns the path itself, so the path appears in chat.
        if (msg == null) return path;
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    public static String format(String path, Map<String,String> placeholders) {
        String msg = get(path);
        for (Map.Entry<String,String> entry : placeholders.entrySet()) {
            // Each key k replaces every %k%, so {seconds=5} turns %seconds% into 5.
            msg = msg.replace("%" + entry.getKey() + "%", entry.getValue());
        }
        return msg;
    }
}
