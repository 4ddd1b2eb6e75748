/*
 * Drives CraftLobby through the Server stub. start empties the plugins folder, routes standard
 * output and error into one buffer, and loads the plug-in from plugin.yml, so each test begins
 * with freshly written configuration files. Players join with named permissions and act through
 * server calls such as command, use and click. The tests then check the plug-in's collections, the
 * Player stubs and the captured text, where chat and sounds appear as lines prefixed with "[Name]
 * ". enableWithSpawnItem edits Compass.yml on disk and enables again, so a new Server and
 * CraftLobby replace the ones start created.
 */
package de.welmedex.craftlobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.welmedex.craftlobby.lobbyplayer.LobbyPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each job through the plug-in as the server stand-in loads it from plugin.yml.
 */
public class CraftLobbyTest {

    /**
     * The real streams are kept so restoreOut can put them back after each test; without that,
     * later tests and the runner would keep printing into this test's buffer.
     */
    private final PrintStream stdout = System.out;
    private final PrintStream stderr = System.err;
    /**
     * Output and error both end up here, so messages and exception text appear in the order they
     * were printed.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;
    private CraftLobby craftLobby;

    @Before
    public void start() throws Exception {
        // Deleting plugins first makes config.yml, Compass.yml and Locations.yml be written anew.
        // Reverse order visits children before their folders, because File.delete can't remove a
        // folder that still holds files.
        if (new File("plugins").exists()) {
            try (Stream<Path> files = Files.walk(new File("plugins").toPath())) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        // UTF-8 is needed because the messages contain the § colour sign, and printed decodes the
        // buffer with the same charset.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        // This must follow setOut, since it takes whatever System.out is at that moment, which is
        // now the capturing stream.
        System.setErr(System.out);
        enable();
    }

    @After
    public void restoreOut() {
        System.setOut(stdout);
        System.setErr(stderr);
    }

    private void enable() throws Exception {
        server = new Server();
        // The Server constructor sets Bukkit.server, so the plug-in's static Bukkit calls reach
        // this new instance; the test class loader must find plugin.yml on the classpath.
        craftLobby = (CraftLobby) server.load(getClass().getClassLoader());
    }

    /** What was printed, stack traces of failed event handlers included, since the last call. */
    private String printed() throws Exception {
        String text = out.toString("UTF-8");
        out.reset();
        return text;
    }

    /** Names compass slot 12 "&aSpawn" with LocationID 1 in Compass.yml and enables again. */
    private void enableWithSpawnItem() throws Exception {
        File file = new File("plugins/CraftLobby/Compass.yml");
        YamlConfiguration compass = YamlConfiguration.loadConfiguration(file);
        compass.set("12.displayName", "&aSpawn");
        compass.set("12.LocationID", 1);
        // The file is saved before enable, because the new CraftLobby only picks the change up
        // when it is enabled again, as the assertions on slot 12 show.
        compass.save(file);
        enable();
    }

    private void assertAt(Player p, double x, double y, double z) {
        // A delta of 0 is used because the stub stores coordinates exactly as given.
        assertEquals(x, p.getLocation().getX(), 0);
        assertEquals(y, p.getLocation().getY(), 0);
        assertEquals(z, p.getLocation().getZ(), 0);
    }

    @Test
    public void enableWritesFilesAndBuildsCompassMenu() throws Exception {
        assertTrue(new File("plugins/CraftLobby/config.yml").exists());
        YamlConfiguration compass = YamlConfiguration.loadConfiguration(new File("plugins/CraftLobby/Compass.yml"));
        Inventory menu = craftLobby.getCompassManager().getCompassInventory();
        assertEquals(54, menu.getSize());
        // Without a Compass.yml, all 54 slots get the same placeholder: id 160, which the Material
        // stub maps to STAINED_GLASS_PANE, sub-id 3, the name SETZEN, and LocationID -1.
        for (int i = 0; i < 54; i++) {
            assertEquals(160, compass.getInt(i + ".id"));
            assertEquals(3, compass.getInt(i + ".subid"));
            assertEquals("SETZEN", compass.getString(i + ".displayName"));
            assertEquals(-1, compass.getInt(i + ".LocationID"));
            assertEquals(Material.STAINED_GLASS_PANE, menu.getItem(i).getType());
            assertEquals(3, menu.getItem(i).getDurability());
            assertEquals("SETZEN", menu.getItem(i).getItemMeta().getDisplayName());
        }

        enableWithSpawnItem();
        // "&aSpawn" comes back translated as "§aSpawn", and getLocationItems is keyed by that
        // translated name.
        assertEquals("§aSpawn", craftLobby.getCompassManager().getCompassInventory().getItem(12).getItemMeta().getDisplayName());
        assertEquals(1, craftLobby.getLocationItems().get("§aSpawn").getLocationID());
    }

    @Test
    public void buildTogglesTheBuildingList() throws Exception {
        // The permission is given as System.Build; the Player stub lower-cases it, so the check
        // still passes. The second call, spelled /BUILD, must reach the same command and flip
        // Alice back out of the list.
        Player alice = server.join("Alice", "System.Build");
        server.command(alice, "/build");
        assertTrue(craftLobby.getBuildingPlayers().contains(alice));
        assertTrue(printed().contains("[Alice] " + craftLobby.getPrefix() + "Du kannst §anun §7bauen§8."));
        server.command(alice, "/BUILD");
        assertFalse(craftLobby.getBuildingPlayers().contains(alice));
        assertTrue(printed().contains("[Alice] " + craftLobby.getPrefix() + "Du kannst nun §cnicht §7mehr bauen§8."));
    }

    @Test
    public void onlyBuildersBreakPlaceAndClick() throws Exception {
        // Before /build Alice is not a builder, so every call returns true (cancelled), and slot 0
        // keeps the item the join handler put there.
        Player alice = server.join("Alice", "system.build");
        assertTrue(server.breakBlock(alice));
        assertTrue(server.place(alice));
        assertTrue(server.click(alice, 0));
        assertEquals(Material.PRISMARINE_SHARD, alice.getInventory().getItem(0).getType());

        // This works without the slash because Server.command strips a leading slash only when
        // there is one. From now on nothing is cancelled, and the stub's uncancelled click empties
        // slot 0.
        server.command(alice, "build");
        assertFalse(server.breakBlock(alice));
        assertFalse(server.place(alice));
        assertFalse(server.click(alice, 0));
        assertNull(alice.getInventory().getItem(0));
    }

    @Test
    public void setLocationStoresTheSendersLocation() throws Exception {
        Player alice = server.join("Alice", "system.setLocation");
        // The world must be "world", the only name the stub's Bukkit.getWorld resolves.
        alice.teleport(new Location(Bukkit.getWorld("world"), 10.5, 64, -5, 90, 12));
        server.command(alice, "setLocation 3");
        assertTrue(printed().contains("[Alice] " + craftLobby.getPrefix() + "Location gesetzt§8."));
        YamlConfiguration locations = YamlConfiguration.loadConfiguration(new File("plugins/CraftLobby/Locations.yml"));
        // Numbers are read back as doubles, so yaw 90 compares as 90.0.
        assertEquals(10.5, locations.getDouble("3.X"), 0);
        assertEquals(-5, locations.getDouble("3.Z"), 0);
        assertEquals(90, locations.getDouble("3.Yaw"), 0);
        assertEquals("world", locations.getString("3.World"));
    }

    @Test
    public void commandsAnswerUsageBadIdMissingPermissionAndNotTheConsole() throws Exception {
        Player alice = server.join("Alice", "system.setLocation");
        Player bob = server.join("Bob");
        String usage = "[Alice] " + craftLobby.getPrefix() + "Benutze§8: §a/setLocation §8<§7ID§8>";
        // Discards the join output, so each later printed call holds only the reply to one
        // command.
        printed();
        // Both zero and two arguments give the usage line; only exactly one argument goes on to be
        // parsed as an id.
        server.command(alice, "setLocation");
        assertTrue(printed().contains(usage));
        server.command(alice, "setLocation 1 2");
        assertTrue(printed().contains(usage));
        // A non-numeric id gets its own message. No attempt so far has written anything, so
        // Locations.yml still doesn't exist.
        server.command(alice, "setLocation eins");
        assertTrue(printed().contains("[Alice] " + craftLobby.getPrefix() + "Gebe eine §agültige §7ID an§8."));
        assertFalse(new File("plugins/CraftLobby/Locations.yml").exists());

        // Bob joined with no permissions, so both commands answer with the no-permission text, and
        // /build leaves the building list empty.
        server.command(bob, "setLocation 1");
        assertTrue(printed().contains("[Bob] " + craftLobby.getNoPermissions()));
        server.command(bob, "build");
        assertTrue(printed().contains("[Bob] " + craftLobby.getNoPermissions()));
        assertTrue(craftLobby.getBuildingPlayers().isEmpty());

        // The stub console would print a "[Console]" line for any message, so the empty capture
        // proves neither command answers a non-player sender.
        server.command(server.console, "build");
        server.command(server.console, "setLocation 1");
        assertEquals("", printed());
    }

    @Test
    public void joinGivesItemsAndAppliesVisibilityBothWays() throws Exception {
        Player alice = server.join("Alice");
        // The plug-in must replace or clear the default join message, whose text contains
        // "joined", because the stub broadcasts only a non-null message.
        assertFalse(printed().contains("joined"));
        // Hotbar after joining: slot 0 is the navigator, 1 the player hider, 7 the current gadget
        // (none yet) and 8 the gadgets menu.
        assertEquals("§aNavigator", alice.getInventory().getItem(0).getItemMeta().getDisplayName());
        assertEquals("§eSpieler verstecken", alice.getInventory().getItem(1).getItemMeta().getDisplayName());
        assertEquals("§cKein Gadget", alice.getInventory().getItem(7).getItemMeta().getDisplayName());
        assertEquals("§bGadgets", alice.getInventory().getItem(8).getItemMeta().getDisplayName());

        LobbyPlayer lobbyAlice = craftLobby.getPlayers().get(alice.getUniqueId().toString());
        // Alice switches to seeing nobody before Bob joins, so the plug-in must apply her setting
        // to a newcomer. Bob keeps the default and still sees her.
        lobbyAlice.setSeeAll(false);
        lobbyAlice.setSeeNoone(true);
        Player bob = server.join("Bob");
        assertFalse(alice.canSee(bob));
        assertTrue(bob.canSee(alice));

        // Back again, Alice keeps her LobbyPlayer and with it her setting.
        server.quit("Alice");
        // The stub's UUID depends only on the name, so the same key finds the old LobbyPlayer. The
        // rejoined Alice is a new Player with an empty hidden set, so not seeing Bob shows the
        // plug-in applies the kept setting again on join.
        alice = server.join("Alice");
        assertSame(lobbyAlice, craftLobby.getPlayers().get(alice.getUniqueId().toString()));
        assertFalse(alice.canSee(bob));
    }

    @Test
    public void compassItemTeleportsToItsLocation() throws Exception {
        enableWithSpawnItem();
        // system.build is needed only for the builder part at the end.
        Player alice = server.join("Alice", "system.setLocation", "system.build");
        alice.teleport(new Location(Bukkit.getWorld("world"), 10, 64, -5, 0, 0));
        // Stores Location 1 at (10, 64, -5), the target of the Spawn item in slot 12. Alice then
        // moves away so the teleport can be seen.
        server.command(alice, "setLocation 1");
        alice.teleport(new Location(Bukkit.getWorld("world"), 0, 70, 0, 0, 0));

        server.use(alice, 0);
        assertSame(craftLobby.getCompassManager().getCompassInventory(), alice.getOpenInventory());
        // Menu slot 0 is still a placeholder with LocationID -1, so Alice stays at (0, 70, 0);
        // slot 12 points to Location 1.
        server.click(alice, 0);
        assertAt(alice, 0, 70, 0);
        server.click(alice, 12);
        assertAt(alice, 10, 64, -5);

        // A builder's click takes the item out of slot 0; a click on the empty slot does nothing.
        server.command(alice, "build");
        server.click(alice, 0);
        server.click(alice, 0);
        // Stack traces from handlers would land in the captured output, so their absence shows the
        // clicks were handled without an exception.
        assertFalse(printed().contains("Exception"));
    }

    @Test
    public void playerHiderSetsAllTeamOrNobodyVisible() throws Exception {
        Player alice = server.join("Alice");
        Player bob = server.join("Bob");
        // Carol has system.team, which the team choice uses to decide who stays visible.
        Player carol = server.join("Carol", "system.team");
        // Slot 1 opens the hider menu. Its choices are slot 0 for everyone, 1 for the team and 2
        // for nobody, as the clicks below show.
        server.use(alice, 1);
        assertEquals("§eSpieler verstecken", alice.getOpenInventory().getName());
        printed();

        server.click(alice, 2);
        assertFalse(alice.canSee(bob) || alice.canSee(carol));
        // The message comes before the LEVEL_UP sound, each on its own line prefixed by the stub
        // with the player's name.
        assertTrue(printed().contains("[Alice] " + craftLobby.getPrefix() + "Du siehst nun §cniemanden§8!\n[Alice] sound LEVEL_UP"));
        server.click(alice, 1);
        assertTrue(alice.canSee(carol));
        assertFalse(alice.canSee(bob));
        assertTrue(printed().contains("Du siehst nun nur §dTeammitglieder§8!"));
        server.click(alice, 0);
        assertTrue(alice.canSee(bob) && alice.canSee(carol));
        assertTrue(printed().contains("Du siehst nun §ajeden§8!"));
    }

    @Test
    public void gadgetsMenuPutsTheChoiceIntoSlotSeven() throws Exception {
        Player alice = server.join("Alice");
        server.use(alice, 8);
        assertEquals("§bGadgets", alice.getOpenInventory().getName());
        // Gadget slot 2 is the Flugfeder. Choosing it closes the menu and puts it into hotbar slot
        // 7.
        server.click(alice, 2);
        assertNull(alice.getOpenInventory());
        assertEquals("§bFlugfeder", alice.getInventory().getItem(7).getItemMeta().getDisplayName());
        assertTrue(printed().contains("[Alice] " + craftLobby.getPrefix() + "Du hast §bFlugfeder §7ausgewählt§8."));

        server.use(alice, 8);
        // Gadget slot 6 gives the ender pearl, which replaces the earlier choice in slot 7.
        server.click(alice, 6);
        assertEquals(Material.ENDER_PEARL, alice.getInventory().getItem(7).getType());
    }

    @Test
    public void flugfederTogglesFlight() throws Exception {
        Player alice = server.join("Alice");
        server.use(alice, 8);
        server.click(alice, 2);
        // Using the chosen Flugfeder turns on both allow-flight and flying; the second use turns
        // both off.
        server.use(alice, 7);
        assertTrue(alice.getAllowFlight() && alice.isFlying());
        assertTrue(printed().contains("Du kannst nun fliegen§8."));
        server.use(alice, 7);
        assertFalse(alice.getAllowFlight() || alice.isFlying());
        assertTrue(printed().contains("Du kannst nun nicht mehr fliegen§8."));
    }

    @Test
    public void thrownEnderperleComesBackAfterFortyTicks() throws Exception {
        Player alice = server.join("Alice");
        server.use(alice, 8);
        server.click(alice, 6);
        // The Server stub empties slot 7 at once when the pearl is thrown; the plug-in is expected
        // to refill it later.
        server.use(alice, 7);
        assertNull(alice.getInventory().getItem(7));
        // Forty ticks at 20 ticks per second is 2 s, so at 1.5 s the slot is still empty.
        Thread.sleep(1500);
        assertNull(alice.getInventory().getItem(7));
        // While the server's main thread is busy, the refill waits for it.
        synchronized (server) {
            // Holding the lock from about 1.5 s to 2.5 s spans the 2 s mark, so the refill must
            // not have run when the lock is still held at 2.5 s.
            Thread.sleep(1000);
            assertNull(alice.getInventory().getItem(7));
        }
        // At about 2.7 s, with the lock released, the waiting refill has run.
        Thread.sleep(200);
        ItemStack pearl = alice.getInventory().getItem(7);
        assertEquals(Material.ENDER_PEARL, pearl.getType());
        assertEquals("§bEnderperle", pearl.getItemMeta().getDisplayName());

        // A plain ender pearl without the plug-in's name, used from another slot, must not make a
        // handler throw.
        alice.getInventory().setItem(2, new ItemStack(Material.ENDER_PEARL));
        server.use(alice, 2);
        assertFalse(printed().contains("Exception"));
    }
}
