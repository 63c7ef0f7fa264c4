/*
 * Sets up the plugin when the server enables it: fills in config defaults, writes them out, then
 * builds one ForwardTime per world loaded at that moment and keeps it in worldForwards, keyed by
 * World. A world with its own <world name>.yml file reads its settings from that file and falls
 * back to the main config for any missing key. Each ForwardTime runs as a repeating scheduler
 * task. The BetterSleepListener registered afterwards uses the same map to recalculate and
 * broadcast when players sleep, wake, join, quit or change world.
 */
package net.jalvilia.bettersleep;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.World;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class BetterSleep extends JavaPlugin {
	Logger log = Logger.getLogger("Minecraft");
	public BetterSleepListener playerListener;
	public BukkitScheduler scheduler;
	public HashMap<World, ForwardTime> worldForwards;
	
	public void onDisable() {
	}

	public void onEnable() {
		// Get bukkit scheduler
		scheduler = this.getServer().getScheduler();
		
		// Load config
		FileConfiguration config = this.getConfig();
		
		// Set basic config defaults
		
		config.addDefault("speed", 20);
		// ForwardTime reads min and max through getPercentage, so either a fraction such as 0.3 or
		// a string such as "30%" works; with scale on, the sleeping fraction is mapped between
		// them, e.g. 2 of 4 asleep with min 0 and max 1 stays 0.5.
		config.addDefault("min", 0.00);
		config.addDefault("max", 1.00);
		config.addDefault("scale", true);
		config.addDefault("broadcast", true);
		
		// Message templates keyed by the lowercased BetterSleepEvent name; the listener fills
		// %name%, %event%, %world%, %total%, %sleeping% and %percent%, and the extra trailing %
		// stays a literal percent sign.
		HashMap<String,String> bc = new HashMap<String,String>();
		bc.put("join", "%name% joined the game. There are %sleeping%/%total% sleeping which fastforwards the night by %percent%%");
		bc.put("quit", "%name% quit the game. There are %sleeping%/%total% sleeping which fastforwards the night by %percent%%");
		bc.put("sleep", "%name% went to bed. There are %sleeping%/%total% sleeping which fastforwards the night by %percent%%");
		bc.put("wakeup", "%name% woke up. There are %sleeping%/%total% sleeping which fastforwards the night by %percent%%");
		bc.put("enterworld", "%name% entered the world. There are %sleeping%/%total% sleeping which fastforwards the night by %percent%%");
		bc.put("leftworld", "%name% left the world. There are %sleeping%/%total% sleeping which fastforwards the night by %percent%%");
		
		// Produces keys such as broadcastEnabled.sleep, which ForwardTime builds from the event
		// name when deciding whether to broadcast and which message to use.
		for (Map.Entry<String, String> entry : bc.entrySet()) {
			config.addDefault("broadcastEnabled." + entry.getKey(), true);
			config.addDefault("broadcastMessage." + entry.getKey(), entry.getValue());
		}
		
		// Save config
		
		try {
			config.save(new File(this.getDataFolder(), "config.yml"));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		// copyDefaults makes saveConfig write the default keys into config.yml, so entries missing
		// from the file appear in it.
		config.options().copyDefaults(true);
		this.saveConfig();
		
		// Setup world forwards
		
		worldForwards = new HashMap<World, ForwardTime>();
		
		for (World w: this.getServer().getWorlds()) {
			ForwardTime ft = null;
			File worldCon = new File(this.getDataFolder(), w.getName() + ".yml");
			if (worldCon.exists()) {
				FileConfiguration con = new YamlConfiguration();
				con.setDefaults(config);
				try {
					con.load(worldCon);
				} catch (FileNotFoundException e) {
					// existence is checked above
				} catch (IOException e) {
					e.printStackTrace();
				} catch (InvalidConfigurationException e) {
					e.printStackTrace();
				}
				// A world file that cannot be read leaves con with the main config's values.
				ft = new ForwardTime(this, w, con);
			} else {
				ft = new ForwardTime(this, w, config);
			}
			worldForwards.put(w, ft);
			
			// With delay 0 the task starts at once and repeats every speed ticks; the default 20
			// runs it about once a second, each run adding the current calc ticks to the world
			// time.
			scheduler.scheduleSyncRepeatingTask(this, ft, 0, ft.speed);
		}
		
		// Setup events
		
		playerListener = new BetterSleepListener(this);
		
		PluginManager pm = this.getServer().getPluginManager();
		
		pm.registerEvent(Event.Type.PLAYER_BED_ENTER, playerListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_BED_LEAVE, playerListener, Event.Priority.Normal, this);
		
		pm.registerEvent(Event.Type.PLAYER_JOIN, playerListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_PORTAL, playerListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_TELEPORT, playerListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_QUIT, playerListener, Event.Priority.Normal, this);
		
		// If all works well...
		
		PluginDescriptionFile pdfFile = this.getDescription();
		log.info("[" + pdfFile.getName() + "] - v" + pdfFile.getVersion() + " loaded.");
		
	}
}
