// stand-in: a container block's state: its live inventory, and a custom name written by update
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Container extends BlockState
{
	private final Inventory inventory;
	private String customName;

	public Container(Block block, Inventory inventory) { super(block); this.inventory = inventory; }
	public Inventory getInventory() { return inventory; }
	public void setCustomName(String name) { customName = name; }
	public void update(boolean force) { block.getWorld().names.put(block.getLocation(), customName); }
}
