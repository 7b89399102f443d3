// stand-in: a stack of items with its meta
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
	private final Material type;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type) { this(type, 1); }
	public ItemStack(Material type, int amount) { this.type = type; this.amount = amount; }
	public Material getType() { return type; }
	public int getAmount() { return amount; }
	public void setAmount(int newAmount) { amount = newAmount; }
	public boolean hasItemMeta() { return meta != null; }
	public ItemMeta getItemMeta() { return meta == null ? new ItemMeta() : meta.clone(); }
	/**
	 * Passing null throws here, while Bukkit accepts null and clears the meta.
	 */
	public void setItemMeta(ItemMeta newMeta) { meta = newMeta.clone(); }
	public boolean isSimilar(ItemStack other) { return other != null && other.type == type && other.getItemMeta().equals(getItemMeta()); }
	public ItemStack clone() { ItemStack copy = new ItemStack(type, amount); copy.meta = meta; return copy; }
}
