// Stand-in for the Bukkit API.
package org.bukkit.block;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {

	/**
	 * Unlike Bukkit, no World: every block lives in this static map.
	 */
	public static final Map<String, Block> world = new LinkedHashMap<String, Block>();
	private final int x, y, z;
	private Material type = Material.AIR;
	private byte data;

	public Block(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() { return type; }
	public void setType(Material type) { this.type = type; }
	public byte getData() { return data; }
	public void setData(byte data) { this.data = data; }
	public Location getLocation() { return new Location(x, y, z); }

	@Override
	public String toString() {
		return x + " " + y + " " + z + " " + type + " " + data;
	}
}
