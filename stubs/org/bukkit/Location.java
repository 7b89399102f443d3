// stand-in: a position in a world, equal by world and x/y/z
package org.bukkit;

import java.util.Objects;

import org.bukkit.block.Block;

public class Location
{
	private final World world;
	/**
	 * No yaw or pitch is kept here, unlike Bukkit's Location, whose equality also compares them.
	 */
	private double x, y, z;

	public Location(World world, double x, double y, double z) { this.world = world; this.x = x; this.y = y; this.z = z; }
	public World getWorld() { return world; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public int getBlockX() { return (int) Math.floor(x); }
	public int getBlockY() { return (int) Math.floor(y); }
	public int getBlockZ() { return (int) Math.floor(z); }
	public Block getBlock() { return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ()); }
	public Location add(double addX, double addY, double addZ) { x += addX; y += addY; z += addZ; return this; }
	public Location subtract(double subX, double subY, double subZ) { return add(-subX, -subY, -subZ); }
	public Location clone() { return new Location(world, x, y, z); }
	public boolean equals(Object other) { return other instanceof Location loc && loc.world == world && loc.x == x && loc.y == y && loc.z == z; }
	public int hashCode() { return Objects.hash(x, y, z); }
}
