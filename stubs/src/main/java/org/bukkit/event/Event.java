// Stand-in for Bukkit's Event, with the event types and the priority that the plug-in registers.
package org.bukkit.event;

public class Event {
	public enum Type {
		PLAYER_BED_ENTER, PLAYER_BED_LEAVE, PLAYER_JOIN, PLAYER_PORTAL, PLAYER_TELEPORT, PLAYER_QUIT
	}

	public enum Priority {
		Normal
	}
}
