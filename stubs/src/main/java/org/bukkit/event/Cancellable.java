// Stand-in for the Bukkit API's cancellable event.
package org.bukkit.event;

public abstract class Cancellable {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
