// Stand-in for the Bukkit API's player: a name, permissions, a place, an inventory and the players it hides.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

    private final String name;
    private final Set<String> permissions = new HashSet<String>();
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<Player> hiddenPlayers = new HashSet<Player>();
    private Location location;
    private boolean allowFlight;
    private boolean flying;
    private Inventory openInventory;

    public Player(String name, Location location, String... permissions) {
        this.name = name;
        this.location = location;
        for (String permission : permissions) {
            this.permissions.add(permission.toLowerCase());
        }
    }

    public String getName() {
        return name;
    }

    /** The offline-mode UUID, so a player who joins again has the same one. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Only permissions given at construction count; Bukkit also grants permissions by default and
     * to operators.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission.toLowerCase());
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[" + name + "] sound " + sound);
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        // Accepts true even without allow-flight; Bukkit throws IllegalArgumentException in that
        // case.
        this.flying = flying;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** The menu this player has open, or null. */
    public Inventory getOpenInventory() {
        // Null when nothing is open, whereas Bukkit always returns a view, the player's own when
        // no menu is open.
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    public void closeInventory() {
        openInventory = null;
    }

    public void hidePlayer(Player player) {
        hiddenPlayers.add(player);
    }

    public void showPlayer(Player player) {
        hiddenPlayers.remove(player);
    }

    public boolean canSee(Player player) {
        return !hiddenPlayers.contains(player);
    }
}
