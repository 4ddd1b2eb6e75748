/*
 * Reacts to right-clicks with a held item. The compass, hider and gadgets items, recognised by
 * display name, open their menus, which InventoryClickListener then handles. A thrown ender pearl
 * is given back after a delay, and the flight feather toggles flying. The checks are separate ifs,
 * so each is tested independently on the same click.
 */
package de.welmedex.craftlobby.listener;

import de.welmedex.craftlobby.CraftLobby;
import de.welmedex.craftlobby.lobbyplayer.LobbyPlayer;
import de.welmedex.craftlobby.utils.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerInteractListener implements Listener {

    private CraftLobby craftLobby;

    public PlayerInteractListener(CraftLobby craftLobby) {
        this.craftLobby = craftLobby;
        Bukkit.getPluginManager().registerEvents(this, craftLobby);
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        // Left-clicks and physical triggers are ignored.
        if (e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            if (e.getItem() != null) {
                if (craftLobby.getInventoryManager().getDisplayNames().get("compass").equalsIgnoreCase(e.getItem().getItemMeta().getDisplayName())) {
                    p.openInventory(craftLobby.getCompassManager().getCompassInventory());
                }

                if (craftLobby.getInventoryManager().getDisplayNames().get("hider").equalsIgnoreCase(e.getItem().getItemMeta().getDisplayName())) {
                    craftLobby.getInventoryManager().openPlayerHider(p);
                }

                if (craftLobby.getInventoryManager().getDisplayNames().get("gadgets").equalsIgnoreCase(e.getItem().getItemMeta().getDisplayName())) {
                    craftLobby.getInventoryManager().openGadgets(p);
                }

                // Matches any ender pearl by type, not by name.
                if (e.getItem().getType() == Material.ENDER_PEARL) {
                    // 40 ticks is two seconds at the server's standard 20 ticks per second. The
                    // refill goes into slot 7, where the gadget menu places the pearl.
                    Bukkit.getScheduler().runTaskLater(craftLobby, new Runnable() {
                        @Override
                        public void run() {
                            p.getInventory().setItem(7, new ItemBuilder(Material.ENDER_PEARL).setDisplayName("§bEnderperle")
                                    .build());
                        }
                    }, 40L);
                }

                if ("§bFlugfeder".equalsIgnoreCase(e.getItem().getItemMeta().getDisplayName())) {
                    LobbyPlayer player = craftLobby.getPlayers().get(p.getUniqueId().toString());
                    // The LobbyPlayer flag, not the player's current flying state, decides the
                    // toggle, so landing does not change what the next click does.
                    if (player.isFlugfeder()) {
                        player.setFlugfeder(false);
                        p.setAllowFlight(false);
                        p.setFlying(false);
                        p.sendMessage(craftLobby.getPrefix() + "Du kannst nun nicht mehr fliegen§8.");
                    } else {
                        player.setFlugfeder(true);
                        // Flight is allowed before setFlying(true), because Bukkit refuses to make
                        // a player fly who is not allowed to.
                        p.setAllowFlight(true);
                        p.setFlying(true);
                        p.sendMessage(craftLobby.getPrefix() + "Du kannst nun fliegen§8.");
                    }
                }
            }
        }
    }

}
