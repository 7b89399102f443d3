/*
 * Turns player actions into device and mover events. On placement the held item is checked against
 * the mover stack and against the registered device classes, and a device is built and registered
 * when the item is a true device stack. Right-clicking a device block opens its UI. Clicks in a
 * device inventory outside its storage slots are cancelled and passed to the device. canBuild
 * tells whether a location may be built over for a given device's owner.
 */
package com.MT.xxxtrigger50xxx;

import com.MT.triggersUtility.TUMaths;
import com.MT.xxxtrigger50xxx.Devices.Device;
import com.MT.xxxtrigger50xxx.Devices.Mover;

import java.util.HashMap;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class MinetorioListener implements Listener
{
	
	//device name -> device class, each built through its Location constructor
	public static HashMap<String, Class<?>> deviceClasses = new HashMap<String, Class<?>> ();
	
	//false where loc holds a device or mover that another player placed
	public static boolean canBuild(Device device, Location loc)
	{
		Device other = Device.getDevice(loc);
		Mover mover = Mover.getMover(loc);
		// A device's owner takes precedence over a mover's, and a spot with neither, or with no
		// owner recorded, counts as free.
		String owner = other != null ? other.getPlacerUUIDString() : mover != null ? mover.getPlacerUUIDString() : null;
		// Because of Objects.equals, a device without a placer may build only where no owner is
		// recorded; a hopper placed by another player gives a different owner and false.
		return owner == null || Objects.equals(owner, device.getPlacerUUIDString());
	}
	
	@EventHandler
	public void onPlace(BlockPlaceEvent event)
	{
		ItemStack stack = event.getItemInHand();
		Location loc = event.getBlockPlaced().getLocation();
		String placer = event.getPlayer().getUniqueId().toString();
		
		// The mover and device checks are independent: a stack that matched the mover still goes
		// on to the device lookup.
		if(stack.isSimilar(Mover.getMover()))
			new Mover(loc).setPlacerUUID(placer);
		
		Class<?> clazz = TUMaths.hasName(stack) ? deviceClasses.get(ChatColor.stripColor(stack.getItemMeta().getDisplayName())) : null;
		if(clazz == null)
			return;
		try
		{
			// Each device class needs a constructor taking a Location, and reflection failures are
			// rethrown unchecked.
			Device device = (Device) clazz.getDeclaredConstructor(Location.class).newInstance(loc);
			// Only an item similar to the device's own stack becomes a device; matching the name
			// alone is not enough.
			if(device.getDeviceStack().isSimilar(stack))
			{
				// The placer is set before compute, so the registered device already has an owner.
				device.setPlacerUUID(placer);
				device.compute();
			}
		}
		catch(ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent event)
	{
		if(event.getAction() != Action.RIGHT_CLICK_BLOCK)
			return;
		Device device = Device.getDevice(event.getClickedBlock().getLocation());
		if(device != null)
		{
			// Cancelling stops the block's own right-click use, so only the device UI opens.
			event.setCancelled(true);
			device.openUI(event.getPlayer());
		}
	}
	
	//the storage slots of a device UI act as storage, any other click is the device's
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event)
	{
		Device device = Device.getDevice(event.getClickedInventory());
		// Clicks in an inventory that no device owns are left alone.
		if(device != null && device.getClickableSlots().contains(event.getSlot()) == false)
		{
			event.setCancelled(true);
			device.onUIClick(event);
		}
	}
}
