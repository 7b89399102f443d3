/*
 * Text and item helpers: wrapping text into coloured lore lines, formatting key-value status text,
 * sending coloured chat messages and wearing a tool down by one use.
 */
package com.MT.xxxtrigger50xxx;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public class MineUtil
{
	
	public static ArrayList<String> wrapText(String text, int width, ChatColor color)
	{
		return wrapText(text, width, color, 0);
	}
	
	//lines of at most width characters, each coloured and indented
	public static ArrayList<String> wrapText(String text, int width, ChatColor color, int indent)
	{
		ArrayList<String> lines = new ArrayList<String> ();
		String line = "";
		for(String word : text.split(" "))
		{
			// Words are packed greedily, and width counts only words and spaces, not colour or
			// indent. For example, "a bb ccc" at width 4 gives "a bb" and "ccc". A word longer
			// than width gets a line to itself.
			if(line.isEmpty() == false && line.length() + 1 + word.length() > width)
			{
				lines.add(color + " ".repeat(indent) + line);
				line = "";
			}
			line = line.isEmpty() ? word : line + " " + word;
		}
		// The last line is always added, so empty text still yields one line holding just the
		// colour and indent.
		lines.add(color + " ".repeat(indent) + line);
		return lines;
	}
	
	public static String colon(String key, String value)
	{
		return ChatColor.GOLD + key + ": " + ChatColor.WHITE + value;
	}
	
	public static void sendMessage(HumanEntity entity, String text)
	{
		entity.sendMessage(ChatColor.GREEN + text);
	}
	
	public static void sendWarning(HumanEntity entity, String text)
	{
		entity.sendMessage(ChatColor.RED + text);
	}
	
	//one use of a tool, which breaks and leaves the inventory at its maximum durability
	public static void damageItemStack(ItemStack stack, Location loc, Inventory inventory)
	{
		ItemMeta meta = stack.getItemMeta();
		// The meta must be Damageable, otherwise this cast fails.
		Damageable damageable = (Damageable) meta;
		damageable.setDamage(damageable.getDamage() + 1);
		stack.setItemMeta(meta);
		// An iron pickaxe at 249 damage reaches 250, its maximum, and is removed with a break
		// sound; an item with a maximum of 0 goes on its first use.
		if(damageable.getDamage() >= stack.getType().getMaxDurability())
		{
			inventory.remove(stack);
			loc.getWorld().playSound(loc, Sound.ENTITY_ITEM_BREAK, 1.0f, 1.0f);
		}
	}
}
