// stand-in: the materials the plug-in and its tests use, with their container size, durability and, for blocks with no item of their own, the item that places them (AIR where none does)
package org.bukkit;

import org.bukkit.inventory.ItemType;

public enum Material
{
	AIR, STONE, DIRT, PAPER, BOOK, BELL, RED_CONCRETE, YELLOW_CONCRETE, GREEN_CONCRETE, QUARTZ_BLOCK, OBSERVER, SMOOTH_STONE,
	PLAYER_HEAD, YELLOW_STAINED_GLASS_PANE, IRON_NUGGET, DISPENSER(9, 0), HOPPER(5, 0), BARREL(27, 0),
	IRON_PICKAXE(0, 250), DIAMOND_PICKAXE(0, 1561), NETHERITE_PICKAXE(0, 2031), TORCH, WALL_TORCH(TORCH), WATER(AIR);

	public final int containerSize;
	private final int maxDurability;
	private final Material placedBy;

	Material() { this(0, 0); }
	Material(Material placedBy) { this.containerSize = 0; this.maxDurability = 0; this.placedBy = placedBy; }
	Material(int containerSize, int maxDurability) { this.containerSize = containerSize; this.maxDurability = maxDurability; this.placedBy = this; }
	public boolean isAir() { return this == AIR; }
	public short getMaxDurability() { return (short) maxDurability; }
	public ItemType asItemType() { return placedBy == this ? new ItemType(this) : null; }
	public Material placedBy() { return placedBy; }
}
