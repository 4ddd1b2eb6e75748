/*
 * Builds one shared 54-slot compass menu from Compass.yml and registers a LocationItem for each
 * slot, tying the slot's display name to a location ID. The constructor creates the inventory
 * first, because writing defaults needs its size. It then writes defaults if the file is missing,
 * and then fills the slots. The menu title comes from the inventory manager, which must already
 * exist.
 */
package de.welmedex.craftlobby.manager;

import de.welmedex.craftlobby.CraftLobby;
import de.welmedex.craftlobby.utils.ItemBuilder;
import de.welmedex.craftlobby.utils.LocationItem;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;

public class CompassManager {

    private CraftLobby craftLobby;
    private File file = new File("plugins//CraftLobby//Compass.yml");
    private YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

    private Inventory compassInventory;

    public CompassManager(CraftLobby craftLobby) {
        this.craftLobby = craftLobby;
        compassInventory = Bukkit.createInventory(null, 54, craftLobby.getInventoryManager().getDisplayNames().get("compass"));
        loadConfig();
        loadCompassInventory();
    }

    private void loadConfig() {
        if (!file.exists()) {
            // Writes the same default entry for all 54 slots into the already loaded in-memory
            // config, so the fill loop reads these values even if the save below fails.
            for (int i = 0; i < compassInventory.getSize(); i++) {

                cfg.set(i + ".id", 160);
                cfg.set(i + ".subid", 3);
                cfg.set(i + ".amount", 1);
                cfg.set(i + ".displayName", "SETZEN");
                cfg.set(i + ".LocationID", -1);

            }


            try {
                cfg.save(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void loadCompassInventory(){
        for (int i = 0; i < compassInventory.getSize(); i++) {
            int id = cfg.getInt(i + ".id");
            short subid = (short) cfg.getInt(i + ".subid");
            int amount = cfg.getInt(i + ".amount");
            // The & codes are translated before use, so the name registered with the LocationItem
            // matches the item's display name exactly.
            String displayName = ChatColor.translateAlternateColorCodes('&',cfg.getString(i + ".displayName"));
            int locationID = cfg.getInt(i+".LocationID");

            // registers itself in the plugin's location item map
            new LocationItem(displayName,locationID,i);

            compassInventory.setItem(i,new ItemBuilder(id,amount,subid).setDisplayName(displayName).build());


        }
    }

    public Inventory getCompassInventory() {
        return compassInventory;
    }
}
