// Stand-in for Bukkit's PlayerListener: every handler does nothing until a plug-in overrides it.
package org.bukkit.event.player;

public class PlayerListener {
	public void onPlayerBedEnter(PlayerBedEnterEvent event) {
	}

	public void onPlayerBedLeave(PlayerBedLeaveEvent event) {
	}

	public void onPlayerJoin(PlayerJoinEvent event) {
	}

	public void onPlayerQuit(PlayerQuitEvent event) {
	}

	public void onPlayerPortal(PlayerPortalEvent event) {
	}

	public void onPlayerTeleport(PlayerTeleportEvent event) {
	}
}
