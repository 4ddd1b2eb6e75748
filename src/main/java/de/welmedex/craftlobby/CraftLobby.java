/*
 * Bukkit plugin entry point for the lobby. onEnable stores the static instance and reads the chat
 * prefix and no-permission message from the config. It then constructs the listeners and commands,
 * whose constructors register themselves with the server. The plugin also holds the shared lobby
 * state those classes reach through the getters: the players allowed to build, location items
 * keyed by item display name, and lobby players keyed by UUID string. The getters hand out the
 * live collections, so a change made by one command or listener is seen by all the others.
 */
package de.welmedex.craftlobby;

import de.welmedex.craftlobby.commands.BuildCommand;
import de.welmedex.craftlobby.commands.LocationCommand;
import de.welmedex.craftlobby.listener.BlockedEventsListener;
import de.welmedex.craftlobby.listener.InventoryClickListener;
import de.welmedex.craftlobby.listener.PlayerInteractListener;
import de.welmedex.craftlobby.listener.PlayerJoinListener;
import de.welmedex.craftlobby.lobbyplayer.LobbyPlayer;
import de.welmedex.craftlobby.manager.CompassManager;
import de.welmedex.craftlobby.manager.InventoryManager;
import de.welmedex.craftlobby.manager.LocationManager;
import de.welmedex.craftlobby.utils.LocationItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftLobby extends JavaPlugin {

    /**
     * Set only in onEnable, so getInstance returns null before the plugin is enabled.
     */
    private static CraftLobby instance;

    private String prefix;
    private String noPermissions = prefix + "Dazu hast du §ckeine §7Rechte§8.";
    private ArrayList<Player> buildingPlayers = new ArrayList<Player>();
    private HashMap<String, LocationItem> locationItems = new HashMap<String, LocationItem>();
    private HashMap<String, LobbyPlayer> players = new HashMap<String, LobbyPlayer>();
    private InventoryManager inventoryManager = new InventoryManager(this);
    private CompassManager compassManager;
    private LocationManager locationManager = new LocationManager(this);

    public static CraftLobby getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;

        this.saveDefaultConfig();
        // Translating '&' codes lets the config write colours as &7 instead of the section sign.
        // The prefix must be set before the next line, which prepends it to the no-permission
        // message.
        prefix = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("prefix"));
        noPermissions = prefix + ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("noPermissions"));

        new BlockedEventsListener(this);
        new PlayerJoinListener(this);
        new PlayerInteractListener(this);
        new InventoryClickListener(this);

        new BuildCommand(this);
        new LocationCommand(this);

        // Built after the listeners and commands, so getCompassManager returns null until this
        // line runs.
        compassManager = new CompassManager(this);
    }

    public void onDisable() {
    }

    public String getPrefix() {
        return this.prefix;
    }

    public String getNoPermissions() {
        return noPermissions;
    }

    public ArrayList<Player> getBuildingPlayers() {
        return buildingPlayers;
    }

    public InventoryManager getInventoryManager() {
        return inventoryManager;
    }

    public CompassManager getCompassManager() {
        return compassManager;
    }

    public LocationManager getLocationManager() {
        return locationManager;
    }

    public HashMap<String, LocationItem> getLocationItems() {
        return locationItems;
    }

    public HashMap<String, LobbyPlayer> getPlayers() {
        return players;
    }

}
