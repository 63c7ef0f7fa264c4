package net.jalvilia.bettersleep;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Runs once per world. recalculate updates the sleep ratio, and run adds the resulting ticks to
 * world time.
 */
public class ForwardTime implements Runnable {
	
	Server server;
	Logger log = Logger.getLogger("Minecraft");
	BetterSleep plugin;
	
	public int speed;
	double min = 0.3f;
	double max = 0.8f;
	boolean scale = true;
	World world;
	FileConfiguration config;
	
	public ForwardTime(BetterSleep plugin, World world, FileConfiguration config) {
		this.world = world;
		this.plugin = plugin;
		this.server = plugin.getServer();
		this.config = config;
		
		// Get values
		
		speed = config.getInt("speed");
		min = getPercentage(config.get("min"));
		max = getPercentage(config.get("max"));
		scale = config.getBoolean("scale");
		
		// Do an initial recalculate (to init the percent, because we will need it later)
		
		recalculate(BetterSleepEvent.LOADED);
	}
	
	/**
	 * "50%" gives 0.5, and "0.5" gives 0.5. Non-numeric text throws NumberFormatException.
	 */
	private float getPercentage(Object obj) {
		String input = obj.toString();
		
		if (input.endsWith("%")) {
			input = input.substring(0, input.length()-1);
			
			return Float.parseFloat(input) / 100;
		} else {
			return Float.parseFloat(input);
		}
	}
	
	Double calc = 0.0;
	int total = 0;
	int sleep = 0;
	double percent;
	double oldPercent = 0f;
	
	/*
	 * Ratio formula:
	 * 
	 * ratio(percent) = -percent*SPEED/(percent-1) 
	 * 
	 * At 1 or more (all asleep, or above max) and below 0 (under min) the ratio is 0.
	 */
	
	public BetterSleepCalculation recalculate(BetterSleepEvent e) {
		// Get player count and count the ones sleeping
		List<Player> players = world.getPlayers();
		total = players.size();
		sleep = 0;
		for(Player p : players) {
			if(p.isSleeping())	 {
				sleep++;
			}
		}
		
		oldPercent = percent;
		
		// Calculate percent and scale
		
		percent = ((double) sleep) / total;
		
		if (scale) {
			// Example: with min 0.2 and max 0.8, 2 of 4 sleeping gives (0.5-0.2)/0.6 = 0.5.
			percent = (percent-min)/(max-min);
		}
		
		// Calculate ratio
		
		calc = (percent >= 0 && percent < 1) ? (-percent*speed/(percent-1)) : 0.0;
		
		boolean doBroadcast = false;
		String percentStr = String.format("%.2f", percent*100);
		String msg = "";
		
		// Trigger timed morning if desired
		
		if (oldPercent != percent) {
			// When scale is on, the scaled value is compared against max.
			if (percent >= max) {
				server.getScheduler().scheduleSyncDelayedTask(plugin, new SkipNight(world), 100);
			}
			
			// Does this go for broadcasting, is event != LOADED
			if (config.getBoolean("broadcast") && !e.equals(BetterSleepEvent.LOADED)) {
				String enabledPath = "broadcastEnabled."+e.name().toLowerCase();
				Boolean eventEnabled = config.getBoolean(enabledPath);
				if (eventEnabled) {
					doBroadcast = true;
					String msgPath = "broadcastMessage."+e.name().toLowerCase();
					msg = config.getString(msgPath);
				}
			}
		}
		
		if (doBroadcast) {
			return new BetterSleepCalculation(total, sleep, percentStr, msg);
		} else {
			return null;
		}
	}
	
	@Override
	public void run() {
		// Time advances only while someone is asleep. longValue drops the fraction.
		if (sleep > 0) {
			long curTime = world.getTime();
			long newTime = curTime+calc.longValue();
			world.setTime(newTime);
		}
	}
}
