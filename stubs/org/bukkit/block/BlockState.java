// stand-in: the state of a block, or of block data not yet placed (block null)
package org.bukkit.block;

public class BlockState
{
	protected final Block block;

	public BlockState(Block block) { this.block = block; }
}
