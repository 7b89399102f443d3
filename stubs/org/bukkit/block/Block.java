// stand-in: a view on one block position of a world
package org.bukkit.block;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.ItemStack;

public class Block
{
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }
	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public Location getLocation() { return new Location(world, x, y, z); }
	public BlockData getBlockData() { return world.getBlockData(getLocation()); }
	public void setBlockData(BlockData data) { world.setBlockData(getLocation(), data); }
	public Material getType() { return getBlockData().getMaterial(); }
	public void setType(Material type) { setBlockData(new BlockData(type, null)); }
	public Block getRelative(BlockFace face) { return new Block(world, x + face.modX, y + face.modY, z + face.modZ); }
	/**
	 * Each non-air block drops one item of its own type in this stub, with no loot rules, unlike
	 * Bukkit.
	 */
	public List<ItemStack> getDrops() { return getType().isAir() ? List.of() : List.of(new ItemStack(getType())); }
	public BlockState getState() { return getType().containerSize > 0 ? new Container(this, world.getInventory(getLocation())) : new BlockState(this); }
}
