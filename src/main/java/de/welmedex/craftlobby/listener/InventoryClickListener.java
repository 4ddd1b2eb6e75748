/*
 * Routes clicks by the title of the open inventory, compared case-insensitively with the display
 * names the inventory manager keeps under "compass", "hider" and "gadgets". Compass clicks
 * teleport the player to a stored location. Hider clicks switch which online players this player
 * can see and record the choice in their LobbyPlayer. Gadget clicks put the chosen item into
 * hotbar slot 7. Items are matched only by display name, so renaming an item in a menu or in the
 * location-item map breaks the match.
 */
package de.welmedex.craftlobby.listener;

import de.welmedex.craftlobby.CraftLobby;
import de.welmedex.craftlobby.lobbyplayer.LobbyPlayer;
import de.welmedex.craftlobby.utils.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryClickListener implements Listener {

    private CraftLobby craftLobby;

    public InventoryClickListener(CraftLobby craftLobby) {
        this.craftLobby = craftLobby;
        Bukkit.getPluginManager().registerEvents(this, craftLobby);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        if (e.getInventory() != null) {
            if (e.getInventory().getName().equalsIgnoreCase(craftLobby.getInventoryManager().getDisplayNames().get("compass"))) {
                if (e.getCurrentItem() != null && e.getCurrentItem().getItemMeta() != null && e.getCurrentItem().getItemMeta().getDisplayName() != null) {
                    // The clicked item's display name is the key into the plugin's location-item
                    // map. A LocationItem whose ID is -1 is listed but leads nowhere, so no
                    // teleport happens.
                    if (craftLobby.getLocationItems().containsKey(e.getCurrentItem().getItemMeta().getDisplayName())) {
                        if (craftLobby.getLocationItems().get(e.getCurrentItem().getItemMeta().getDisplayName()).getLocationID() != -1) {
                            // Resolves the item's ID through LocationManager, the same store that
                            // /setLocation writes to.
                            e.getWhoClicked().teleport(craftLobby.getLocationManager().getLocation(craftLobby.getLocationItems().get(e.getCurrentItem().getItemMeta().getDisplayName()).getLocationID()));
                        }
                    }
                }
            } else if (e.getInventory().getName().equalsIgnoreCase(craftLobby.getInventoryManager().getDisplayNames().get("hider"))) {
                Player p = (Player) e.getWhoClicked();
                LobbyPlayer player = craftLobby.getPlayers().get(p.getUniqueId().toString());
                if (e.getCurrentItem() != null && e.getCurrentItem().getItemMeta() != null) {
                    // The three flags are set so that exactly one is true; PlayerJoinListener
                    // reads them to apply the choice to players who join later.
                    if ("§aAlle sichtbar".equalsIgnoreCase(e.getCurrentItem().getItemMeta().getDisplayName())) {
                        player.setSeeAll(true);
                        player.setSeeTeam(false);
                        player.setSeeNoone(false);
                        for (Player current : Bukkit.getOnlinePlayers()) {
                            p.showPlayer(current);
                        }
                        p.sendMessage(craftLobby.getPrefix() + "Du siehst nun §ajeden§8!");
                    } else if ("§dTeammitglieder sichtbar".equalsIgnoreCase(e.getCurrentItem().getItemMeta().getDisplayName())) {
                        player.setSeeAll(false);
                        player.setSeeTeam(true);
                        player.setSeeNoone(false);
                        // Visibility is decided by each viewed player's system.team permission: a
                        // player with it stays visible, one without it is hidden.
                        for (Player current : Bukkit.getOnlinePlayers()) {
                            if (!current.hasPermission("system.team")) {
                                p.hidePlayer(current);
                            } else {
                                p.showPlayer(current);
                            }
                        }
                        p.sendMessage(craftLobby.getPrefix() + "Du siehst nun nur §dTeammitglieder§8!");
                    } else {
                        player.setSeeAll(false);
                        player.setSeeTeam(false);
                        player.setSeeNoone(true);
                        for (Player current : Bukkit.getOnlinePlayers()) {
                            p.hidePlayer(current);
                        }
                        p.sendMessage(craftLobby.getPrefix() + "Du siehst nun §cniemanden§8!");
                    }
                }
                // This sits outside the null checks, so the sound plays on every click in this
                // menu, even on an empty slot.
                p.playSound(p.getLocation(), Sound.LEVEL_UP, 1F, 1F);
            } else if (e.getInventory().getName().equalsIgnoreCase(craftLobby.getInventoryManager().getDisplayNames().get("gadgets"))) {
                if (e.getCurrentItem() != null && e.getCurrentItem().getItemMeta() != null && e.getCurrentItem().getItemMeta().getDisplayName() != null) {
                    Player p = (Player) e.getWhoClicked();
                    if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§bFlugfeder")) {
                        // Slot 7 is also the slot PlayerInteractListener refills with the ender
                        // pearl, so both gadgets share it and picking one replaces the other.
                        p.getInventory().setItem(7, new ItemBuilder(Material.FEATHER).setDisplayName("§bFlugfeder")
                                .build());
                        p.closeInventory();
                    } else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§bEnderperle")) {
                        p.getInventory().setItem(7, new ItemBuilder(Material.ENDER_PEARL).setDisplayName("§bEnderperle")
                                .build());
                        p.closeInventory();
                    }

                    // Sent for any named item in this menu, including ones that matched neither
                    // gadget.
                    p.sendMessage(craftLobby.getPrefix() + "Du hast " + e.getCurrentItem().getItemMeta().getDisplayName() + " §7ausgewählt§8.");
                }
            }
        }
    }

}
