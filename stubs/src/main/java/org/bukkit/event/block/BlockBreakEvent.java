// Stand-in for the Bukkit API's BlockBreakEvent.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * Holds only the player, unlike Bukkit, whose event also carries the broken block.
 */
public class BlockBreakEvent extends Cancellable {

    private final Player player;

    public BlockBreakEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
