// Stand-in for Bukkit's scheduler: each tick runs the tasks due, in the order they were scheduled.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		Runnable run;
		long due;
		long period;
	}

	private final List<Task> tasks = new ArrayList<>();
	private long now;

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task) {
		scheduleSyncRepeatingTask(plugin, task, 0, 0);
	}

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	// A delay of 0 or 1 is the next tick; a period of 0 runs the task once.
	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		Task t = new Task();
		t.run = task;
		t.due = now + Math.max(delay, 1);
		t.period = period;
		tasks.add(t);
	}

	public void tick() {
		now++;
		for (Task t : new ArrayList<>(tasks)) {
			if (t.due == now) {
				t.run.run();
				if (t.period > 0) {
					t.due += t.period;
				} else {
					tasks.remove(t);
				}
			}
		}
	}
}
