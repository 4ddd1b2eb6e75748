// Stand-in for the Bukkit API's inventory types, with their 1.8 sizes.
package org.bukkit.event.inventory;

public enum InventoryType {
    BREWING(4);

    private final int defaultSize;

    InventoryType(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    public int getDefaultSize() {
        return defaultSize;
    }
}
