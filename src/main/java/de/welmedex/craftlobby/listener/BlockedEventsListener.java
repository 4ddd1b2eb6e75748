/*
 * Each of the three handlers checks whether the acting player is in the CraftLobby instance's
 * building-player collection and cancels the event if not. The constructor registers the listener,
 * so creating an instance is enough to make it active.
 */
package de.welmedex.craftlobby.listener;

import de.welmedex.craftlobby.CraftLobby;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Only players in the building list, switched by /build, may break, place or move items.
 */
public class BlockedEventsListener implements Listener {

    private CraftLobby craftLobby;

    public BlockedEventsListener(CraftLobby craftLobby) {
        this.craftLobby = craftLobby;
        Bukkit.getPluginManager().registerEvents(this, craftLobby);
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        if (!craftLobby.getBuildingPlayers().contains(e.getPlayer())) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        if (!craftLobby.getBuildingPlayers().contains(e.getPlayer())) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        // The clicker is checked the same way as the block breaker and placer. A non-builder
        // therefore can't take items out of menus or out of their own inventory.
        if (!craftLobby.getBuildingPlayers().contains(e.getWhoClicked())) {
            e.setCancelled(true);
        }
    }

}
