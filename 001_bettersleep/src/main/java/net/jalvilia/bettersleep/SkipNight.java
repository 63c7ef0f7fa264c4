/*
 * Scheduler task that sets its world's time to 0; ForwardTime schedules it 100 ticks after the
 * percentage reaches max.
 */
package net.jalvilia.bettersleep;

import java.util.logging.Logger;

import org.bukkit.World;

public class SkipNight implements Runnable {
	Logger log = Logger.getLogger("Minecraft");
	World world;
	
	public SkipNight(World world) {
		this.world = world;
	}
	
	@Override
	public void run() {
		// Set world time to 0 (morning)
		world.setTime(0);
	}
}
