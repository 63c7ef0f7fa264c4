// Stand-in for Bukkit's YamlConfiguration: FileConfiguration reads and writes YAML already.
package org.bukkit.configuration.file;

public class YamlConfiguration extends FileConfiguration {
}
