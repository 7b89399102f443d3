// stand-in: the slots of an inventory, and who views it
package org.bukkit.inventory;

import java.util.ArrayList;

import org.bukkit.entity.HumanEntity;

public class Inventory
{
	private final ItemStack[] items;
	private final ArrayList<HumanEntity> viewers = new ArrayList<HumanEntity> ();

	public Inventory(int size) { items = new ItemStack[size]; }
	public int getSize() { return items.length; }
	public ItemStack getItem(int slot) { return items[slot]; }
	public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
	public ItemStack[] getContents() { return items.clone(); }
	/**
	 * A shorter array leaves the later slots as they were here, whereas Bukkit clears them.
	 */
	public void setContents(ItemStack[] contents) { System.arraycopy(contents, 0, items, 0, contents.length); }
	public ArrayList<HumanEntity> getViewers() { return viewers; }
	public void remove(ItemStack stack) { for(int i = 0; i < items.length; i++) if(stack.isSimilar(items[i]) && stack.getAmount() == items[i].getAmount()) items[i] = null; }
}
