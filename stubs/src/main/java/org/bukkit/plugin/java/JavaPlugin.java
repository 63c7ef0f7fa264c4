// Stand-in for Bukkit's JavaPlugin: the server, the description and plugins/<name>/ with its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.util.config.Configuration;

public class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;
	private Configuration configuration;

	// Called by the server's loader before onEnable.
	public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	// Reads config.yml once, where it exists.
	public FileConfiguration getConfig() {
		// Unlike Bukkit, this stub sets no config.yml packed in the plug-in jar as the defaults;
		// only the file on disk is read.
		if (config == null) {
			config = new YamlConfiguration();
			File file = new File(dataFolder, "config.yml");
			if (file.exists()) {
				try {
					config.load(file);
				} catch (IOException | InvalidConfigurationException e) {
					e.printStackTrace();
				}
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Configuration getConfiguration() {
		if (configuration == null) {
			configuration = new Configuration(new File(dataFolder, "config.yml"));
		}
		return configuration;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
