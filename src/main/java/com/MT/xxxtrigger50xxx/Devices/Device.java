/*
 * Keeps every placed device in one static map keyed by block location and drives them all from
 * loop, which the plug-in schedules once a second. A device enters the map through compute, and
 * getDevice shows it only while the block at its location is of its place type. loop drops entries
 * whose block changed and has them clear their visuals. For live devices, loop counts timer up to
 * actionTimer, then calls action, refreshes the visuals and updates any open UI. Inventory and
 * icon are transient and rebuilt on demand.
 */
package com.MT.xxxtrigger50xxx.Devices;

import com.MT.triggersUtility.TUItems;
import com.MT.triggersUtility.TUMaths;
import com.MT.xxxtrigger50xxx.MineItems;
import com.MT.xxxtrigger50xxx.MineMain;
import com.MT.xxxtrigger50xxx.MineUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Transformation;
import org.joml.AxisAngle4f;
import org.joml.Vector3f;

/**
 * A machine placed as a block. compute() registers it at its location, and the device loop acts
 * for it until its block is broken or replaced.
 */
public abstract class Device implements Serializable
{
	
	/**
	 * Keys compare by world and exact coordinates, so a lookup needs the block's own location, not
	 * a player's position.
	 */
	private static HashMap<Location, Device> devices = new HashMap<Location, Device> ();
	
	public String deviceName;
	/**
	 * Not serialized; getInventory and openUI rebuild it when it is null.
	 */
	public transient Inventory inv;
	public boolean standardMoverBehavior;
	
	/**
	 * Also this device's key in the devices map.
	 */
	private Location location;
	/**
	 * The name of a Material constant, read by getPlaceType.
	 */
	private String material;
	/**
	 * action runs once timer, which counts loop runs, reaches this value.
	 */
	private int actionTimer;
	private int timer;
	private int gridRange;
	private boolean useUI;
	private boolean refreshInv;
	private int idlePower;
	private int actionPower;
	private int pollutionGen;
	private ArrayList<Integer> inputSlots = new ArrayList<Integer> ();
	private ArrayList<Integer> outputSlots = new ArrayList<Integer> ();
	/**
	 * The only slots a player may use freely: onInventoryClick cancels clicks anywhere else, and
	 * dropInventory empties exactly these.
	 */
	private ArrayList<Integer> clickableSlots = new ArrayList<Integer> ();
	private String placerUUID;
	/**
	 * Cleared at the start of each loop run, so it reports only the latest run.
	 */
	private String failReason;
	private transient ItemDisplay icon;
	
	public Device(Location loc)
	{
		location = loc;
	}
	
	public abstract ArrayList<String> stackDescription();
	
	public abstract void recreateInv();
	
	public abstract void updateUI();
	
	public abstract void visualUpdate(boolean nearbyPlayer);
	
	public abstract void action();
	
	public abstract void onUIClick(InventoryClickEvent event);
	
	//the device at loc, while its block stands
	public static Device getDevice(Location loc)
	{
		Device device = devices.get(loc);
		// An entry whose block was broken or replaced is hidden here but stays in the map until
		// loop removes it.
		if(device != null && loc.getBlock().getType().equals(device.getPlaceType()))
			return device;
		return null;
	}
	
	public static Device getDevice(Inventory inventory)
	{
		// Matches by identity, so only the inventory object that this device built counts.
		for(Device device : devices.values())
			if(device.inv != null && device.inv == inventory)
				return device;
		return null;
	}
	
	public static void loop()
	{
		// Iterates over a copy because entries are removed while the loop runs.
		for(Device device : new ArrayList<Device> (devices.values()))
		{
			// getDevice returns something else once the block no longer matches or a newer device
			// has taken the location.
			if(getDevice(device.location) != device)
			{
				// The two-argument remove drops the entry only while it still maps to this device,
				// so a replacement at the same spot stays.
				devices.remove(device.location, device);
				// Passing false lets the device clear its visuals before it is forgotten.
				device.visualUpdate(false);
				continue;
			}
			
			device.failReason = null;
			// With actionTimer 3, action runs on every third loop run, about every 3 seconds; 0 or
			// 1 make it run every time.
			device.timer++;
			if(device.timer >= device.actionTimer)
			{
				device.timer = 0;
				device.action();
			}
			device.visualUpdate(TUMaths.isPlayerNearby(device.getLocation(), MineMain.closeDistance));
			// The UI is refreshed only while someone has it open.
			if(device.inv != null && device.inv.getViewers().isEmpty() == false)
				device.updateUI();
		}
	}
	
	public void compute()
	{
		// A later device at the same location replaces this one in the map.
		devices.put(location, this);
	}
	
	public void openUI(Player player)
	{
		if(useUI == false)
			return;
		// With refreshInv set, every opening builds the inventory anew; otherwise it is built once
		// and reused.
		if(inv == null || refreshInv == true)
			recreateInv();
		// Contents are refreshed before the inventory is shown, so the viewer sees current values.
		updateUI();
		player.openInventory(inv);
	}
	
	public Inventory getInventory()
	{
		if(inv == null)
			recreateInv();
		return inv;
	}
	
	//the valid stacks in the input slots, as they lie there
	public ArrayList<ItemStack> getInputItems()
	{
		ArrayList<ItemStack> stacks = new ArrayList<ItemStack> ();
		for(int slot : inputSlots)
			if(TUItems.isValid(getInventory().getItem(slot)) == true)
				stacks.add(getInventory().getItem(slot));
		return stacks;
	}
	
	public void dropInventory()
	{
		for(int slot : clickableSlots)
		{
			// Valid stacks drop at the device's location, and afterwards every clickable slot is
			// cleared, including empty ones.
			if(TUItems.isValid(getInventory().getItem(slot)) == true)
				location.getWorld().dropItem(getLocation(), getInventory().getItem(slot));
			getInventory().setItem(slot, null);
		}
	}
	
	public ItemStack getDeviceStack()
	{
		// The listener compares a placed stack with this one through isSimilar, so the name and
		// lore built here decide whether a held item becomes a device.
		return TUItems.createItem(getPlaceType(), MineItems.goldBold() + deviceName, stackDescription());
	}
	
	public ItemStack createInfoIcon()
	{
		// The status reads Working when the latest loop run set no fail reason.
		return TUItems.createItem(getPlaceType(), MineItems.goldBold() + deviceName, TUItems.basicLore(MineUtil.colon(" Status", failReason == null ? "Working" : failReason)));
	}
	
	//an item display above the block while a player is near
	public void visualIconUpdate(boolean nearbyPlayer, Material material, double size)
	{
		// The display is spawned once, centred on the block 1.5 above its floor and scaled evenly
		// by size, and it is not respawned while it exists.
		if(nearbyPlayer == true && icon == null)
		{
			float scale = (float) size;
			icon = location.getWorld().spawn(TUMaths.centerLocation(location, 1.5), ItemDisplay.class, display ->
			{
				display.setItemStack(new ItemStack(material));
				display.setTransformation(new Transformation(new Vector3f(), new AxisAngle4f(), new Vector3f(scale, scale, scale), new AxisAngle4f()));
			});
		}
		// The icon is removed as soon as no player is near, and a later nearby check spawns a new
		// one.
		if(nearbyPlayer == false && icon != null)
		{
			icon.remove();
			icon = null;
		}
	}
	
	public boolean isAuthorized(Player player)
	{
		// Operators always pass; anyone else passes only when their UUID text equals the stored
		// placer.
		return player.isOp() || player.getUniqueId().toString().equals(placerUUID);
	}
	
	//the power grid (generators, poles) is not part of this project, so nothing supplies power and a device counts as powered
	public boolean isPowered()
	{
		return true;
	}
	
	public Location getLocation()
	{
		// A copy that callers may move freely. getLocationREADONLY hands out the map key itself,
		// which must not be changed or lookups break.
		return location.clone();
	}
	
	public Location getLocationREADONLY()
	{
		return location;
	}
	
	public String getName()
	{
		return deviceName;
	}
	
	public Material getPlaceType()
	{
		// Material.valueOf throws unless setMaterial was given an exact constant name.
		return Material.valueOf(material);
	}
	
	public ArrayList<Integer> getClickableSlots()
	{
		return clickableSlots;
	}
	
	public UUID getPlacerUUID()
	{
		// Null while no placer is set.
		return placerUUID == null ? null : UUID.fromString(placerUUID);
	}
	
	public String getPlacerUUIDString()
	{
		return placerUUID;
	}
	
	public void setPlacerUUID(String placerUUID)
	{
		this.placerUUID = placerUUID;
	}
	
	public void setFailReason(String failReason)
	{
		this.failReason = failReason;
	}
	
	public void setMaterial(String material)
	{
		this.material = material;
	}
	
	public void setActionTimer(int actionTimer)
	{
		this.actionTimer = actionTimer;
	}
	
	public void setGridRange(int gridRange)
	{
		this.gridRange = gridRange;
	}
	
	public void setUseUI(boolean useUI)
	{
		this.useUI = useUI;
	}
	
	public void setRefreshInv(boolean refreshInv)
	{
		this.refreshInv = refreshInv;
	}
	
	public void setIdlePower(int idlePower)
	{
		this.idlePower = idlePower;
	}
	
	public void setActionPower(int actionPower)
	{
		this.actionPower = actionPower;
	}
	
	public void setPollutionGen(int pollutionGen)
	{
		this.pollutionGen = pollutionGen;
	}
	
	public void setInputSlots(ArrayList<Integer> inputSlots)
	{
		this.inputSlots = inputSlots;
	}
	
	public void setOutputSlots(ArrayList<Integer> outputSlots)
	{
		this.outputSlots = outputSlots;
	}
	
	public void setClickableSlots(ArrayList<Integer> clickableSlots)
	{
		this.clickableSlots = clickableSlots;
	}
}
