/*
 * Turns player events into per-world recalculations and chat broadcasts. Each handler defers its
 * work to a scheduler task, which calls onEvent or onEventWorld. That asks the world's ForwardTime
 * in plugin.worldForwards for a BetterSleepCalculation, fills the message placeholders with
 * replaceTags and sends the result to every player in that world. A change of world by portal or
 * teleport recalculates both the destination world and the source world.
 */
package net.jalvilia.bettersleep;

import java.util.logging.Logger;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.scheduler.BukkitScheduler;

public class BetterSleepListener extends PlayerListener {
	BetterSleep plugin;
	Logger log = Logger.getLogger("Minecraft");
	BukkitScheduler schedule;
	
	public BetterSleepListener(BetterSleep plugin) {
		this.plugin = plugin;
		schedule = this.plugin.getServer().getScheduler();
	}

	private void onEvent(BetterSleepEvent event, PlayerEvent pevent) {
		onEventWorld(event, pevent.getPlayer().getWorld(), pevent.getPlayer());
	}
	
	private void onEventWorld(BetterSleepEvent event, World world, Player player) {
		// worldForwards holds only the worlds present at enable; worlds loaded later are left alone.
		// A null result means nothing to broadcast.
		if (!plugin.worldForwards.containsKey(world)) {
			return;
		}
		BetterSleepCalculation calc = plugin.worldForwards.get(world).recalculate(event);
		
		if (calc != null) {
			// Each tag's position sets its format index, so name becomes %1$s and percent becomes
			// %6$s; values must stay in the same order.
			String[] tags = {"name","event","world","total","sleeping","percent"};
			Object[] values = {player.getDisplayName(),event.name(),world.getName(),calc.total,calc.sleeping,calc.percent};
			String msg = replaceTags(calc.msg, tags, values);
			broadcast(world, msg);
		}
	}
	
	private void broadcast(World world, String msg) {
		for (Player p : world.getPlayers()) {
			p.sendMessage(msg);
		}
	}
	
	@SuppressWarnings("boxing")
	private String replaceTags(String msg, String[] tags, Object[] values) {
		// Doubling every % first keeps stray percent signs literal under String.format; a tag such
		// as %name% then reads %%name%% and is swapped for its indexed specifier.
		msg = msg.replaceAll("%", "%%");
		
		for (int i=0;i<tags.length;i++) {
			String tag = tags[i];
			// For "by %percent%%" the steps give "by %%percent%%%%", then "by %6$s%%", and format
			// yields for example "by 50.00%".
			msg = msg.replaceAll("%%"+tag+"%%", "%"+(i+1)+"\\$s");
		}
		
		msg = String.format(msg, values);
		
		return msg;
	}
	
	/**
	 * Starting point for events
	 */
	
	public void onPlayerBedEnter(PlayerBedEnterEvent event) {
		// Inside the anonymous task, event names the inherited DelayedEventGen field, which holds
		// the same event object passed to the constructor.
		schedule.scheduleSyncDelayedTask(plugin, new DelayedPlayerEvent(event) {
			@Override
			void doEvent() {
				onEvent(BetterSleepEvent.SLEEP,event);
			}
		});
	}
	
	public void onPlayerBedLeave(PlayerBedLeaveEvent event) {
		schedule.scheduleSyncDelayedTask(plugin, new DelayedPlayerEvent(event) {
			@Override
			void doEvent() {
				onEvent(BetterSleepEvent.WAKEUP,event);
			}
		});
	}

	public void onPlayerJoin(PlayerJoinEvent event) {
		schedule.scheduleSyncDelayedTask(plugin, new DelayedPlayerEvent(event) {
			@Override
			void doEvent() {
				onEvent(BetterSleepEvent.JOIN,event);
			}
		});
	}
	
	@SuppressWarnings("boxing")
	public void onPlayerQuit(PlayerQuitEvent event) {
		schedule.scheduleSyncDelayedTask(plugin, new DelayedPlayerEvent(event) {
			@Override
			void doEvent() {
				onEvent(BetterSleepEvent.QUIT,event);
			}
		},1);
	}

	public void onPlayerPortal(PlayerPortalEvent event) {
		// Only a change of world matters, so a portal within the same world triggers nothing;
		// PlayerPortalEvent is stored as a PlayerTeleportEvent so that both handlers use the same
		// task shape.
		if (event.getTo().getWorld() != event.getFrom().getWorld()) {
			schedule.scheduleSyncDelayedTask(plugin, new DelayedEventGen<PlayerTeleportEvent>(event) {
				@Override
				void doEvent() {
					// The destination is recalculated before the source, so its broadcast goes out
					// first.
					onEventWorld(BetterSleepEvent.ENTERWORLD, event.getTo().getWorld(), event.getPlayer());
					onEventWorld(BetterSleepEvent.LEFTWORLD, event.getFrom().getWorld(), event.getPlayer());
				}
			});
		}
	}

	public void onPlayerTeleport(PlayerTeleportEvent event) {
		if (event.getTo().getWorld() != event.getFrom().getWorld()) {
			schedule.scheduleSyncDelayedTask(plugin, new DelayedEventGen<PlayerTeleportEvent>(event) {
				@Override
				void doEvent() {
					onEventWorld(BetterSleepEvent.ENTERWORLD, event.getTo().getWorld(), event.getPlayer());
					onEventWorld(BetterSleepEvent.LEFTWORLD, event.getFrom().getWorld(), event.getPlayer());
				}
			});
		}
	}

}
