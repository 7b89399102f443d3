// stand-in: a human: what they are told (recorded and printed), their cursor and open inventory
package org.bukkit.entity;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class HumanEntity extends Entity
{
	public final ArrayList<String> messages = new ArrayList<String> ();
	public ItemStack cursor;
	public Inventory openInventory;
	public boolean op;

	/**
	 * Messages are recorded and also printed without colour codes in this stub.
	 */
	public void sendMessage(String message) { messages.add(message); System.out.println("> " + ChatColor.stripColor(message)); }
	public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }
	public boolean isOp() { return op; }
	public void openInventory(Inventory inventory) { openInventory = inventory; inventory.getViewers().add(this); }
}
