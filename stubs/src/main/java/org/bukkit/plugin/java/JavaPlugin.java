// Stand-in for the Minecraft server API (org.bukkit): only the members that BumbleShards and the stand-in server call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/** A plug-in's main class, created by the server from the main class named in its plugin.yml. */
public abstract class JavaPlugin {
    private Server server;
    private File dataFolder;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Logger logger = Logger.getAnonymousLogger();
    private FileConfiguration config;

    public void onEnable() {}

    public void onDisable() {}

    /**
     * Reads plugin.yml through the loader, creates the main class with it, and gives it the data
     * folder plugins/&lt;name&gt;/ and the commands that plugin.yml declares.
     */
    public static JavaPlugin load(Server server, ClassLoader loader, File pluginsDir) throws Exception {
        FileConfiguration description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IllegalArgumentException("no plugin.yml");
            description = FileConfiguration.load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        String name = description.getString("name");
        plugin.server = server;
        plugin.dataFolder = new File(pluginsDir, name);
        ConfigurationSection commands = description.getConfigurationSection("commands");
        if (commands != null) {
            for (String command : commands.getKeys(false)) plugin.commands.put(command, new PluginCommand(command));
        }
        plugin.logger.setUseParentHandlers(false);
        plugin.logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) { server.print("[" + name + "] " + record.getMessage()); }

            @Override
            public void flush() {}

            @Override
            public void close() {}
        });
        return plugin;
    }

    public Server getServer() { return server; }
    public Logger getLogger() { return logger; }

    /** The command declared in plugin.yml under this name, or null. */
    public PluginCommand getCommand(String name) { return commands.get(name); }

    private File configFile() { return new File(dataFolder, "config.yml"); }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /** Reads config.yml from the data folder; an empty configuration when there is none. */
    public void reloadConfig() {
        try (InputStream in = configFile().exists() ? Files.newInputStream(configFile().toPath()) : null) {
            config = in == null ? new FileConfiguration(new HashMap<>()) : FileConfiguration.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the jar's config.yml into the data folder when none is there yet. */
    public void saveDefaultConfig() {
        if (configFile().exists()) return;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            if (in == null) throw new IllegalArgumentException("no config.yml in " + getClass().getName());
            dataFolder.mkdirs();
            Files.copy(in, configFile().toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        dataFolder.mkdirs();
        getConfig().save(configFile());
    }
}
