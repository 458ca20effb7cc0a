// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;

public abstract class BukkitRunnable implements Runnable {

	/**
	 * Unlike Bukkit, returns no task and cannot be cancelled.
	 */
	public void runTaskTimer(Object plugin, long delay, long period) {
		long[] ticksLeft = { delay };
		Bukkit.getServer().tasks.add(() -> {
			if (--ticksLeft[0] < 0) {
				ticksLeft[0] = period - 1;
				run();
			}
		});
	}
}
