// Stand-in for the Bukkit API's plug-in base: learns its plugin.yml and config.yml from the loader that loaded it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

    private final YamlConfiguration description = YamlConfiguration.loadConfiguration(getResource("plugin.yml"));
    private final File configFile = new File("plugins/" + description.getString("name"), "config.yml");
    private final Map<String, Command> commands = new HashMap<String, Command>();
    private YamlConfiguration config;

    public JavaPlugin() {
        Object declared = description.get("commands");
        if (declared instanceof Map) {
            for (Object name : ((Map<?, ?>) declared).keySet()) {
                commands.put(name.toString().toLowerCase(), new Command());
            }
        }
    }

    private InputStream getResource(String name) {
        return getClass().getClassLoader().getResourceAsStream(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** Read once: the data folder's config.yml, or the jar's while that file is absent. */
    public YamlConfiguration getConfig() {
        if (config == null) {
            config = configFile.exists() ? YamlConfiguration.loadConfiguration(configFile)
                    : YamlConfiguration.loadConfiguration(getResource("config.yml"));
        }
        return config;
    }

    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            configFile.getParentFile().mkdirs();
            try (InputStream in = getResource("config.yml")) {
                Files.copy(in, configFile.toPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** The plugin.yml command of that name, any case, or null. */
    public Command getCommand(String name) {
        return commands.get(name.toLowerCase());
    }
}
