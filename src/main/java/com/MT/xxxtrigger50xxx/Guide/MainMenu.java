/*
 * Builds a yellow glass pane whose name is a single space, so it shows no visible title.
 */
package com.MT.xxxtrigger50xxx.Guide;

import com.MT.triggersUtility.TUItems;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class MainMenu
{
	
	public static ItemStack createGoldPane()
	{
		return TUItems.createItem(Material.YELLOW_STAINED_GLASS_PANE, " ");
	}
}
