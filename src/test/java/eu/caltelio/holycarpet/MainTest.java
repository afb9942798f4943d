/*
 * Tests drive the plugin through the Server harness: players join with chosen permissions, send
 * /holycarpet and move, and assertions read each sender's collected messages and the wool around
 * the player. load enables the plugin once, so players, handlers and blocks are shared by every
 * test, and the counter keeps tests apart.
 */
package eu.caltelio.holycarpet;

import static org.junit.Assert.*;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainTest {

	/**
	 * Bumped on each join: the third player is p3 at x 60.5, so each player's radius-3 checks stay
	 * 20 blocks from any other's.
	 */
	private static int count;

	@BeforeClass
	public static void load() throws Exception {
		Server.load();
	}

	private static Player join(String... permissions) {
		Player p = Server.join("p" + ++count, permissions);
		// Leaves the join spot 0.5,64,0.5 that every player starts on; this move already fires a
		// PlayerMoveEvent.
		Server.move(p, count * 20 + 0.5, 64, 0.5);
		return p;
	}

	private static Player holy() {
		Player p = join("holycarpet.use");
		Server.command(p, "/holycarpet");
		// One block further after enabling, so the plugin lays carpet at a new spot; p1 would go
		// from 20.5 to 21.5.
		step(p, 1);
		return p;
	}

	private static void step(Player p, double dx) {
		Server.move(p, p.location.getX() + dx, 64, 0.5);
	}

	private static int wool(Player p, int dy, int r) {
		int n = 0;
		// Counts wool in a square of side 2r+1 at height offset dy: r=1 covers 9 blocks, r=3
		// covers 49; getLocation returns a copy, so add leaves the player in place.
		for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) if (p.getLocation().add(x, dy, z).getBlock().getType() == Material.WOOL) n++;
		return n;
	}

	private static void assertCarpet(Player p, int dy) {
		assertEquals(9, wool(p, dy, 1));
		// Equal counts for radius 2 and 3 mean no wool sits at distance 3.
		assertEquals(wool(p, dy, 2), wool(p, dy, 3));
	}

	@Test
	public void enableRegistersListenerAndCommand() {
		assertTrue(Server.plugins.handlers.containsValue(main.plugin));
		assertSame(main.plugin, Server.commands.get("holycarpet").getExecutor());
	}

	@Test
	public void toggleOwnCarpet() {
		Player p = holy();
		Server.command(p, "/holycarpet");
		assertEquals("[§aYou §fenabled§a your §c§lHOLY§eCarpet, §aYou §fdisabled§a your §c§lHOLY§eCarpet]", p.messages.toString());
		assertEquals(0, wool(p, -1, 3));
	}

	@Test
	public void toggleOthersCarpet() {
		// The target holds no permissions; its carpet is laid only by its own step.
		Player admin = join("holycarpet.use", "holycarpet.others"), t = join();
		Server.command(admin, "/holycarpet " + t.getName());
		step(t, 1);
		Server.command(admin, "/holycarpet " + t.getName());
		assertEquals("[§aYou §fenabled your §c§lHOLY§eCarpet, §aYou §fdisabled your §c§lHOLY§eCarpet]", t.messages.toString());
		// Index 1 is the admin's second reply, the one for disabling.
		assertEquals("§a" + t.getName() + " §fdisabled your §c§lHOLY§eCarpet", admin.messages.get(1));
		assertEquals(0, wool(t, -1, 3));
	}

	@Test
	public void info() {
		Player p = join("holycarpet.use", "holycarpet.others");
		Server.command(p, "/holycarpet info");
		assertEquals("[§f§m§l---=[-§a §c§lHOLY§eCarpet §f§m§l-]=---, §aDeveloped by §fCarpetDev, §cWebsite: §f§nhttps://carpetdev.example]", p.messages.toString());
	}

	@Test
	public void refusals() {
		Player none = join(), user = join("holycarpet.use"), admin = join("holycarpet.use", "holycarpet.others");
		Server.command(none, "/holycarpet");
		// The console's null permission list passes every check, so only the not-a-player reply is
		// expected.
		Server.command(Server.console, "/holycarpet");
		// Lacking holycarpet.others gives the same refusal as having no permission.
		Server.command(user, "/holycarpet " + admin.getName());
		Server.command(admin, "/holycarpet nobody");
		Server.command(admin, "/holycarpet a b");
		assertEquals("[§cYou don't have enough permissions to do this.]", none.messages.toString());
		assertEquals("§cYou have to be a player to do this.", Server.console.messages.get(0));
		assertEquals(none.messages, user.messages);
		assertEquals("[§cPlayer not found!, §cInvalid Usage]", admin.messages.toString());
	}

	@Test
	public void walkingLaysCarpet() {
		Player p = holy();
		assertCarpet(p, -1);
	}

	@Test
	public void walkingRules() {
		Player p = holy();
		// b is already wool with data 99, three blocks ahead and one down; after step 4 it lies
		// one block behind, inside the 3x3.
		Block b = p.getLocation().add(3, -1, 0).getBlock();
		b.setType(Material.WOOL);
		b.setData((byte) 99);
		step(p, 4);
		assertCarpet(p, -1);
		Block c = p.getLocation().add(0, -1, 0).getBlock();
		c.setData((byte) 99);
		// As p1 this goes from 25.5 to 25.8, the same block, and c keeping data 99 shows such a
		// move leaves the carpet alone.
		step(p, 0.3);
		assertEquals(99, c.getData());
		Server.command(p, "/holycarpet");
		assertEquals(1, wool(p, -1, 3));
		// b, placed before the carpet, keeps data 99 through laying and removal.
		assertEquals(99, b.getData());
	}

	@Test
	public void sneakingSinksCarpet() {
		Player p = holy();
		// Sneaking makes the next move lay carpet two blocks down and set fall distance to -1.
		p.sneaking = true;
		step(p, 0.1);
		assertCarpet(p, -2);
		assertEquals(-1, p.fallDistance, 0);
	}

	@Test
	public void leavingClearsCarpet() {
		Player p = holy();
		// The quit event fires while the player is still in the online map.
		Server.quit(p);
		assertEquals(0, wool(p, -1, 3));
		// A move after quitting must lay no carpet again.
		step(p, 1);
		assertEquals(0, wool(p, -1, 3));
	}

	@Test
	public void disableTellsHolyPlayersAndClearsWool() {
		Player p = holy();
		Server.disable();
		// Index 0 holds the enable message from holy().
		assertEquals("§cDue to a server reload, your Holy Carpet has been disabled.", p.messages.get(1));
		assertEquals(0, wool(p, -1, 3));
	}

	@Test
	public void randomWithRangeGivesBothBoundsOnly() {
		String seen = "";
		for (int i = 0; i < 1000; i++) seen += main.randomWithRange(1, 3);
		// Every draw must be 1, 2 or 3, and both ends must appear among the 1000.
		assertTrue(seen.matches("[123]+") && seen.contains("1") && seen.contains("3"));
	}
}
