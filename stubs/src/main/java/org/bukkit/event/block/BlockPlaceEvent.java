// Stand-in for the Bukkit API's BlockPlaceEvent.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * Holds only the player, unlike Bukkit, whose event also carries the placed block.
 */
public class BlockPlaceEvent extends Cancellable {

    private final Player player;

    public BlockPlaceEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
