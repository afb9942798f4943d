/*
 * Lets players switch on a carpet of randomly coloured wool that follows under their feet. The
 * command handler adds players to or removes them from the holy list. While a player is on that
 * list, the two move handlers rebuild the carpet: one handles walking and the other handles
 * sneaking. The quit and disable handlers tear the carpet down. Each rebuild first clears the old
 * carpet through removeCarpet, using the locations stored in lastblocks, and then generateCarpet
 * places and records new wool, so each player has at most one carpet.
 */
package eu.caltelio.holycarpet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {

	public static Plugin plugin;
	/**
	 * Players whose carpet is switched on; the move handlers do nothing for anyone not in this
	 * list.
	 */
	private static List<Player> holy = new ArrayList<Player>();
	/**
	 * For each player, the locations that generateCarpet turned from air into wool; removeCarpet
	 * sets exactly these back to air and then drops the entry.
	 */
	private static Map<Player, List<Location>> lastblocks = new HashMap<Player, List<Location>>();
	
	@Override
	public void onEnable() {
		plugin = this;
		Bukkit.getPluginManager().registerEvents(this, this);
		getCommand("holycarpet").setExecutor(this);
	}
	
	@Override
	public void onDisable() {
		// Clears each enabled player's placed wool before the plugin stops, since the stored
		// locations are lost with the plugin.
		for (Player p : holy) {
			p.sendMessage("§cDue to a server reload, your Holy Carpet has been disabled.");
			removeCarpet(p);
		}
	}
	
	public static DyeColor getRandomDyeColor() {
	    DyeColor[] d = DyeColor.values();
	    // Picks an index from 0 to n-1 for n colours, so the index always stays inside the array.
	    return d[randomWithRange(0, d.length - 1)];
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!sender.hasPermission("holycarpet.use")) {
			sender.sendMessage("§cYou don't have enough permissions to do this.");
			return true;
		}
		// With no arguments the command toggles the sender's own carpet. Disabling removes the
		// wool at once, while enabling builds nothing until the player next moves.
		if (args.length == 0) {
			if (sender instanceof Player) {
				if (holy.contains(sender)) {
					holy.remove(sender);
					sender.sendMessage("§aYou §fdisabled§a your §c§lHOLY§eCarpet");
					removeCarpet((Player) sender);
				} else {
					holy.add((Player) sender);
					sender.sendMessage("§aYou §fenabled§a your §c§lHOLY§eCarpet");
				}
			} else {
				sender.sendMessage("§cYou have to be a player to do this.");
			}
		} else if (args.length == 1) {
			// A single argument needs the extra permission, both for the info text and for
			// toggling another player's carpet.
			if (sender.hasPermission("holycarpet.others")) {
				if (args[0].equalsIgnoreCase("info")) {
					sender.sendMessage("§f§m§l---=[-§a §c§lHOLY§eCarpet §f§m§l-]=---");
					sender.sendMessage("§aDeveloped by §fCarpetDev");
					sender.sendMessage("§cWebsite: §f§nhttps://carpetdev.example");
				} else {
					Player t = Bukkit.getPlayer(args[0]);
					if (t != null && t.isOnline()) {
						if (holy.contains(t)) {
							holy.remove(t);
							t.sendMessage("§aYou §fdisabled your §c§lHOLY§eCarpet");
							sender.sendMessage("§a" + t.getName() + " §fdisabled your §c§lHOLY§eCarpet");
							removeCarpet(t);
						} else {
							holy.add(t);
							t.sendMessage("§aYou §fenabled your §c§lHOLY§eCarpet");
							sender.sendMessage("§a" + t.getName() + " §fenabled your §c§lHOLY§eCarpet");
						}
					} else {
						sender.sendMessage("§cPlayer not found!");
					}
				}
			} else {
				sender.sendMessage("§cYou don't have enough permissions to do this.");
			}
		} else {
			sender.sendMessage("§cInvalid Usage");
		}
		return true;
	}
	
	@EventHandler
	public void onPlayerLeaveEvent(PlayerQuitEvent e) {
		// Removes the wool before forgetting the player, otherwise the placed blocks would stay in
		// the world with no entry left to clear them.
		if (lastblocks.containsKey(e.getPlayer())) removeCarpet(e.getPlayer());
		if (holy.contains(e.getPlayer())) holy.remove(e.getPlayer());
	}
	
	@EventHandler
	public void playerMove(PlayerMoveEvent e) {
		if (!holy.contains(e.getPlayer())) return;
		int xf = e.getFrom().getBlockX();
		int yf = e.getFrom().getBlockY();
		int zf = e.getFrom().getBlockZ();
		int xt = e.getTo().getBlockX();
		int yt = e.getTo().getBlockY();
		int zt = e.getTo().getBlockZ();
		// Compares block coordinates, so the carpet is rebuilt only when the player crosses into
		// another block and not for small moves within one block.
		if (xf == xt && yf == yt && zf == zt) return;
		// Sneaking moves are left to playerSneakMove, so this check makes each event rebuild in
		// exactly one of the two handlers.
		if (e.getPlayer().isSneaking()) return;
		if (lastblocks.containsKey(e.getPlayer())) removeCarpet(e.getPlayer());
		generateCarpet(e.getPlayer());
	}
	
	// While sneaking the carpet is rebuilt on every movement, one block lower, so the player sinks down
	@EventHandler
	public void playerSneakMove(PlayerMoveEvent e) {
		if (!holy.contains(e.getPlayer())) return;
		double xf = e.getFrom().getX();
		double yf = e.getFrom().getY();
		double zf = e.getFrom().getZ();
		double xt = e.getTo().getX();
		double yt = e.getTo().getY();
		double zt = e.getTo().getZ();
		// Exact coordinates are compared, so any change of position while sneaking triggers a
		// rebuild, even inside the same block; turning the head alone does not.
		if (xf == xt && yf == yt && zf == zt) return;
		if (!e.getPlayer().isSneaking()) return;
		if (lastblocks.containsKey(e.getPlayer())) removeCarpet(e.getPlayer());
		// Resets the fall distance so the repeated drops while sinking do not build up into fall
		// damage.
		e.getPlayer().setFallDistance(-1);
		generateCarpet(e.getPlayer());
	}
	
	private static void removeCarpet(final Player p) {
		List<Location> blocks = lastblocks.get(p);
		// With no stored carpet there is nothing to clear, so calling this twice does no harm.
		if (blocks == null) return;
		for (Location loc : blocks) {
			loc.getBlock().setType(Material.AIR);
		}
		lastblocks.remove(p);
	}
	
	public static int randomWithRange(int min, int max) {
		// Math.random() lies in [0,1). With min 1 and max 3 the range is 3, the product lies in
		// [0,3), the cast gives 0, 1 or 2, and adding min gives 1 to 3 inclusive.
		int range = max - min + 1;
	    return (int)(Math.random() * range) + min;
	}
	
	@SuppressWarnings("deprecation")
	private static void generateCarpet(final Player p) {
		Location loc;
		// The layer goes one block below the player's feet, or two when sneaking, so after the old
		// layer is removed a sneaking player drops one block.
		if (p.isSneaking()) {
			loc = p.getLocation().clone().add(0, -2, 0);
		} else {
			loc = p.getLocation().clone().add(0, -1, 0);
		}
		List<Block> area = new ArrayList<Block>();
		List<Location> placed = new ArrayList<Location>();
		area.add(loc.clone().add(0,  0,  0).getBlock());
		area.add(loc.clone().add(1,  0,  0).getBlock());
		area.add(loc.clone().add(1,  0, -1).getBlock());
		area.add(loc.clone().add(0,  0, -1).getBlock());
		area.add(loc.clone().add(-1, 0, -1).getBlock());
		area.add(loc.clone().add(-1, 0,  0).getBlock());
		area.add(loc.clone().add(-1, 0,  1).getBlock());
		area.add(loc.clone().add(0,  0,  1).getBlock());
		area.add(loc.clone().add(1,  0,  1).getBlock());
		// Each of the 16 positions on the surrounding 5x5 ring joins with a one-in-three chance,
		// adding about five blocks on average and giving ragged edges.
		if (randomWithRange(1, 3) == 1) area.add(loc.clone().add(0,  0, -2).getBlock());
		if (randomWithRange(1, 3) == 1) area.add(loc.clone().add(1,  0, -2).getBlock());
		if (randomWithRange(1, 3) == 1) area.add(loc.clone().add(2,  0, -2).getBlock());
		if (randomWithRange(1, 3) == 1) area.add(loc.clone().add(2,  0, -1).getBlock());
		if (randomWithRange(1, 3) == 1) area.add(loc.clone().add(2,  0,  0).getBlock());
		if (randomWithRange(1, 3) == 1) area.add(loc.clone().add(2,  0,  1).getBlock());
		if (randomWithRange(1, 3) == 1) area.add(loc.clone().add(2,  0,  2).getBlock());
		if (randomWithRange(1, 3) == 1) area.add(loc.clone().add(1,  0,  2).getBlock());
		if (randomWithRange(1, 3) == 1) area.add(loc.clone().add(0,  0,  2).getBlock());
		if (randomWithRange(1, 3) == 1) area.add(loc.clone().add(-1, 0,  2).getBlock());
		if (randomWithRange(1, 3) == 1) area.add(loc.clone().add(-2, 0,  2).getBlock());
		if (randomWithRange(1, 3) == 1) area.add(loc.clone().add(-2, 0,  1).getBlock());
		if (randomWithRange(1, 3) == 1) area.add(loc.clone().add(-2, 0,  0).getBlock());
		if (randomWithRange(1, 3) == 1) area.add(loc.clone().add(-2, 0, -1).getBlock());
		if (randomWithRange(1, 3) == 1) area.add(loc.clone().add(-2, 0, -2).getBlock());
		if (randomWithRange(1, 3) == 1) area.add(loc.clone().add(-1, 0, -2).getBlock());
		for (Block b : area) {
			// Only air is replaced and recorded, so blocks that were already there are not stored
			// and removeCarpet leaves them alone.
			if (b.getType() != Material.AIR) continue;
			placed.add(b.getLocation());
			b.setType(Material.WOOL);
			b.setData(getRandomDyeColor().getDyeData());
		}
		// Replaces any earlier entry, which is why the callers clear the old carpet first;
		// otherwise its locations would be lost.
		lastblocks.put(p, placed);
	}
	
}
