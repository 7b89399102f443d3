// stand-in: the item kind of a material
package org.bukkit.inventory;

import org.bukkit.Material;

public record ItemType(Material material)
{
	public ItemStack createItemStack() { return new ItemStack(material); }
}
