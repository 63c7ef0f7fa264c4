/*
 * Plugin entry point that, on enable, loads speed, min and max sleeper fractions and a scale flag
 * from the plugin configuration. It builds the ForwardTime task from them, then the listener that
 * schedules it, registers that listener for bed enter and leave events, and logs the plugin name
 * and version.
 */
package net.jalvilia.bettersleep;

import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.config.Configuration;

public class BetterSleep extends JavaPlugin {

	public ForwardTime ft;

	Logger log = Logger.getLogger("Minecraft");
	public BetterSleepListener playerListener;

	public void onDisable() {
	}

	public void onEnable() {
		Configuration config = this.getConfiguration();
		config.load();
		
		int speed = config.getInt("speed", 20);
		double min = config.getDouble("min", 0);
		double max = config.getDouble("max", 1);
		boolean scale = config.getBoolean("scale", true);
		config.save();
		
		// ForwardTime must be built first, because the listener's constructor reads plugin.ft to
		// schedule it.
		ft = new ForwardTime(this, speed, min, max, scale);
		playerListener = new BetterSleepListener(this);

		// Register events
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvent(Event.Type.PLAYER_BED_ENTER, this.playerListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_BED_LEAVE, this.playerListener, Event.Priority.Normal, this);

		PluginDescriptionFile pdfFile = this.getDescription();
		log.info("[" + pdfFile.getName() + "] - v" + pdfFile.getVersion() + " loaded.");
	}

}
