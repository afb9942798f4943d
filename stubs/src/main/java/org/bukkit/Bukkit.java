// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Bukkit {

	public static PluginManager getPluginManager() { return Server.plugins; }
	/**
	 * Exact name only here; Bukkit also matches name prefixes.
	 */
	public static Player getPlayer(String name) { return Server.players.get(name); }
}
