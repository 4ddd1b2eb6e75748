// Stand-in for the Bukkit API's item stack.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private final short durability;
    private ItemMeta itemMeta = new ItemMeta();

    public ItemStack(Material type) {
        this(type.getId(), 1, (short) 0);
    }

    /**
     * The amount is ignored here, unlike Bukkit, which stores it for getAmount.
     */
    public ItemStack(int type, int amount, short damage) {
        this.type = Material.getMaterial(type);
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public short getDurability() {
        return durability;
    }

    public ItemMeta getItemMeta() {
        return itemMeta;
    }

    public void setItemMeta(ItemMeta itemMeta) {
        this.itemMeta = itemMeta;
    }
}
