// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {

	private double x, y, z;

	public Location(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public int getBlockX() { return (int) Math.floor(x); }
	public int getBlockY() { return (int) Math.floor(y); }
	public int getBlockZ() { return (int) Math.floor(z); }
	public Location clone() { return new Location(x, y, z); }

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Block getBlock() {
		// One static map here, unseen blocks becoming AIR; Bukkit reads the Location's World.
		String key = getBlockX() + " " + getBlockY() + " " + getBlockZ();
		if (!Block.world.containsKey(key)) Block.world.put(key, new Block(getBlockX(), getBlockY(), getBlockZ()));
		return Block.world.get(key);
	}
}
