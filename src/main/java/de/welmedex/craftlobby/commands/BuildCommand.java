/*
 * Handles /build by toggling whether a player with system.build is in the plugin's shared
 * building-players list, and tells the player the new state.
 */
package de.welmedex.craftlobby.commands;

import de.welmedex.craftlobby.CraftLobby;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BuildCommand implements CommandExecutor {

    private CraftLobby craftLobby;

    public BuildCommand(CraftLobby craftLobby) {
        this.craftLobby = craftLobby;
        craftLobby.getCommand("build").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // Only players can build; any other sender falls through to return false, which makes
        // Bukkit print the command's usage.
        if (commandSender instanceof Player) {
            Player p = (Player) commandSender;
            if (p.hasPermission("system.build")) {
                // List membership is the whole toggle state: a second /build removes the player
                // that the first one added.
                if (craftLobby.getBuildingPlayers().contains(p)) {
                    p.sendMessage(craftLobby.getPrefix() + "Du kannst nun §cnicht §7mehr bauen§8.");
                    craftLobby.getBuildingPlayers().remove(p);
                } else {
                    p.sendMessage(craftLobby.getPrefix() + "Du kannst §anun §7bauen§8.");
                    craftLobby.getBuildingPlayers().add(p);
                }
                return true;
            } else {
                p.sendMessage(craftLobby.getNoPermissions());
                return true;
            }
        }

        return false;
    }

}
