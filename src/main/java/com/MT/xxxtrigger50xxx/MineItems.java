/*
 * Supplies colour prefixes for item names and builds the industrial component items.
 */
package com.MT.xxxtrigger50xxx;

import com.MT.triggersUtility.TUItems;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class MineItems
{
	
	public static String whiteBold()
	{
		// The empty string turns the first colour into text so that the second can be appended.
		return ChatColor.WHITE + "" + ChatColor.BOLD;
	}
	
	public static String goldBold()
	{
		return ChatColor.GOLD + "" + ChatColor.BOLD;
	}
	
	public static ItemStack getIndustrialComponent(String name)
	{
		// Component items differ only by name: each one is an iron nugget with the same lore.
		return TUItems.createItem(Material.IRON_NUGGET, goldBold() + name, TUItems.basicLore(ChatColor.GOLD + " Industrial Item"));
	}
}
