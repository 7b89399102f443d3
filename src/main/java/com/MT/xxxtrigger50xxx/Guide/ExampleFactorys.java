/*
 * Builds a player-head item with a white bold name; the given text follows the colour codes.
 */
package com.MT.xxxtrigger50xxx.Guide;

import com.MT.triggersUtility.TUItems;
import com.MT.xxxtrigger50xxx.MineItems;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ExampleFactorys
{
	
	public static ItemStack measurementHead(String name)
	{
		return TUItems.createItem(Material.PLAYER_HEAD, MineItems.whiteBold() + name);
	}
}
