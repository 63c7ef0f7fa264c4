// Stand-in for Bukkit's PlayerPortalEvent: a teleport through a portal.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerPortalEvent extends PlayerTeleportEvent {
	public PlayerPortalEvent(Player player, Location from, Location to) {
		super(player, from, to);
	}
}
