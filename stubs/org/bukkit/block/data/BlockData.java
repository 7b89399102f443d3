// stand-in: a block's data: its material and, where given, its facing
package org.bukkit.block.data;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Container;
import org.bukkit.inventory.Inventory;

/**
 * Every block data is Directional in this stub, even stone, unlike Bukkit, where only blocks that
 * face a way are.
 */
public class BlockData implements Directional
{
	private final Material material;
	private BlockFace facing;

	public BlockData(Material material, BlockFace facing) { this.material = material; this.facing = facing; }
	public Material getMaterial() { return material; }
	public Material getPlacementMaterial() { return material.placedBy(); }
	public BlockFace getFacing() { return facing; }
	public void setFacing(BlockFace face) { facing = face; }
	public String getAsString() { return "minecraft:" + material.name().toLowerCase() + (facing == null ? "" : "[facing=" + facing.name().toLowerCase() + "]"); }
	public BlockState createBlockState() { return material.containerSize > 0 ? new Container(null, new Inventory(material.containerSize)) : new BlockState(null); }
	public boolean equals(Object other) { return other instanceof BlockData data && data.getAsString().equals(getAsString()); }
	public int hashCode() { return getAsString().hashCode(); }
}
