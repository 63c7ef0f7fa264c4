// Stand-in for Bukkit's PluginManager: an event fired reaches every listener registered for its type.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<Event.Type, List<PlayerListener>> listeners = new EnumMap<>(Event.Type.class);

	/**
	 * Priority and plugin are ignored, so listeners run in registration order; Bukkit orders them
	 * by priority.
	 */
	public void registerEvent(Event.Type type, PlayerListener listener, Event.Priority priority, JavaPlugin plugin) {
		listeners.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
	}

	public void callEvent(Event.Type type, PlayerEvent event) {
		for (PlayerListener l : listeners.getOrDefault(type, List.of())) {
			switch (type) {
			case PLAYER_BED_ENTER -> l.onPlayerBedEnter((PlayerBedEnterEvent) event);
			case PLAYER_BED_LEAVE -> l.onPlayerBedLeave((PlayerBedLeaveEvent) event);
			case PLAYER_JOIN -> l.onPlayerJoin((PlayerJoinEvent) event);
			case PLAYER_PORTAL -> l.onPlayerPortal((PlayerPortalEvent) event);
			case PLAYER_TELEPORT -> l.onPlayerTeleport((PlayerTeleportEvent) event);
			case PLAYER_QUIT -> l.onPlayerQuit((PlayerQuitEvent) event);
			}
		}
	}
}
