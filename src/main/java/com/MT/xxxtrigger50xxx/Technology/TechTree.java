/*
 * Registers technologies by name, each with a science-pack cost, prerequisite names, a description
 * and lore, and builds those cost and requirement lists.
 */
package com.MT.xxxtrigger50xxx.Technology;

import com.MT.xxxtrigger50xxx.MineItems;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.inventory.ItemStack;

public class TechTree
{
	
	/**
	 * Record accessors such as requirements() read the parts back.
	 */
	public record Technology(ArrayList<ItemStack> cost, ArrayList<String> requirements, String description, ArrayList<String> lore) {}
	
	public static HashMap<String, Technology> technologies = new HashMap<String, Technology> ();
	
	public static void addTechnology(String name, ArrayList<ItemStack> cost, ArrayList<String> requirements, String description, ArrayList<String> lore)
	{
		// A second technology with the same name replaces the first.
		technologies.put(name, new Technology(cost, requirements, description, lore));
	}
	
	//one stack of each science pack with a count above zero
	public static ArrayList<ItemStack> getScienceStacks(int... counts)
	{
		ArrayList<ItemStack> stacks = new ArrayList<ItemStack> ();
		for(int i = 0; i < counts.length; i++)
		{
			if(counts[i] > 0)
			{
				// The pack number follows the argument position: counts (1, 0, 2) give one Science
				// Pack 1 and two Science Pack 3.
				ItemStack stack = MineItems.getIndustrialComponent("Science Pack " + (i + 1));
				stack.setAmount(counts[i]);
				stacks.add(stack);
			}
		}
		return stacks;
	}
	
	public static ArrayList<String> createRequirementList(String... names)
	{
		ArrayList<String> requirements = new ArrayList<String> ();
		// Null names are dropped, so ("Logistics", null) gives just ["Logistics"].
		for(String name : names)
			if(name != null)
				requirements.add(name);
		return requirements;
	}
}
