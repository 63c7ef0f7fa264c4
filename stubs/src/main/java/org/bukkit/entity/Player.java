// Stand-in for Bukkit's Player: a name, its world, whether it sleeps; messages go to the console.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.World;

public class Player {
	private final String name;
	private final PrintStream console;
	private World world;
	private boolean sleeping;

	public Player(String name, PrintStream console) {
		this.name = name;
		this.console = console;
	}

	public World getWorld() {
		return world;
	}

	public String getDisplayName() {
		return name;
	}

	public boolean isSleeping() {
		return sleeping;
	}

	public void setSleeping(boolean sleeping) {
		this.sleeping = sleeping;
	}

	public void sendMessage(String message) {
		console.println("[" + name + "] " + message);
	}

	// Moves the player out of its world's list into the other one's; null leaves the server, and
	// getWorld() still gives the last world.
	public void moveTo(World to) {
		if (world != null) {
			world.getPlayers().remove(this);
		}
		if (to != null) {
			to.getPlayers().add(this);
			world = to;
		}
	}
}
