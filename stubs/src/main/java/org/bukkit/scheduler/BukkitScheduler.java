// Stand-in for the Bukkit API's scheduler, at 20 ticks a second.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    public void runTaskLaterAsynchronously(JavaPlugin plugin, Runnable task, long delay) {
        Thread thread = new Thread(() -> {
            try {
                Thread.sleep(delay * 50);
                task.run();
            } catch (InterruptedException e) {
                // the server stopped before the task was due
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
