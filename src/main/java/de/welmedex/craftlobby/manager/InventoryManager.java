/*
 * Reads four display names from the plugin config, translating & colour codes, and uses them as
 * item names and menu titles. The constructor builds two menus once, a brewing-type hider menu and
 * a nine-slot gadgets menu. Every player who opens one gets the same Inventory object.
 * giveJoinItems replaces a player's inventory with four named items taken from the same map.
 */
package de.welmedex.craftlobby.manager;

import de.welmedex.craftlobby.CraftLobby;
import de.welmedex.craftlobby.utils.ItemBuilder;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class InventoryManager {

    private CraftLobby craftLobby;

    private Inventory playerHiderInventory;
    private Inventory gadgetsInventory;

    /**
     * Keys are compass, hider, gadget and gadgets. CompassManager also reads the compass entry as
     * its menu title, and the getter hands out this same map.
     */
    private HashMap<String,String> displayNames;

    public InventoryManager(CraftLobby craftLobby) {
        this.craftLobby = craftLobby;

        displayNames = new HashMap<>();

        displayNames.put("compass",ChatColor.translateAlternateColorCodes('&',craftLobby.getConfig().getString("display_compass")));
        displayNames.put("hider",ChatColor.translateAlternateColorCodes('&',craftLobby.getConfig().getString("display_playerhider")));
        displayNames.put("gadget",ChatColor.translateAlternateColorCodes('&',craftLobby.getConfig().getString("display_nogadget")));
        displayNames.put("gadgets",ChatColor.translateAlternateColorCodes('&',craftLobby.getConfig().getString("display_gadgets")));

        // Both menus have no holder and are filled in place by the two load methods called just
        // below.
        this.playerHiderInventory = Bukkit.createInventory(null, InventoryType.BREWING, displayNames.get("hider"));
        this.gadgetsInventory = Bukkit.createInventory(null,9,displayNames.get("gadgets"));

        loadPlayerHiderInventory();
        loadGadgetsInventory();
    }

    public void giveJoinItems(PlayerInventory inventory){
        // Clearing first removes anything the player carried, so afterwards only slots 0, 1, 7 and
        // 8 hold items.
        inventory.clear();
        inventory.setItem(0,new ItemBuilder(Material.PRISMARINE_SHARD).setDisplayName(displayNames.get("compass")).build());
        inventory.setItem(1,new ItemBuilder(Material.RECORD_3).setDisplayName(displayNames.get("hider")).build());
        inventory.setItem(7,new ItemBuilder(Material.BARRIER).setDisplayName(displayNames.get("gadget")).build());
        inventory.setItem(8,new ItemBuilder(Material.CHEST).setDisplayName(displayNames.get("gadgets")).build());
    }

    private void loadGadgetsInventory(){
        gadgetsInventory.setItem(2,new ItemBuilder(Material.FEATHER).setDisplayName("§bFlugfeder").build());
        gadgetsInventory.setItem(6,new ItemBuilder(Material.ENDER_PEARL).setDisplayName("§bEnderperle").build());
    }

    private void loadPlayerHiderInventory(){
        // Three choices in the first three slots, each item 351 with a different sub ID (10, 5, 1)
        // and its own name.
        this.playerHiderInventory.setItem(0,new ItemBuilder(351,1, (short) 10).setDisplayName("§aAlle sichtbar").build());
        this.playerHiderInventory.setItem(1,new ItemBuilder(351,1, (short) 5).setDisplayName("§dTeammitglieder sichtbar").build());
        this.playerHiderInventory.setItem(2,new ItemBuilder(351,1, (short) 1).setDisplayName("§cNiemand sichtbar").build());
    }

    public void openGadgets(Player p){
        p.openInventory(gadgetsInventory);
    }

    public void openPlayerHider(Player p){
        p.openInventory(playerHiderInventory);
    }

    public HashMap<String, String> getDisplayNames() {
        return displayNames;
    }
}
