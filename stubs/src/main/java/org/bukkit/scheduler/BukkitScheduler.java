// Stand-in for the Bukkit API's scheduler, at 20 ticks a second.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    /** Held while the server performs an action; a task runs only when it can take it, as on the main thread. */
    private final Object mainThread;

    public BukkitScheduler(Object mainThread) {
        this.mainThread = mainThread;
    }

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        Thread thread = new Thread(() -> {
            try {
                Thread.sleep(delay * 50);
                synchronized (mainThread) {
                    task.run();
                }
            } catch (InterruptedException e) {
                // the server stopped before the task was due
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
