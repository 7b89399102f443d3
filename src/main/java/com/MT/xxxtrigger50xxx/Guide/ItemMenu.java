/*
 * Keeps a guide category and a display stack for each item name; both maps share the name as key,
 * so registering a name again replaces both.
 */
package com.MT.xxxtrigger50xxx.Guide;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.inventory.ItemStack;

public class ItemMenu
{
	
	public enum Category
	{
		AUTOMATION, LOGISTICS
	}
	
	public static HashMap<String, Category> categories = new HashMap<String, Category> ();
	private static HashMap<String, ItemStack> stacks = new HashMap<String, ItemStack> ();
	
	public static void registerDeviceStack(String name, Category category, ItemStack stack, boolean flag)
	{
		categories.put(name, category);
		stacks.put(name, stack);
	}
	
	public static ArrayList<ItemStack> getAllItems()
	{
		// A new list in hash order, so the order of items is not fixed.
		return new ArrayList<ItemStack> (stacks.values());
	}
}
