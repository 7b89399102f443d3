/*
 * Builds and inspects item stacks for menus and devices. createItem chains setName and addLore,
 * and each of those reads the stack's meta, changes it and writes it back. The lore readers
 * compare lines with their colour codes stripped.
 */
package com.MT.triggersUtility;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TUItems
{
	
	public static boolean isValid(ItemStack stack)
	{
		// A stack counts only if it exists, is not air and holds at least one item.
		return stack != null && stack.getType().isAir() == false && stack.getAmount() > 0;
	}
	
	public static ItemStack createItem(Material material, String name)
	{
		return createItem(material, name, new ArrayList<String> ());
	}
	
	public static ItemStack createItem(Material material, String name, ArrayList<String> lore)
	{
		ItemStack stack = new ItemStack(material);
		setName(stack, name);
		addLore(stack, lore);
		return stack;
	}
	
	public static void setName(ItemStack stack, String name)
	{
		ItemMeta meta = stack.getItemMeta();
		meta.setDisplayName(name);
		// getItemMeta hands out a copy, so changes take effect only once they are written back
		// with setItemMeta.
		stack.setItemMeta(meta);
	}
	
	public static void addLore(ItemStack stack, ArrayList<String> lines)
	{
		ItemMeta meta = stack.getItemMeta();
		ArrayList<String> lore = new ArrayList<String> ();
		// New lines go after any lore already on the stack instead of replacing it.
		if(meta.hasLore())
			lore.addAll(meta.getLore());
		lore.addAll(lines);
		meta.setLore(lore);
		stack.setItemMeta(meta);
	}
	
	public static ArrayList<String> basicLore(String line)
	{
		ArrayList<String> lore = new ArrayList<String> ();
		lore.add(line);
		return lore;
	}
	
	public static ItemStack setModelData(ItemStack stack, int data)
	{
		ItemMeta meta = stack.getItemMeta();
		meta.setCustomModelData(data);
		stack.setItemMeta(meta);
		// Returns the same stack so a call can wrap createItem.
		return stack;
	}
	
	public static boolean hasLoreLineNoColor(ItemStack stack, String text)
	{
		return getLoreLineNoColor(stack, text) != null;
	}
	
	//the first lore line that holds the text once its colours are stripped
	public static String getLoreLineNoColor(ItemStack stack, String text)
	{
		// The line returned is the stripped form, not the stored coloured one, and a stack without
		// meta or lore gives null.
		if(stack.hasItemMeta() && stack.getItemMeta().hasLore())
			for(String line : stack.getItemMeta().getLore())
				if(ChatColor.stripColor(line).contains(text))
					return ChatColor.stripColor(line);
		return null;
	}
}
