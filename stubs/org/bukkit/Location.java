package org.bukkit;

import org.bukkit.util.Vector;

/** Stand-in for the Bukkit API's Location: only the members this plug-in calls. */
public class Location {
	private final World world;
	private final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	/** The unit vector of a yaw and a pitch of 0: facing south, +z. */
	public Vector getDirection() {
		return new Vector(0, 0, 1);
	}
}
