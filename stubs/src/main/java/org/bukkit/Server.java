// Stand-in for a Minecraft server: loads plugins/*.jar, keeps the world "world" and takes player actions as lines on standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    final PluginManager pluginManager = new PluginManager();
    final BukkitScheduler scheduler = new BukkitScheduler(this);
    final World world = new World("world");
    /** Online players by name. */
    final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
    public final CommandSender console = message -> System.out.println("[Console] " + message);

    public Server() {
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        File folder = new File("plugins");
        folder.mkdirs();
        for (File jar : folder.listFiles((dir, name) -> name.endsWith(".jar"))) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.trim().isEmpty()) {
                try {
                    synchronized (server) {
                        server.perform(line.trim().split("\\s+"));
                    }
                } catch (RuntimeException e) {
                    System.out.println("Not understood: " + line);
                }
            }
        }
        for (JavaPlugin plugin : server.plugins) {
            plugin.onDisable();
        }
    }

    /** Loads the plug-in that the loader's plugin.yml names, and enables it. */
    public JavaPlugin load(ClassLoader loader) throws Exception {
        YamlConfiguration description = YamlConfiguration.loadConfiguration(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader).newInstance();
        plugins.add(plugin);
        plugin.onEnable();
        System.out.println("Enabled " + description.getString("name") + " " + description.getString("version"));
        return plugin;
    }

    private void perform(String[] words) {
        if (words[0].startsWith("/")) {
            command(console, String.join(" ", words));
        } else if (words[0].equals("join")) {
            join(words[1], Arrays.copyOfRange(words, 2, words.length));
        } else if (words[0].equals("quit")) {
            quit(words[1]);
        } else {
            Player player = players.get(words[0]);
            String action = words[1];
            if (action.startsWith("/")) {
                command(player, String.join(" ", Arrays.copyOfRange(words, 1, words.length)));
            } else if (action.equals("use")) {
                use(player, Integer.parseInt(words[2]));
            } else if (action.equals("click")) {
                System.out.println(player.getName() + " click " + (click(player, Integer.parseInt(words[2])) ? "cancelled" : "done"));
            } else if (action.equals("break")) {
                System.out.println(player.getName() + " break " + (breakBlock(player) ? "cancelled" : "done"));
            } else if (action.equals("place")) {
                System.out.println(player.getName() + " place " + (place(player) ? "cancelled" : "done"));
            } else if (action.equals("move")) {
                float yaw = words.length > 5 ? Float.parseFloat(words[5]) : 0;
                float pitch = words.length > 6 ? Float.parseFloat(words[6]) : 0;
                player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), yaw, pitch));
            } else if (action.equals("look")) {
                look(player);
            } else {
                throw new IllegalArgumentException(action);
            }
        }
    }

    public Player join(String name, String... permissions) {
        Player player = new Player(name, new Location(world, 0, 64, 0, 0, 0), permissions);
        players.put(name, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null) {
            for (Player current : players.values()) {
                current.sendMessage(event.getJoinMessage());
            }
        }
        return player;
    }

    /**
     * Only removes the player; Bukkit would fire a PlayerQuitEvent first.
     */
    public void quit(String name) {
        players.remove(name);
    }

    /** Runs a command line, with or without its leading slash, as the sender. */
    public void command(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ");
        for (JavaPlugin plugin : plugins) {
            Command command = plugin.getCommand(words[0]);
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command.");
    }

    /** The player holds the hotbar slot and right-clicks; a held ender pearl is thrown. */
    public void use(Player player, int slot) {
        ItemStack item = player.getInventory().getItem(slot);
        pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, item));
        if (item != null && item.getType() == Material.ENDER_PEARL) {
            // The whole stack is taken whether or not the event was cancelled, whereas Bukkit uses
            // up one pearl and throws none when interaction is cancelled.
            player.getInventory().setItem(slot, null);
            System.out.println(player.getName() + " throws an ender pearl");
        }
    }

    /** Clicks a slot of the open menu, or of the own inventory; an uncancelled click takes the item. */
    public boolean click(Player player, int slot) {
        Inventory inventory = player.getOpenInventory() != null ? player.getOpenInventory() : player.getInventory();
        boolean cancelled = call(new InventoryClickEvent(player, inventory, inventory.getItem(slot)));
        if (!cancelled) {
            // An uncancelled click just empties the slot; in Bukkit the item moves onto the
            // cursor.
            inventory.setItem(slot, null);
        }
        return cancelled;
    }

    public boolean breakBlock(Player player) {
        return call(new BlockBreakEvent(player));
    }

    public boolean place(Player player) {
        return call(new BlockPlaceEvent(player));
    }

    private boolean call(Cancellable event) {
        pluginManager.callEvent(event);
        return event.isCancelled();
    }

    private void look(Player player) {
        Location location = player.getLocation();
        Inventory menu = player.getOpenInventory();
        System.out.println(player.getName() + " is at " + location.getWorld().getName() + " " + location.getX() + " "
                + location.getY() + " " + location.getZ() + " " + location.getYaw() + " " + location.getPitch()
                + ", flying " + player.isFlying() + ", menu " + (menu == null ? "none" : menu.getName()));
        for (int slot = 0; slot < player.getInventory().getSize(); slot++) {
            ItemStack item = player.getInventory().getItem(slot);
            if (item != null) {
                System.out.println("  slot " + slot + ": " + item.getType() + " " + item.getItemMeta().getDisplayName());
            }
        }
        StringBuilder seen = new StringBuilder();
        for (Player other : players.values()) {
            if (other != player && player.canSee(other)) {
                seen.append(' ').append(other.getName());
            }
        }
        System.out.println("  sees:" + seen);
    }
}
