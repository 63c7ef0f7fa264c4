// Stand-in for Bukkit's FileConfiguration: values by dotted path (nested YAML maps), with defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private FileConfiguration defaults;
	private boolean copyDefaults;

	public void addDefault(String path, Object value) {
		if (defaults == null) {
			defaults = new YamlConfiguration();
		}
		defaults.set(path, value);
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	/**
	 * Returns the configuration itself, where Bukkit gives a separate FileConfigurationOptions
	 * object.
	 */
	public FileConfiguration options() {
		return this;
	}

	// With copyDefaults set, save writes the defaults beside the values.
	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	/**
	 * Protected in this stub, while Bukkit's set is public.
	 */
	protected void set(String path, Object value) {
		values.put(path, value);
	}

	// A path missing from the values falls back to the defaults.
	public Object get(String path) {
		Object value = values.get(path);
		return value != null || defaults == null ? value : defaults.get(path);
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number n ? n.intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		try (Reader in = new FileReader(file)) {
			Object yml = new Yaml().load(in);
			values.clear();
			if (yml != null) {
				flatten("", (Map<?, ?>) yml);
			}
		} catch (YAMLException | ClassCastException e) {
			throw new InvalidConfigurationException(e);
		}
	}

	private void flatten(String prefix, Map<?, ?> map) {
		for (Map.Entry<?, ?> e : map.entrySet()) {
			if (e.getValue() instanceof Map<?, ?> inner) {
				// Nested maps become dotted keys only, so getting a section path gives null.
				// Bukkit returns a ConfigurationSection there.
				flatten(prefix + e.getKey() + ".", inner);
			} else {
				values.put(prefix + e.getKey(), e.getValue());
			}
		}
	}

	// Writes each dotted path as nested maps; the values win over copied defaults.
	@SuppressWarnings("unchecked")
	public void save(File file) throws IOException {
		Map<String, Object> all = new LinkedHashMap<>();
		if (copyDefaults && defaults != null) {
			all.putAll(defaults.values);
		}
		all.putAll(values);
		Map<String, Object> tree = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : all.entrySet()) {
			Map<String, Object> map = tree;
			String[] keys = e.getKey().split("\\.");
			for (int i = 0; i < keys.length - 1; i++) {
				map = (Map<String, Object>) map.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
			}
			map.put(keys[keys.length - 1], e.getValue());
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (Writer out = new FileWriter(file)) {
			new Yaml(options).dump(tree, out);
		}
	}
}
