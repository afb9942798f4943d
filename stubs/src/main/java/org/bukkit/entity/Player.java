// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	public Location location;
	/**
	 * Plain field; no PlayerToggleSneakEvent fires, as Bukkit does when clients sneak.
	 */
	public boolean sneaking;
	public float fallDistance;

	public Player(String name, List<String> permissions) {
		super(name, permissions);
	}

	public boolean isOnline() { return Server.players.containsValue(this); }
	public Location getLocation() { return location.clone(); }
	public boolean isSneaking() { return sneaking; }
	public void setFallDistance(float fallDistance) { this.fallDistance = fallDistance; }
}
