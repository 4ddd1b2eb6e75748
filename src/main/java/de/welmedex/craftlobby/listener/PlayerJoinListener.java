/*
 * On join, suppresses the join message, hands out the lobby items, and applies visibility in both
 * directions from the LobbyPlayer flags set in the hider menu. Each online viewer's choice is
 * applied to the newcomer first, then the newcomer's choice is applied to everyone online.
 */
package de.welmedex.craftlobby.listener;

import de.welmedex.craftlobby.CraftLobby;
import de.welmedex.craftlobby.lobbyplayer.LobbyPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    private CraftLobby craftLobby;

    public PlayerJoinListener(CraftLobby craftLobby) {
        this.craftLobby = craftLobby;
        Bukkit.getPluginManager().registerEvents(this, craftLobby);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        final Player p = e.getPlayer();
        e.setJoinMessage(null);
        craftLobby.getInventoryManager().giveJoinItems(p.getInventory());
        LobbyPlayer player;
        // A LobbyPlayer stored earlier keeps its flags across rejoins; otherwise a new one is made
        // from the player.
        if (!craftLobby.getPlayers().containsKey(p.getUniqueId().toString())) {
            player = new LobbyPlayer(p);
        } else {
            player = craftLobby.getPlayers().get(p.getUniqueId().toString());
        }
        // The online list already includes the newcomer, so the newcomer's own stored entry is
        // read here too.
        for (Player current: Bukkit.getOnlinePlayers()) {
            LobbyPlayer lobbyPlayer = craftLobby.getPlayers().get(current.getUniqueId().toString());
            if (lobbyPlayer.isSeeNoone()) {
                current.hidePlayer(p);
            } else {
                if (lobbyPlayer.isSeeTeam()) {
                    // Under team-only view, only players with system.team stay visible.
                    if (!p.hasPermission("system.team")) {
                        current.hidePlayer(p);
                    }
                }
            }
        }

        if (player.isSeeNoone()) {
            for (Player current : Bukkit.getOnlinePlayers()) {
                p.hidePlayer(current);
            }
        } else {
            if (player.isSeeTeam()) {
                for (Player current : Bukkit.getOnlinePlayers()) {
                    if (!current.hasPermission("system.team")) {
                        p.hidePlayer(current);
                    }
                }
            }
        }
    }
}
