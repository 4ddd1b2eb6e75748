/*
 * Stores locations in Locations.yml under a numeric ID. createLocation writes and saves the
 * values, and getLocation rebuilds a Location from them.
 */
package de.welmedex.craftlobby.manager;

import de.welmedex.craftlobby.CraftLobby;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;

public class LocationManager {

    private CraftLobby craftLobby;
    private File file = new File("plugins//CraftLobby//Locations.yml");
    private YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

    public LocationManager(CraftLobby craftLobby) {
        this.craftLobby = craftLobby;
    }

    public void createLocation(int id, Location location){
        cfg.set(id+".X",location.getX());
        cfg.set(id+".Y",location.getY());
        cfg.set(id+".Z",location.getZ());
        cfg.set(id+".Yaw",location.getYaw());
        cfg.set(id+".Pitch",location.getPitch());
        cfg.set(id+".World",location.getWorld().getName());

        // The whole file is saved after every write. On an IOException the trace is printed and
        // the new values stay only in memory.
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public Location getLocation(int id){
        // A missing ID reads as 0 for each coordinate and angle. The world is looked up by its
        // stored name on every call.
        double x = cfg.getDouble(id+".X");
        double y = cfg.getDouble(id+".Y");
        double z = cfg.getDouble(id+".Z");
        double yaw = cfg.getDouble(id+".Yaw");
        double pitch= cfg.getDouble(id+".Pitch");
        String world= cfg.getString(id+".World");

        return new Location(Bukkit.getWorld(world),x , y, z, (float) yaw, (float) pitch);


    }

}
