// Stand-in for Bukkit's Location: a block's X and Z in a world.
package org.bukkit;

public class Location {
	private final World world;
	private final int x;
	private final int z;

	public Location(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public int getBlockX() {
		return x;
	}

	public int getBlockZ() {
		return z;
	}

	public World getWorld() {
		return world;
	}
}
