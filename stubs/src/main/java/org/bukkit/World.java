// Stand-in for Bukkit's World: a name, the players in it and the time of day.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class World {
	private final String name;
	private final List<Player> players = new ArrayList<>();
	private long time;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Player> getPlayers() {
		return players;
	}

	public long getTime() {
		return time;
	}

	// The time of day, 0 to 23999: a lower value moves the clock on to that time of the next day.
	public void setTime(long time) {
		this.time = Math.floorMod(time, 24000);
	}
}
