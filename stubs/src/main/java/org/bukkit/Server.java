// Stand-in for the Minecraft server API (org.bukkit): only the members that BumbleShards and the stand-in server call.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/** The one running server: its players, world, plug-ins, events, scheduler and bans. */
public class Server {
    private final World world = new World();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final BanList banList = new BanList();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    /** Where everything the server prints goes, colour codes stripped. */
    private final Consumer<String> out;

    /** The console has every permission. */
    public final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) { print(message); }

        @Override
        public boolean hasPermission(String permission) { return true; }
    };

    public Server(Consumer<String> out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    public void print(String line) { out.accept(ChatColor.stripColor(line)); }

    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public BanList getBanList(BanList.Type type) { return banList; }
    public World getWorld() { return world; }
    public Collection<Player> getOnlinePlayers() { return List.copyOf(players.values()); }
    public Player getPlayerExact(String name) { return players.get(name.toLowerCase(Locale.ROOT)); }

    /** Loads and enables every jar in the folder, as a server does at start. */
    public void loadPlugins(File pluginsDir) throws Exception {
        File[] jars = pluginsDir.listFiles((dir, n) -> n.endsWith(".jar"));
        if (jars == null) return;
        Arrays.sort(jars);
        for (File jar : jars) {
            enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()), pluginsDir);
        }
    }

    /** Creates the plug-in whose plugin.yml the loader finds, then enables it. */
    public JavaPlugin enable(ClassLoader loader, File pluginsDir) throws Exception {
        JavaPlugin plugin = JavaPlugin.load(this, loader, pluginsDir);
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        for (JavaPlugin plugin : plugins) plugin.onDisable();
        plugins.clear();
    }

    /** A player joins at 0 64 0, unless the name is banned. */
    public Player join(String name) {
        if (banList.isBanned(name)) {
            print(name + " cannot join: banned: " + banList.getReason(name));
            return null;
        }
        Player player = new Player(name);
        player.teleport(new Location(world, 0, 64, 0));
        players.put(name.toLowerCase(Locale.ROOT), player);
        world.getEntities().add(player);
        print(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** The player leaves, on a quit or a kick. */
    public void remove(Player player) {
        player.setOnline(false);
        players.values().remove(player);
        world.getEntities().remove(player);
    }

    private PluginCommand command(String label) {
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(label.toLowerCase(Locale.ROOT));
            if (command != null) return command;
        }
        return null;
    }

    /** Runs a command line such as "bshards give alice breeze"; false when no plug-in has the command. */
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = command(words[0]);
        if (command == null || command.getExecutor() == null) return false;
        command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    /** The completions for a line as typed: a trailing space starts a new, empty word. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = command(words[0]);
        if (words.length < 2 || command == null || command.getTabCompleter() == null) return Collections.emptyList();
        return command.getTabCompleter().onTabComplete(sender, command, words[0],
                Arrays.copyOfRange(words, 1, words.length));
    }

    /** Ticks pass: the scheduler runs what falls due and potion effects wear off. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
            for (Entity entity : List.copyOf(world.getEntities())) {
                if (entity instanceof LivingEntity living) living.tickEffects();
            }
        }
    }
}
