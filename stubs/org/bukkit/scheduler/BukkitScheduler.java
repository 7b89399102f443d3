// stand-in: runs delayed and repeating tasks on the server's ticks
package org.bukkit.scheduler;

import java.util.ArrayList;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler
{
	private final ArrayList<Task> tasks = new ArrayList<Task> ();
	private long now;

	private static class Task
	{
		Runnable run;
		long due, period;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable run, long delay) { return scheduleSyncRepeatingTask(plugin, run, delay, 0); }

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable run, long delay, long period)
	{
		Task task = new Task();
		task.run = run;
		task.due = now + delay;
		task.period = period;
		tasks.add(task);
		// Returned ids can recur after tasks leave the list, unlike Bukkit's unique ids.
		return tasks.size();
	}

	public void tick()
	{
		now++;
		for(Task task : new ArrayList<Task> (tasks))
			if(task.due <= now)
			{
				task.run.run();
				task.due += task.period;
				if(task.period == 0)
					tasks.remove(task);
			}
	}
}
