/*
 * Tracks movers, which are hoppers registered by their location. The constructor registers a mover
 * in a static map, and getMover(Location) returns it only while the block there is still a hopper.
 * The no-argument getMover builds the item stack that the listener compares placed items with.
 */
package com.MT.xxxtrigger50xxx.Devices;

import com.MT.triggersUtility.TUItems;
import com.MT.xxxtrigger50xxx.MineItems;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * A hopper the plug-in knows as a mover.
 */
public class Mover
{
	
	private static HashMap<Location, Mover> movers = new HashMap<Location, Mover> ();
	
	private String placerUUID;
	
	public Mover(Location loc)
	{
		// Creating a Mover is enough to register it, and a new one at the same location replaces
		// the old one.
		movers.put(loc, this);
	}
	
	//the mover at loc, while its hopper stands
	public static Mover getMover(Location loc)
	{
		Mover mover = movers.get(loc);
		// A broken hopper hides its entry, but the map keeps it.
		if(mover != null && loc.getBlock().getType().equals(Material.HOPPER))
			return mover;
		return null;
	}
	
	public static ItemStack getMover()
	{
		return TUItems.createItem(Material.HOPPER, MineItems.goldBold() + "Mover");
	}
	
	public String getPlacerUUIDString()
	{
		return placerUUID;
	}
	
	public void setPlacerUUID(String placerUUID)
	{
		this.placerUUID = placerUUID;
	}
}
