/*
 * Builds empty inventories from a title and a row count.
 */
package com.MT.triggersUtility;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;

public class TUInterface
{
	public static class TUInventory
	{
		public static Inventory createInventory(String title, int rows, String id)
		{
			// Each row is 9 slots, so 6 rows give 54, and the inventory has no holder.
			return Bukkit.createInventory(null, rows * 9, title);
		}
	}
}
