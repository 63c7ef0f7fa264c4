/*
 * Periodic task that counts sleeping players in each world. When their fraction reaches max it
 * schedules a SkipNight task; between min and max it advances world time by an amount that grows
 * sharply as the fraction nears the top of that range.
 */
package net.jalvilia.bettersleep;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class ForwardTime implements java.lang.Runnable {

	Server server;
	Logger log = Logger.getLogger("Minecraft");
	BetterSleep plugin;
	public int speed;
	
	double min = 0.3f;
	double max = 0.8f;
	boolean scale = true;
	
	public ForwardTime(BetterSleep plugin, int speed, double min, double max, boolean scale) {
		this.plugin = plugin;
		this.server = plugin.getServer();
		this.speed = speed;
		this.min = min;
		this.max = max;
		this.scale = scale;
	}

	public void run() {
		for (World w : server.getWorlds()) {
			long curTime = w.getTime();
			
			long newTime;
			List<Player> players = w.getPlayers();
			int total = players.size();
			int sleep = 0;
			for (Player p : players) {
				if (p.isSleeping()) {
					sleep += 1;
				}
			}

			if (sleep > 0) {
				double percent = (double) sleep / total;
				if (percent >= max) {
					server.getScheduler().scheduleSyncDelayedTask(plugin, new SkipNight(w), 100);
				} else if (percent >= min){
					//scale percentage to range between min (0%) and max (100%) if scaling is enabled
					if (this.scale) {
						// With min 0.3 and max 0.8, a fraction of 0.55 maps to 0.5.
						percent = (percent - min) / (max - min);
					}
					//cur - percent*speed / (percent - 1) (increases speed dramatically the closer you are to all sleeping)
					Double calc = (-percent*this.speed) / (percent - 1);
					// With percent 0.5 and speed 20, calc is -10 / -0.5 = 20, so the world gains
					// 20 time units this run; longValue drops any fraction.
					long addTime = calc.longValue();
					newTime = curTime + addTime;
					w.setTime(newTime);
				}
			}
			
		}
	}

}
