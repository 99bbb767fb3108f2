// Stand-in for the Minecraft server API (org.bukkit): only the members that BumbleShards and the stand-in server call.
package org.bukkit;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Bans by player name; the expiry date and source are not kept, as every ban here is permanent. */
public class BanList {
    public enum Type { NAME }

    private final Map<String, String> reasons = new HashMap<>();

    public void addBan(String target, String reason, Date expires, String source) {
        reasons.put(target.toLowerCase(Locale.ROOT), reason);
    }

    public boolean isBanned(String target) { return reasons.containsKey(target.toLowerCase(Locale.ROOT)); }
    public String getReason(String target) { return reasons.get(target.toLowerCase(Locale.ROOT)); }
}
