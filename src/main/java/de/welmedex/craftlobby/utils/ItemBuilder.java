/*
 * Wraps one ItemStack, made from a Material or from a numeric id, amount and sub-id. The display
 * name can be set through chained calls, and build hands out that same stack object.
 */
package de.welmedex.craftlobby.utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

    private ItemStack itemStack;

    public ItemBuilder(Material material) {
        this.itemStack = new ItemStack(material);
    }

    public ItemBuilder(int id, int amount, short subid) {
        this.itemStack = new ItemStack(id, amount, subid);
    }

    public ItemBuilder setDisplayName(String displayName) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(displayName);
        itemStack.setItemMeta(itemMeta);
        return this;
    }

    public ItemStack build() {
        return itemStack;
    }
}
