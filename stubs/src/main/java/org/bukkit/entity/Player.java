// Stand-in for the Minecraft server API (org.bukkit): only the members that BumbleShards and the stand-in server call.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/** A player on the server; what it is sent is printed on the server's console. */
public class Player extends HumanEntity implements CommandSender {
    private final String name;
    private final UUID uniqueId;
    private final PlayerInventory inventory = new PlayerInventory();
    private InventoryView openInventory;
    private Player killer;
    private boolean op, online = true, allowFlight, flying;

    public Player(String name) {
        this.name = name;
        // The offline-mode form: the same name always gives the same UUID.
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() { return name; }
    public UUID getUniqueId() { return uniqueId; }
    public PlayerInventory getInventory() { return inventory; }

    @Override
    public void sendMessage(String message) { Bukkit.getServer().print("[" + name + "] " + message); }

    /** Only an operator holds permissions; the stand-in has no permission plug-in. */
    @Override
    public boolean hasPermission(String permission) { return op; }

    public void setOp(boolean op) { this.op = op; }

    public boolean isOnline() { return online; }

    public void kickPlayer(String reason) {
        Bukkit.getServer().print("[" + name + " kicked] " + reason);
        Bukkit.getServer().remove(this);
    }

    /** Called by the server when the player leaves. */
    public void setOnline(boolean online) { this.online = online; }

    public InventoryView openInventory(Inventory inv) {
        openInventory = new InventoryView(inv, inv.getTitle());
        return openInventory;
    }

    /** The open chest, or the player's own inventory when none is open. */
    public InventoryView getOpenInventory() {
        return openInventory != null ? openInventory : new InventoryView(inventory, "Crafting");
    }

    public void updateInventory() {}

    public Player getKiller() { return killer; }
    public void setKiller(Player killer) { this.killer = killer; }

    public boolean getAllowFlight() { return allowFlight; }

    public void setAllowFlight(boolean allow) {
        allowFlight = allow;
        if (!allow) flying = false;
    }

    public boolean isFlying() { return flying; }

    public void setFlying(boolean value) {
        if (value && !allowFlight) throw new IllegalArgumentException("Cannot make " + name + " fly");
        flying = value;
    }

    public Spigot spigot() { return new Spigot(); }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            String where = type == ChatMessageType.ACTION_BAR ? name + " actionbar" : name;
            Bukkit.getServer().print("[" + where + "] " + BaseComponent.toLegacyText(components));
        }
    }
}
