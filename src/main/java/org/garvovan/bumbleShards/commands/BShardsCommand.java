/*
 * Handles the /bshards command and its tab completion. onCommand reads the first argument, checks
 * the permission node that config names for that subcommand, then routes to reload, give, the
 * shard list GUI or the lives editor. Give and lives look up an online player by exact name and
 * report bad input through configurable messages instead of throwing. The list GUI's title comes
 * from the same config key and default that InventoryClickShardGUIListener compares against to
 * block clicks, so the two must stay in step.
 */
package org.garvovan.bumbleShards.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.garvovan.bumbleShards.BumbleShards;
import org.garvovan.bumbleShards.lives.LifeManager;
import org.garvovan.bumbleShards.shards.ShardItemFactory;
import org.garvovan.bumbleShards.utils.MessageUtil;

public class BShardsCommand implements CommandExecutor, TabCompleter {

    private final BumbleShards plugin;
    private final LifeManager lifeManager;

    public BShardsCommand(BumbleShards plugin, LifeManager lifeManager) {
        this.plugin = plugin;
        this.lifeManager = lifeManager;
        // requireNonNull makes enable fail when plugin.yml declares no bshards command, instead of
        // leaving the command silently unhandled.
        Objects.requireNonNull(plugin.getCommand("bshards")).setExecutor(this);
        Objects.requireNonNull(plugin.getCommand("bshards")).setTabCompleter(this);
    }

    /**
     * Returns the argument lowercased with the root locale, or an empty string when it is absent,
     * so callers can compare with equals without index or null checks; for example, args of length
     * 2 at index 2 gives "".
     */
    private String safeArgLower(String[] args, int index) {
        if (args == null || args.length <= index || args[index] == null) return "";
        return args[index].toLowerCase(Locale.ROOT);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String subCommand = safeArgLower(args, 0);
        if (subCommand.isEmpty()) {
            sender.sendMessage(MessageUtil.get("messages.usage"));
            return true;
        }

        switch (subCommand) {
            case "reload" -> {
                // Permission nodes are read from config on every call, so a reload changes them
                // without a restart.
                if (!sender.hasPermission(plugin.getConfig().getString("permissions.reload"))) {
                    sender.sendMessage(MessageUtil.get("messages.no-permission"));
                    return true;
                }
                plugin.reloadConfig();
                sender.sendMessage(MessageUtil.get("messages.config-reloaded"));
            }
            case "give" -> {
                if (!sender.hasPermission(plugin.getConfig().getString("permissions.give"))) {
                    sender.sendMessage(MessageUtil.get("messages.no-permission"));
                    return true;
                }
                handleGive(sender, args);
            }
            case "list" -> {
                if (!sender.hasPermission(plugin.getConfig().getString("permissions.list"))) {
                    sender.sendMessage(MessageUtil.get("messages.no-permission"));
                    return true;
                }
                if (sender instanceof Player p) openShardsGUI(p);
                else sender.sendMessage(MessageUtil.get("messages.players-only"));
            }
            case "lives" -> {
                if (!sender.hasPermission(plugin.getConfig().getString("permissions.lives"))) {
                    sender.sendMessage(MessageUtil.get("messages.no-permission"));
                    return true;
                }
                handleLives(sender, args);
            }
            default -> sender.sendMessage(MessageUtil.get("messages.usage"));
        }
        // Returning true on every path stops Bukkit from also printing the plugin.yml usage text,
        // since errors are already reported through messages.
        return true;
    }

    private void handleGive(CommandSender sender, String[] args) {
        // The expected form is give <player> <shard> [tier], so three arguments are needed before
        // args[1] and args[2] are read.
        if (args.length < 3) {
            sender.sendMessage(MessageUtil.get("messages.give-usage"));
            return;
        }
        Player target = Bukkit.getPlayerExact(args[1]);
        if (target == null) {
            sender.sendMessage(MessageUtil.get("messages.player-not-found").replace("%player%", args[1]));
            return;
        }
        String shardName = safeArgLower(args, 2);
        int tier = 1;
        if (args.length >= 4) {
            try {
                // The tier is clamped into 1..3: "5" becomes 3 and "0" or "-2" becomes 1, while
                // only non-numeric text is rejected.
                tier = Math.max(1, Math.min(3, Integer.parseInt(args[3])));
            } catch (NumberFormatException ignored) {
                sender.sendMessage(MessageUtil.get("messages.invalid-tier"));
                return;
            }
        }

        // "all" is checked before the name lookup, so it never reaches the invalid-shard message.
        if (shardName.equals("all")) {
            for (String s : ShardItemFactory.getAllShardNames()) {
                target.getInventory().addItem(ShardItemFactory.createShardByNameWithTier(s, tier));
            }
            sender.sendMessage(MessageUtil.get("messages.gave-all")
                    .replace("%tier%", String.valueOf(tier))
                    .replace("%player%", target.getName()));
        } else {
            if (!ShardItemFactory.getAllShardNames().contains(shardName)) {
                sender.sendMessage(MessageUtil.get("messages.invalid-shard").replace("%shard%", shardName));
                return;
            }
            ItemStack shardItem = ShardItemFactory.createShardByNameWithTier(shardName, tier);
            target.getInventory().addItem(shardItem);
            sender.sendMessage(MessageUtil.get("messages.gave-one")
                    .replace("%shard%", shardItem.getItemMeta().getDisplayName())
                    .replace("%tier%", String.valueOf(tier))
                    .replace("%player%", target.getName()));
        }
    }

    private void handleLives(CommandSender sender, String[] args) {
        if (args.length < 3) {
            sender.sendMessage(MessageUtil.get("messages.lives-usage"));
            return;
        }
        Player target = Bukkit.getPlayerExact(args[1]);
        if (target == null) {
            sender.sendMessage(MessageUtil.get("messages.player-not-found").replace("%player%", args[1]));
            return;
        }

        String action = safeArgLower(args, 2);
        if (action.equals("add")) {
            int amt = parseAmount(args, sender);
            // parseAmount has already messaged the sender when it returns -1, so the caller only
            // has to stop.
            if (amt < 0) return;
            lifeManager.addLife(target, amt);
            // Each change is saved immediately rather than waiting for plugin disable.
            lifeManager.saveData();
        } else if (action.equals("remove")) {
            int amt = parseAmount(args, sender);
            if (amt < 0) return;
            lifeManager.removeLife(target, amt);
            lifeManager.saveData();
        } else if (action.equals("set")) {
            int amt = parseAmount(args, sender);
            if (amt < 0) return;
            lifeManager.setLives(target, amt);
            lifeManager.saveData();
        } else if (action.equals("view")) {
            sender.sendMessage(MessageUtil.get("messages.lives-view")
                    .replace("%player%", target.getName())
                    .replace("%lives%", String.valueOf(lifeManager.getLives(target))));
        } else {
            sender.sendMessage(MessageUtil.get("messages.lives-usage"));
        }
    }

    private void openShardsGUI(Player player) {
        // createInventory needs a size that is a multiple of 9 between 9 and 54, so the configured
        // value must follow that rule.
        int size = plugin.getConfig().getInt("settings.gui.size", 27);
        String title = ChatColor.translateAlternateColorCodes('&',
                plugin.getConfig().getString("settings.gui.title", "&6&lShard List"));
        Inventory inv = Bukkit.createInventory(null, size, title);

        for (String name : ShardItemFactory.getAllShardNames()) {
            // Every shard is shown at tier 1, and addItem fills slots in order, so the order of
            // getAllShardNames is the display order.
            inv.addItem(ShardItemFactory.createShardByNameWithTier(name, 1));
        }
        player.openInventory(inv);
    }

    /**
     * Reads the amount from args[3] for lives add, remove and set; returns -1 both when it is
     * missing and when it is not an integer.
     */
    private int parseAmount(String[] args, CommandSender sender) {
        if (args.length < 4) {
            sender.sendMessage(MessageUtil.get("messages.amount-required"));
            return -1;
        }
        try {
            return Integer.parseInt(args[3]);
        } catch (NumberFormatException e) {
            sender.sendMessage(MessageUtil.get("messages.invalid-number").replace("%input%", args[3]));
            return -1;
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
        List<String> lowerArgs = new ArrayList<>();
        // Arguments are lowercased once up front so each branch compares subcommands without
        // regard to case.
        for (String a : args) lowerArgs.add(a == null ? "" : a.toLowerCase(Locale.ROOT));

        if (args.length == 1) {
            return partial(lowerArgs.get(0), Arrays.asList("reload", "give", "list", "lives"));
        }
        if (args.length == 2 && (lowerArgs.get(0).equals("give") || lowerArgs.get(0).equals("lives"))) {
            // Player names keep their original case in the suggestions; partial lowercases both
            // sides when matching.
            return partial(args[1], Bukkit.getOnlinePlayers().stream().map(Player::getName).toList());
        }
        if (args.length == 3 && lowerArgs.get(0).equals("give")) {
            List<String> opts = new ArrayList<>(ShardItemFactory.getAllShardNames());
            opts.add("all");
            return partial(lowerArgs.get(2), opts);
        }
        if (args.length == 4 && lowerArgs.get(0).equals("give")) {
            return partial(lowerArgs.get(3), Arrays.asList("1", "2", "3"));
        }
        if (args.length == 3 && lowerArgs.get(0).equals("lives")) {
            return partial(lowerArgs.get(2), Arrays.asList("add", "remove", "set", "view"));
        }
        return Collections.emptyList();
    }

    /**
     * Prefix filter: an empty input returns every option, otherwise only options whose lowercased
     * form starts with the lowercased input are kept, so "gi" against reload, give, list and lives
     * yields just give.
     */
    private List<String> partial(String input, List<String> options) {
        if (input.isEmpty()) return options;
        List<String> result = new ArrayList<>();
        for (String o : options) {
            if (o.toLowerCase(Locale.ROOT).startsWith(input.toLowerCase(Locale.ROOT))) result.add(o);
        }
        return result;
    }
}
