// Stand-in for Bukkit's scheduler: repeating tasks on a tick clock that the server moves on.
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler{
	private final List<Task> tasks = new ArrayList<>();
	private long now;

	private static class Task{
		Plugin plugin;
		Runnable run;
		long next, period;
	}

	/**
	 * Returns void here; Bukkit returns the scheduled BukkitTask.
	 */
	public void runTaskTimer(Plugin plugin, Runnable run, long delay, long period){
		Task t = new Task();
		t.plugin = plugin;
		t.run = run;
		t.next = now + Math.max(1, delay);
		t.period = period;
		tasks.add(t);
	}

	public void cancelTasks(Plugin plugin){
		tasks.removeIf(t -> t.plugin == plugin);
	}

	public void tick(long ticks){
		for(long end = now + ticks; now < end;) {
			now++;
			for(Task t : new ArrayList<>(tasks)) {
				if(t.next == now && tasks.contains(t)) {
					t.next += t.period;
					t.run.run();
				}
			}
		}
	}
}
