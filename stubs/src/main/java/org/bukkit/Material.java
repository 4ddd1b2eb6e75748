// Stand-in for the Bukkit API's materials, with their 1.8 numeric ids.
package org.bukkit;

public enum Material {
    /**
     * Eight here; Bukkit's enum lists every block and item.
     */
    CHEST(54), STAINED_GLASS_PANE(160), BARRIER(166), FEATHER(288), INK_SACK(351), ENDER_PEARL(368),
    PRISMARINE_SHARD(409), RECORD_3(2258);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
