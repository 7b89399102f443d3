// stand-in: block data that faces a way
package org.bukkit.block.data;

import org.bukkit.block.BlockFace;

public interface Directional
{
	BlockFace getFacing();
	void setFacing(BlockFace face);
}
