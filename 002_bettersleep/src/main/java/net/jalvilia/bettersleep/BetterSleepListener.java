/*
 * Player listener whose construction starts the time-advancing task; its bed enter and leave
 * handlers do nothing.
 */
package net.jalvilia.bettersleep;

import java.util.logging.Logger;

import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.event.player.PlayerListener;

public class BetterSleepListener extends PlayerListener {

	BetterSleep plugin;
	Logger log = Logger.getLogger("Minecraft");
	
	public BetterSleepListener(BetterSleep plugin) {
		this.plugin = plugin;
		// Runs ft on the main server thread with no initial delay, then repeats it every speed
		// ticks.
		plugin.getServer().getScheduler()
				.scheduleSyncRepeatingTask(plugin, plugin.ft, 0, plugin.ft.speed);
	}

	@Override
	public void onPlayerBedEnter(PlayerBedEnterEvent event) {
	}

	@Override
	public void onPlayerBedLeave(PlayerBedLeaveEvent event) {
	}
}
