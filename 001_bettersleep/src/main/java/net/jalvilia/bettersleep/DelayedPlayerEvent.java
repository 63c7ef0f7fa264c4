/*
 * Fixes DelayedEventGen's event type to PlayerEvent for the player handlers.
 */
package net.jalvilia.bettersleep;

import org.bukkit.event.player.PlayerEvent;

public abstract class DelayedPlayerEvent extends DelayedEventGen<PlayerEvent> {

	public DelayedPlayerEvent(PlayerEvent event) {
		super(event);
	}
	
}
