// Stand-in for the server.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	public static final PluginManager plugins = new PluginManager();
	public static final Map<String, Player> players = new HashMap<String, Player>();
	public static final Map<String, Command> commands = new HashMap<String, Command>();
	public static final CommandSender console = new CommandSender("console", null);
	private static JavaPlugin plugin;

	public static void load() throws ReflectiveOperationException {
		Map<String, Map<?, ?>> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		for (Object name : yml.get("commands").keySet()) commands.put((String) name, new Command());
		plugin = (JavaPlugin) Class.forName("" + yml.get("main")).getConstructor().newInstance();
		plugin.onEnable();
	}

	public static void command(CommandSender sender, String line) {
		String[] w = line.substring(1).split(" +");
		Command cmd = commands.get(w[0]);
		// The boolean from onCommand is dropped; Bukkit sends the plugin.yml usage text when it is
		// false.
		cmd.getExecutor().onCommand(sender, cmd, w[0], Arrays.copyOfRange(w, 1, w.length));
	}

	public static Player join(String name, String... permissions) {
		Player p = new Player(name, Arrays.asList(permissions));
		p.location = new Location(0.5, 64, 0.5);
		players.put(name, p);
		return p;
	}

	public static void move(Player p, double x, double y, double z) {
		Location from = p.getLocation();
		p.location = new Location(x, y, z);
		plugins.callEvent(new PlayerMoveEvent(p, from, p.getLocation()));
	}

	public static void quit(Player p) {
		plugins.callEvent(new PlayerQuitEvent(p));
		players.remove(p.getName());
	}

	public static void disable() {
		// Only onDisable runs; listeners stay registered, whereas Bukkit unregisters a disabled
		// plugin's listeners.
		plugin.onDisable();
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		load();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String line = in.nextLine().trim();
			String[] w = line.split(" +");
			Player p = players.get(w.length > 1 ? w[1] : null);
			if (w[0].equals("join")) join(w[1], Arrays.copyOfRange(w, 2, w.length));
			else if (w[0].equals("move")) move(p, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
			else if (w[0].equals("sneak")) p.sneaking = !p.sneaking;
			else if (w[0].equals("quit")) quit(p);
			else if (w[0].equals("blocks")) {
				for (Block b : Block.world.values()) if (b.getType() != Material.AIR) System.out.println(b);
			} else if (w[0].equals("stop")) break;
			else if (line.contains("/")) command(w[0].equals("console") ? console : players.get(w[0]), line.substring(line.indexOf('/')));
		}
		disable();
	}
}
