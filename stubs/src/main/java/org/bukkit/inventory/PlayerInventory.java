// Stand-in for the Bukkit API's player inventory: 36 slots, 0 to 8 the hotbar.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(36, "container.inventory");
    }
}
