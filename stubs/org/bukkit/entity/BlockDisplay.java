// stand-in: a display of block data
package org.bukkit.entity;

import org.bukkit.block.data.BlockData;

public class BlockDisplay extends Display
{
	private BlockData block;

	public BlockData getBlock() { return block; }
	public void setBlock(BlockData data) { block = data; }
}
