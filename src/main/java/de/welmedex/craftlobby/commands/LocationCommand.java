/*
 * Handles /setLocation <ID>. For a player with system.setLocation it parses the ID and stores the
 * player's current position under it through the location manager, from which
 * InventoryClickListener's compass menu reads teleport targets.
 */
package de.welmedex.craftlobby.commands;

import de.welmedex.craftlobby.CraftLobby;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LocationCommand implements CommandExecutor {

    private CraftLobby craftLobby;

    public LocationCommand(CraftLobby craftLobby) {
        this.craftLobby = craftLobby;
        craftLobby.getCommand("setLocation").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (commandSender instanceof Player) {
            Player p = (Player) commandSender;
            if (p.hasPermission("system.setLocation")) {
                // Exactly one argument is accepted; none or extra ones get the usage line instead.
                if (args.length == 1) {
                    int id;
                    try {
                        id = Integer.parseInt(args[0]);
                    } catch (Exception e) {
                        p.sendMessage(craftLobby.getPrefix() + "Gebe eine §agültige §7ID an§8.");
                        return true;
                    }

                    // The ID is not range-checked here, so any int, negative ones included, is
                    // passed on.
                    craftLobby.getLocationManager().createLocation(id, p.getLocation());
                    p.sendMessage(craftLobby.getPrefix() + "Location gesetzt§8.");
                    return true;
                } else {
                    p.sendMessage(craftLobby.getPrefix() + "Benutze§8: §a/setLocation §8<§7ID§8>");
                    return true;
                }
            } else {
                p.sendMessage(craftLobby.getNoPermissions());
                return true;
            }
        }

        return false;
    }

}
