// Stand-in for Bukkit's older Configuration: one YAML file; a missing key is stored with its default.
package org.bukkit.util.config;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;

public class Configuration extends FileConfiguration {
	private final File file;

	public Configuration(File file) {
		this.file = file;
	}

	// A missing file is no error.
	public void load() {
		if (file.exists()) {
			try {
				load(file);
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
			}
		}
	}

	public void save() {
		try {
			save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int getInt(String path, int def) {
		return ((Number) stored(path, def)).intValue();
	}

	public double getDouble(String path, double def) {
		return ((Number) stored(path, def)).doubleValue();
	}

	public boolean getBoolean(String path, boolean def) {
		return (Boolean) stored(path, def);
	}

	private Object stored(String path, Object def) {
		if (get(path) == null) {
			set(path, def);
		}
		return get(path);
	}
}
