/*
 * Implements a device that saves a box of blocks in front of it as a named schematic, and later
 * rebuilds a loaded schematic block by block from items in its storage. Players drive it through a
 * six-row menu: onUIClick edits the measurement, paste offset, rotation and run-state fields, and
 * updateUI redraws the control row from those fields. On each action, action() first shows the
 * area frame and ghost blocks while a reveal is active. It then resolves pasteCache from the
 * loaded schematic when the cache is null. Only while printState is 2 does it clear and place up
 * to three blocks, dropping finished or skipped locations from the cache. addRecipe registers the
 * class by name so that pasted devices can be rebuilt through reflection.
 */
package com.MT.xxxtrigger50xxx.Devices.Producers;

import com.MT.triggersUtility.Schematic;
import com.MT.triggersUtility.TUInterface.TUInventory;
import com.MT.triggersUtility.TUItems;
import com.MT.triggersUtility.TUMaths;
import com.MT.xxxtrigger50xxx.Devices.Device;
import com.MT.xxxtrigger50xxx.Devices.Mover;
import com.MT.xxxtrigger50xxx.Guide.ExampleFactorys;
import com.MT.xxxtrigger50xxx.Guide.ItemMenu;
import com.MT.xxxtrigger50xxx.Guide.MainMenu;
import com.MT.xxxtrigger50xxx.MineItems;
import com.MT.xxxtrigger50xxx.MineMain;
import com.MT.xxxtrigger50xxx.MineUtil;
import com.MT.xxxtrigger50xxx.MinetorioListener;
import com.MT.xxxtrigger50xxx.Recipes.RecipeData;
import com.MT.xxxtrigger50xxx.Technology.TechTree;
import com.sk89q.worldedit.math.BlockVector3;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Container;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.Display;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.util.Transformation;
import org.joml.AxisAngle4f;
import org.joml.Vector3f;

public class Blueprinter extends Device
{
	
	private final static long serialVersionUID = 984974070728037017l;
	
	/**
	 * Registry key that addRecipe uses for the device class map, the tech tree and the item menu.
	 * The print loop compares a schematic's recorded device name against these keys to rebuild a
	 * pasted Blueprinter.
	 */
	private static String classSpacedNamed = "Blueprinter";
	
	/**
	 * Sets up a powered dispenser device with a menu. Slots 18 to 53 serve at once as input,
	 * output and clickable storage, and getPicks and getPlacementStack search there for pickaxes
	 * and blocks. Slots 0 to 17 are left to the controls and panes drawn by updateUI. addRecipe
	 * calls this with a null location only to obtain the item stack.
	 */
	public Blueprinter(Location loc)
	{
		super(loc);
		
		setMaterial("DISPENSER");
		deviceName = "Blueprinter";
		setActionTimer(1);
		setGridRange(5);
		
		setUseUI(true);
		setRefreshInv(false);
		
		setIdlePower(1);
		setActionPower(5);
		
		setPollutionGen(1);
		
		ArrayList<Integer> storageSlots = new ArrayList<Integer> ();
		
		// 36 storage slots, the bottom four rows of the 54-slot menu.
		for(int i = 18; i <= 53; i++)
			storageSlots.add(i);
		
		setInputSlots(storageSlots);
		setOutputSlots(storageSlots);
		setClickableSlots(storageSlots);
		
		standardMoverBehavior = true;
		
	}
	
	public ArrayList<String> stackDescription()
	{
		ArrayList<String> lore = new ArrayList<String> ();
		
		
		lore.add("- Can create user schametics.");
		lore.add("- Which can be placed using this as well.");
		lore.add("- Schematics are placed as blocks are provided.");
		
		return lore;
	}
	
	//called when the inventory is shown to a player and it needs there to still always be an inventory waiting in the class memory to open
	public void recreateInv()
	{
		// Six rows give slots 0 to 53, which covers the control row (0 to 8), the pane row (9 to
		// 17) and the storage used elsewhere (18 to 53).
		inv = TUInventory.createInventory(ChatColor.GOLD + "" + ChatColor.BOLD + deviceName, 6, deviceName);
	}
	
	
	//called when inventory is being shown and its an optional display to auto update used
	//useful for controlling the state of a UI while a player is watching it
	public void updateUI()
	{
		// Rebuilds every control slot from the current fields. Each click handler that changes
		// length, width, height, printState, revealArea or the paste adjustments calls this
		// afterwards to keep the menu in step.
		ItemStack lengthStack = ExampleFactorys.measurementHead("LENGTH").clone();
		TUItems.addLore(TUItems.setModelData(lengthStack, 9539), MineUtil.wrapText("This is used to determine the length of a new blueprint. Left / Right click to change the measurement. Shift clicking will change the measurement by 10.", 45, ChatColor.GRAY));
		ItemStack widthStack = ExampleFactorys.measurementHead("WIDTH").clone();
		TUItems.addLore(TUItems.setModelData(widthStack, 9540), MineUtil.wrapText("This is used to determine the width of a new blueprint, keep in mind the width is left and right of the device in both directions, so a width of 2 is really 5, 2 to the left and right, and 1 in the center. Left / Right click to change the measurement. Shift clicking will change the measurement by 10.", 45, ChatColor.GRAY));
		ItemStack heightStack = ExampleFactorys.measurementHead("HEIGHT").clone();
		TUItems.addLore(TUItems.setModelData(heightStack, 9541), MineUtil.wrapText("This is used to determine the height of a new blueprint. Left / Right click to change the measurement. Shift clicking will change the measurement by 10.", 45, ChatColor.GRAY));
		
		TUItems.setName(lengthStack, MineItems.whiteBold() + "Area Length");
		TUItems.setName(widthStack, MineItems.whiteBold() + "Area Width");
		TUItems.setName(heightStack, MineItems.whiteBold() + "Area Height");
		
		// Each head's stack size shows its measurement. A zero measurement still shows one head
		// because of Math.max, while the field itself stays 0 and blocks saving a new schematic.
		lengthStack.setAmount(Math.max(length,1));
		widthStack.setAmount(Math.max(width,1));
		heightStack.setAmount(Math.max(height,1));
		
		getInventory().setItem(0, lengthStack);
		getInventory().setItem(1, widthStack);
		getInventory().setItem(2, heightStack);
		
		ItemStack saveStack = TUItems.createItem(Material.BOOK, MineItems.whiteBold() + "Save Blueprint", MineUtil.wrapText("Click this with a named piece of paper on your cursor, this will create a blueprint and convert that piece of paper into a blueprint card. If a blueprint already exists then a new copy of the blueprint card is returned. If no blueprint exists, then the measurements are used to create a new blueprint. The blueprint card can then be used at any Blueprinter to load the blueprint for production.", 45, ChatColor.GRAY, 1));
		
		ItemStack stopStack = TUItems.createItem(Material.RED_CONCRETE, MineItems.whiteBold() + "Stop Blueprinter", MineUtil.wrapText("This will remove the stored blueprint and stop any active printing.", 45, ChatColor.GRAY, 1));
		ItemStack pauseStack = TUItems.createItem(Material.YELLOW_CONCRETE, MineItems.whiteBold() + "Pause Blueprinter", MineUtil.wrapText("This will pause the printing process.", 45, ChatColor.GRAY, 1));
		ItemStack startStack = TUItems.createItem(Material.GREEN_CONCRETE, MineItems.whiteBold() + "Start Blueprinter", MineUtil.wrapText("This will start the printing process, as long as a blueprint was loaded onto the device. This can also unpause the printer if it was paused.", 45, ChatColor.GRAY, 1));
		
		ArrayList<String> loadLore = MineUtil.wrapText("Click this with a blueprint card to have the card be copied over. Once this is done the device can begin printing by clicking the start button.", 45, ChatColor.GRAY, 1);
		// Inserting at index 0 three times reverses the call order, so Left Click ends up first,
		// then Shift Left Click, then Right Click, all above the wrapped text.
		loadLore.add(0, MineUtil.colon(" Right Click", "Rotate paste" + ChatColor.GRAY + " (" + rotationAdjustment + ")"));
		loadLore.add(0, MineUtil.colon(" Shift Left Click", "Decrease Paste Distance" + ChatColor.GRAY + " (" + distanceAdjustment + ")"));
		loadLore.add(0, MineUtil.colon(" Left Click", "Increase Paste Distance" + ChatColor.GRAY + " (" + distanceAdjustment + ")"));
		ItemStack loadStack = TUItems.createItem(Material.HOPPER, MineItems.whiteBold() + "Load Blueprint", loadLore);
		
		getInventory().setItem(3, saveStack);
		ItemStack bellStack = TUItems.createItem(Material.BELL, MineItems.goldBold() + "Info");
		ArrayList<String> lore = new ArrayList<String> ();
		String desc = "This device is fairly complicated, so this will provide some general notes for when you are using this. When placing a blueprint it will remove blocks, however its dropped blocks will be dropped on top of the device. When placing the device will use items from inside its storage. It will also center the blueprint in front of it. When revealing the edit and change area this setting will switch back off once you are far away. Locations that you dont have permission to build in are also skipped when placing blocks.";
		for(String str : MineUtil.wrapText(desc, 45, ChatColor.WHITE, 1))
			lore.add(ChatColor.WHITE + " " + str);
		TUItems.addLore(bellStack, lore);
		getInventory().setItem(4, bellStack);
		getInventory().setItem(5, stopStack);
		getInventory().setItem(6, pauseStack);
		getInventory().setItem(7, startStack);
		getInventory().setItem(8, loadStack);

		// Row 9 to 17 is filler; slot 13 is then overwritten with the status icon below.
		for(int i = 9; i <= 17; i++)
			getInventory().setItem(i, MainMenu.createGoldPane());

		ItemStack infoStack = createInfoIcon();
		ArrayList<String> lore2 = TUItems.basicLore(MineUtil.colon(" Blueprint", loadedBluePrint));
		// printState codes are 0 stopped, 1 paused and 2 printing. Only onUIClick changes them,
		// apart from action resetting the state to 0 when a run completes.
		String state = "Stopped";
		if(printState == 1)
			state = "Paused";
		if(printState == 2)
			state = "Printing";	
		
		lore2.add(MineUtil.colon(" State", state));
		lore2.add(MineUtil.colon(" Show Area", "" + revealArea));
		lore2.add(MineUtil.colon(" Left Click", "Toggle Area View"));
		
		TUItems.addLore(infoStack, lore2);
		getInventory().setItem(13, infoStack);
			
	}
	
	//use this to update your display (stand / icons / icon text) for a device
	//to be used to do visual changes to the device relative to what state the factory is
	//if false then its skipped, if true then it needs to be rendered properly
	public void visualUpdate(boolean nearbyPlayer)
	{
		// Uses paper as the icon of the device's display.
		visualIconUpdate(nearbyPlayer, Material.PAPER, 1D);
	}	
	
	//what its actually just does, whatever that process maybe, might adjust energy required or its timer to fire again
	public void action()
	{
		// forceReveal counts down on every action, powered or not, so a preview started from the
		// load button lasts five actions.
		if(forceReveal > 0)
			forceReveal--;
		
		// A powered call runs three stages in order: the preview for nearby players, a rebuild of
		// pasteCache if needed, then up to three placements while printing. The preview runs
		// before the printState check, so a loaded but stopped blueprint can still be inspected.
		if(isPowered())
		{
			// With no player within 32 blocks the preview is skipped and revealArea is switched
			// off, so an area view left on does not persist once everyone has gone.
			if(TUMaths.isPlayerNearby(getLocation(), 32))
			{
				// A non-null pasteCache means the blueprint has been resolved to world positions.
				// The reveal flag or an active forceReveal is required, so sneaking alone shows
				// nothing, and forced previews search 64 blocks instead of 32.
				if(pasteCache != null && (revealArea || forceReveal > 0))
				{
					double distance = 32;
					if(forceReveal > 0)
						distance += 32;
					
					for(Entity entity : getLocation().getWorld().getNearbyEntities(getLocation(), distance, distance, distance))
					{
						if(entity instanceof Player)
						{
							Player player = (Player)entity;
							// Only authorized players get the green frame, which marks the same
							// box that a save from slot 3 would record.
							if(isAuthorized(player))
							{
								//corner1 closest to device
								//corner2 (far right back)
								//show a frame between the two
								Directional directional = (Directional) getLocation().getBlock().getBlockData();
								// The device block is a dispenser whose data is Directional; its
								// facing sets the forward axis, and the box starts on the block in
								// front.
								BlockFace forwardFace = directional.getFacing();
								Block center = getLocation().getBlock().getRelative(forwardFace);
								
								Block corner1 = center;
								Block corner2 = center;
								
								BlockFace leftFace = TUMaths.rotateBlockFace(forwardFace, 270); 
								BlockFace rightFace = TUMaths.rotateBlockFace(forwardFace, 90);
								
								// Worked example: width 3 moves corner1 two blocks left and
								// corner2 two blocks right, a 5-block span centred on the block in
								// front. Width 0 or 1 leaves both corners on that centre block.
								for(int i = 0; i < width - 1; i++)
								{
									corner1 = corner1.getRelative(leftFace);
									corner2 = corner2.getRelative(rightFace);
								}
								
								// Length 4 pushes corner2 three blocks forward, giving 4 rows that
								// start one block in front of the device.
								for(int i = 0; i < length - 1; i++)
									corner2 = corner2.getRelative(forwardFace);
								
								// Height 3 lifts corner2 by 2, so the box covers the device's
								// level and two levels above. The same corner math appears in
								// onUIClick slot 3, and the two must change together.
								corner2 = corner2.getLocation().add(0,height - 1,0).getBlock();
							
								TUMaths.showAreaFrameParticles(player, corner1.getLocation(), corner2.getLocation(), 3, 1, true, false, Color.GREEN);					
								
								
							}
							
							// Ghost blocks are spawned for any player in range who is sneaking,
							// authorized or not, and for every player in range during a forced
							// preview. A full set is spawned for each qualifying player.
							if((player.isSneaking() && pasteCache != null) || (forceReveal > 0 && pasteCache != null))
							{
								for(Location loc : pasteCache.keySet())
								{ 
									BlockData bd = pasteCache.get(loc);
									
									// Green ghosts are removed after 10 ticks; red and yellow ones
									// get 9 more below.
									long removeTime = 10;
									
									// The consumer configures the display before it joins the
									// world. View range is held at 0 during setup and set to 64
									// only at the end.
									BlockDisplay blockDisplay = player.getWorld().spawn(loc, BlockDisplay.class, display ->
									{
										BlockData displayData = bd;
										// Yellow marks an empty spot the blueprint will fill. Red
										// marks a spot needsReplaced flags, and shows the block
										// currently there. Green means the spot already matches.
										if(loc.getBlock().getType().isAir() && !bd.getMaterial().isAir())
										{
											display.setGlowColorOverride(Color.YELLOW);
										}
										else if(needsReplaced(loc,bd))
										{
											display.setGlowColorOverride(Color.RED);
											displayData = loc.getBlock().getBlockData();
										}
										else
											display.setGlowColorOverride(Color.GREEN);
										
										display.setGlowing(true);
	
										display.setShadowStrength(0.0f);
										display.setBrightness(new Display.Brightness(15,15));
										display.setViewRange(0f);
										
										Vector3f translation = new Vector3f (0, 0, 0);
										AxisAngle4f leftRotation = new AxisAngle4f(0, 1, 0, 0);
										Vector3f scale = new Vector3f (1.001f, 1.001f, 1.001f);
										AxisAngle4f rightRotation = new AxisAngle4f(0, 1, 0, 0);
										
										Transformation transformation = new Transformation(translation, leftRotation, scale, rightRotation);
										
										display.setTransformation(transformation);
																	
										
										// Red and yellow displays receive their block only after
										// 10 ticks and are removed at 19, while green ones show at
										// once and go at 10, so differing spots appear a moment
										// after matching ones.
										if(display.getGlowColorOverride().equals(Color.RED) || display.getGlowColorOverride().equals(Color.YELLOW))
										{
											BlockData delayedData = displayData;
											Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(MineMain.getPlugin(), new Runnable()
											{
												public void run()
												{
													display.setBlock(delayedData);
								
												}
											}, 10);
										}
										else
											display.setBlock(displayData);
										
										display.setViewRange(64);
									});
								
									
									if(blockDisplay.getGlowColorOverride().equals(Color.RED) || blockDisplay.getGlowColorOverride().equals(Color.YELLOW))
										removeTime += 9;
									
									Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(MineMain.getPlugin(), new Runnable()
									{
										public void run()
										{
											if(blockDisplay != null)
												blockDisplay.remove();
							
										}
									}, removeTime);
									
								}
							}
							
							
						}
					}
				}
			}
			else
				revealArea = false;

			// The cache is rebuilt only when it is null. Loading a card or changing distance or
			// rotation sets it to null, and a transient field is null after Java deserialization,
			// so the next powered action recomputes positions in each case.
			if(pasteCache == null && loadedBluePrint != null && Schematic.doesSchematicExist(loadedBluePrint))
			{
				Directional directional = (Directional) getLocation().getBlock().getBlockData();

				
				BlockVector3 dimensions = Schematic.getSchematicDimensions(loadedBluePrint);
				// Worked example: a 9 by 5 schematic with distanceAdjustment 0 gives 9 / 2 + 1 = 5
				// by integer division. The paste origin then sits 5 blocks forward and, after the
				// next line, one block lower.
				pasteDistance =  Math.max(dimensions.getX(), dimensions.getZ()) / 2 + 1 + distanceAdjustment; 
				Location pasteLocation = adjustByDirection(getLocation(), pasteDistance, directional.getFacing());
				pasteLocation.add(0,-1,0);
				
				// The rotation chosen in the menu (0, 90, 180 or 270) is passed through. An empty
				// result becomes null, so the rebuild is tried again on the next action.
				pasteCache = Schematic.getPasteLocations(loadedBluePrint, pasteLocation, false, rotationAdjustment);
				if(pasteCache.size() == 0)
					pasteCache = null;

			}
			
			
			
			// A fresh device starts with an empty map rather than null, so its first powered
			// action takes the completion branch below. That branch sets the cache to null and
			// sends no message, because loadedBluePrint is still None.
			if(pasteCache != null)
			{
				if(pasteCache.size() > 0)
				{	
					// A resolved blueprint that is not running stops here; the preview above has
					// already run.
					if(printState != 2)
						return;
					
					// At most three blocks are placed per action. Locations that already match
					// don't use up this budget, so one action may walk past many finished spots.
					int blocksActions = 3;
							
					//remove the current location it just done from cache when placed
					
					HashSet<Location> changes = new HashSet<Location> ();
					boolean didPlace = false;
					
					for(Location loc : pasteCache.keySet())
					{
						BlockData bd = pasteCache.get(loc);
						
	
						boolean replaceBlock = needsReplaced(loc, bd);
						
						// A spot the device may not build in is treated as already good and
						// dropped from the cache through changes, so it is skipped for the rest of
						// the run rather than retried.
						if(MinetorioListener.canBuild(this, loc) == false)
							replaceBlock = false;
						
						// blocks no item places (water, fire) cannot be printed and are treated the same way
						if(bd.getMaterial().isAir() == false && bd.getPlacementMaterial().isAir())
							replaceBlock = false;
						
						if(replaceBlock)
						{
							// Clearing is needed only when the spot holds a non-air block; placing
							// into air needs no pickaxe.
							if(loc.getBlock().getType().isAir() == false || (bd.getMaterial().isAir() && loc.getBlock().getType().isAir() == false))
							{
								// Any iron, diamond or netherite pickaxe in storage allows
								// clearing, and the first one found takes the durability loss for
								// this block.
								ArrayList<ItemStack> picks = getPicks();
								if(picks.size() > 0)
								{
									//use the pickaxe (take its durability)
									MineUtil.damageItemStack(picks.get(0), getLocation(), getInventory());
									
									boolean mtItem = false;
								
									// Existing devices and movers come back as their own items
									// instead of block drops, with a device's inventory dropped
									// first. All drops land just above the device rather than at
									// the cleared spot.
									Device device = Device.getDevice(loc);
									
									if(device != null)
									{
										//a Minetorio device, drop it as its item
										mtItem = true;
										device.dropInventory();
										loc.getWorld().dropItem(getLocation().add(.5, 1, .5), device.getDeviceStack());
									}
									
									Mover mover = Mover.getMover(loc);
									
									if(mover != null)
									{
										//a mover, drop it as its item
										mtItem = true;
										loc.getWorld().dropItem(getLocation().add(.5, 1, .5), Mover.getMover());
									}
									
									Block block = loc.getBlock();
								
									if(mtItem == false)
										for(ItemStack drop : block.getDrops())
											block.getWorld().dropItem(getLocation().add(.5, 1, .5), drop);

									block.setType(Material.AIR);       
								    
								    
								    if(TUMaths.isPlayerNearby(getLocation(), MineMain.closeDistance))
								    	block.getWorld().playSound(block.getLocation(), Sound.BLOCK_CALCITE_BREAK, 1.0f, 1.0f);
								}
								else
								{
									// Without a pickaxe the scan stops and the location stays
									// cached, so clearing resumes once a pickaxe is added to
									// storage.
									setFailReason("Iron Pickaxe or better missing");
									break;
								}
							}
							
							
					
							
							
							//perform the placing stuff
							ItemStack placeStack = bd.getPlacementMaterial().asItemType().createItemStack();
							
							// The schematic may record a device name at this spot. The required
							// item then becomes the item-menu entry whose stripped display name
							// equals that name, so a device is paid for with its own device item
							// rather than its base block.
							String pasteDevice = Schematic.getPasteDevice(loc);
							if(pasteDevice != null)
							{
								for(ItemStack possible : ItemMenu.getAllItems())
								{
									if(possible.getItemMeta() != null && possible.getItemMeta().hasDisplayName() && pasteDevice.equals(ChatColor.stripColor(possible.getItemMeta().getDisplayName())))
									{
										placeStack = possible;
										placeStack.setAmount(1);
										break;
									}
								}
							}
							
							// isSimilar ignores stack size, so any storage stack of the matching
							// item counts; the next line takes one item from it.
							ItemStack useStack = getPlacementStack(placeStack);
							
							if(useStack != null)
							{
								useStack.setAmount(useStack.getAmount() - 1);
								didPlace = true;
								
								Block block = loc.getBlock();
								BlockState state;
								// For container blocks, the contents held by the blueprint's block
								// state are read before placement and then written into the placed
								// block's state.
								if((state = bd.createBlockState()) instanceof Container)
								{
									//restore the container inventory after placing the block

									Container container = (Container) state;
									
							
									
									ItemStack[] contents = container.getInventory().getContents();

									
									block.setBlockData(bd);
									
									BlockState newState;
									
									if((newState = block.getState()) instanceof Container)
									{	
										Container newContainer = (Container) newState;
		
										newContainer.getInventory().setContents(contents);
									}
									
								}
								else
								{
									loc.getBlock().setBlockData(bd);
								}
								
								
								// Re-fetches the block after placement for the device step below.
								block = loc.getBlock();
									
								if(pasteDevice != null)
								{
									// A non-mover device is rebuilt by finding the class
									// registered under the recorded name and calling its Location
									// constructor through reflection. Any reflection failure is
									// swallowed, which leaves only the plain block.
									if(pasteDevice.equals("Mover") == false)
									{
										Device placedDevice = null;

										for(String deviceName : new HashSet<String> (MinetorioListener.deviceClasses.keySet()))
										{

											if(pasteDevice.equals(deviceName))
											{
												Class<?> clazz = MinetorioListener.deviceClasses.get(deviceName);
												try
												{
													placedDevice = (Device) clazz.getDeclaredConstructor(Location.class).newInstance(loc);

												} catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
												{
													
												}
												
												
												break;
											}
										}
										
										if(placedDevice != null)
										{
											// The block is swapped to the device's own place type
											// unless it is a container other than a barrel, in
											// which case the pasted block is kept. The new device
											// is then credited to this Blueprinter's placer and
											// computed.
											boolean isContainer = loc.getBlock().getState() instanceof Container;
											if(isContainer == false || (isContainer == true && loc.getBlock().getType().equals(Material.BARREL)))
												loc.getBlock().setType(placedDevice.getPlaceType());
											
											placedDevice.setPlacerUUID(getPlacerUUIDString());
											placedDevice.compute();
										}
	
										
									}
									else
									{
										// Registers a mover at the spot and renames its container.
										// update(true) forces the renamed state onto the block.
										Mover mover = new Mover(loc);
										
										Container container = ((Container) loc.getBlock().getState());
										container.setCustomName(MineItems.goldBold() + "Mover");
										container.update(true);
										mover.setPlacerUUID(getPlacerUUIDString());
									
									}	
								
								}
	
								// Placed spots leave the cache, and each one spends one unit of
								// the three-block budget.
								changes.add(loc);
								blocksActions--;
							}
							else
							{
								//station is missing a block we need to place, cant print more
								//wait for block to be in inventory
								if(TUMaths.hasName(placeStack) == true)
									setFailReason("Need " + ChatColor.stripColor(placeStack.getItemMeta().getDisplayName()));
								else
									setFailReason("Need " + placeStack.getType());
								break;
							}
	
						}
						else
						{
							//already good
							//skip this block, move to next
							changes.add(loc);
						}
						
						if(blocksActions <= 0)
							break;
					}
					
					// The piston sound plays only if something was placed this action and a player
					// is close.
					if(didPlace == true)
					{
						if(TUMaths.isPlayerNearby(getLocation(), MineMain.closeDistance))
							getLocationREADONLY().getWorld().playSound(getLocationREADONLY(), Sound.BLOCK_PISTON_CONTRACT, 1.0f, 2.0f);
						
					}
					
					//done scanning things to change, remove all of the changes from the cache now.
					for(Location loc : changes)
					{
						pasteCache.remove(loc);
					}
				}
				else
				{
					//done
					pasteCache = null;
					// A finished run resets to stopped but keeps loadedBluePrint, so the next
					// powered action resolves the cache again.
					printState = 0;
					
					// Only an online placer is told, and nothing is sent while no blueprint is
					// loaded.
					if(getPlacerUUID() != null && loadedBluePrint.equals("None") == false)
					{
						OfflinePlayer op = Bukkit.getOfflinePlayer(getPlacerUUID());
						if(op.isOnline())
							MineUtil.sendMessage(op.getPlayer(), "Your " + loadedBluePrint + " blueprint has finished printing!");
						
					}
				}
				
			}
		}
		
	}
	
	/**
	 * Decides whether a spot still differs from the blueprint. It returns false when both the
	 * current block and the target are AIR, when the current block data equals the target exactly,
	 * when a device stands there with the name the schematic records, or when the schematic wants
	 * a Mover and one is already there. It drives both the preview colours and the print loop, so
	 * a change here affects both.
	 */
	private boolean needsReplaced(Location loc, BlockData target)
	{
		boolean replaceBlock = true;
		
		if(loc.getBlock().getType().equals(Material.AIR) && target.getMaterial().equals(Material.AIR))
			replaceBlock = false;
		
		if(replaceBlock == true && loc.getBlock().getBlockData().equals(target))
			replaceBlock = false;
		
		Device device = Device.getDevice(loc);
		
		// This lets a device block whose state differs from the saved data still count as done, as
		// long as the device found there carries the recorded name.
		if(replaceBlock == true && device != null)
		{
			String pasteDevice = Schematic.getPasteDevice(loc);
			if(device.getName().equals(pasteDevice))
				replaceBlock = false;
		}
		
		if(replaceBlock == true)
		{
			String pasteDevice = Schematic.getPasteDevice(loc);
			if(pasteDevice != null && pasteDevice.equals("Mover"))
			{
				Mover mover = Mover.getMover(loc);
				
				if(replaceBlock == true && mover != null)
				{
					//a mover is already in place
					replaceBlock = false;
				
				}
			}
		}
		
		return replaceBlock;
	}
	
	/**
	 * Collects each valid iron, diamond or netherite pickaxe in storage, in input order; lower
	 * tiers are ignored, which matches the fail reason text.
	 */
	private ArrayList<ItemStack> getPicks()
	{
		ArrayList<ItemStack> picks = new ArrayList<ItemStack> ();
		for(ItemStack stack : getInputItems())
		{
			if(TUItems.isValid(stack) == true)
			{
				if(stack.getType().equals(Material.IRON_PICKAXE) || stack.getType().equals(Material.DIAMOND_PICKAXE) || stack.getType().equals(Material.NETHERITE_PICKAXE))
				{
					picks.add(stack);
				}
			}
		}
		return picks;
	}
	
	/**
	 * Returns the first valid storage stack similar to the needed item, or null if there is none;
	 * the caller lowers its amount by one.
	 */
	private ItemStack getPlacementStack(ItemStack neededStack)
	{
		for(ItemStack stack : getInputItems())
		{
			if(TUItems.isValid(stack) == true)
			{
				if(neededStack.isSimilar(stack))
				{
					return stack;
				}
			}
		}
		return null;
	}
	
	//called as TUInterface fires the UI inventory click into this, so the user can do actions related to the UI events and controlling things
	public void onUIClick(InventoryClickEvent event)
	{
		// Slots are checked one after another. The measurement slots return early, and each
		// remaining check matches only its own slot, so a single click triggers at most one
		// action.
		Player player = (Player)event.getWhoClicked();
		if(event.getSlot() == 0)
		{
			player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1.0f, 1.0f);
			// A measurement click changes only the field and redraws the menu; the preview frame
			// in action picks up the new value on its next run.
			length = modMeasurement(event, length);
			updateUI();
			return;
		}
		
		if(event.getSlot() == 1)
		{
			player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1.0f, 1.0f);
			width = modMeasurement(event, width);
			updateUI();
			return;
		}
		
		if(event.getSlot() == 2)
		{
			player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1.0f, 1.0f);
			height = modMeasurement(event, height);
			updateUI();
			return;
		}
		
		if(event.getSlot() == 3)
		{
			// Saving needs named paper on the cursor. The stripped name becomes the schematic
			// name, so two cards with the same name share one schematic.
			if(TUItems.isValid(event.getCursor()) == true && event.getCursor().getType().equals(Material.PAPER))
			{
				if(event.getCursor().hasItemMeta() && event.getCursor().getItemMeta().hasDisplayName())
				{
					
					String schemName = ChatColor.stripColor(event.getCursor().getItemMeta().getDisplayName());
					

					// Zero measurements are rejected only when a new schematic would be made; an
					// existing name is reused whatever the measurements are.
					if(Schematic.doesSchematicExist(schemName) == false)
					{
						if(length == 0 || width == 0 || height == 0)
						{
							MineUtil.sendWarning(event.getWhoClicked(), "No blueprint exists for this yet, please make sure length, width and height are not zero in order to create a new blueprint.");
							return;
						}
					}
					
					Directional directional = (Directional) getLocation().getBlock().getBlockData();

					// The device's own block position is passed along with the corners, as a
					// reference point for the saved schematic.
					BlockVector3 devBlock = new BlockVector3(getLocation().getBlockX(), getLocation().getBlockY(), getLocation().getBlockZ());
					
					//get corners of the blueprinter bounds then
					//if doesnt exist create new blueprint
					
					//corner1 closest to device
					//corner2 (far right back)

				
					BlockFace forwardFace = directional.getFacing();
					// Same corner construction as the preview frame in action, so the box a player
					// saw is the box that gets saved.
					Block center = getLocation().getBlock().getRelative(forwardFace);
					
					Block corner1 = center;
					Block corner2 = center;
					
					BlockFace leftFace = TUMaths.rotateBlockFace(forwardFace, 270); 
					BlockFace rightFace = TUMaths.rotateBlockFace(forwardFace, 90);
					
					for(int i = 0; i < width - 1; i++)
					{
						corner1 = corner1.getRelative(leftFace);
						corner2 = corner2.getRelative(rightFace);
					}
					
					for(int i = 0; i < length - 1; i++)
						corner2 = corner2.getRelative(forwardFace);
					
					corner2 = corner2.getLocation().add(0,height - 1,0).getBlock();
					
					if(Schematic.doesSchematicExist(schemName) == false)
					{
						MineUtil.sendMessage(event.getWhoClicked(), "Blueprint card has been created using a new schematic.");
						Schematic.saveSchematic(getLocation().getWorld(), new BlockVector3(corner1.getX(), corner1.getY(), corner1.getZ()), new BlockVector3(corner2.getX(), corner2.getY(), corner2.getZ()), schemName, devBlock);
					}
					else
						MineUtil.sendWarning(event.getWhoClicked(), "Blueprint card has been created using an existing schematic.");
					
					// One paper is consumed, and the card is dropped at the player's eye location
					// instead of being put on the cursor.
					event.getCursor().setAmount(event.getCursor().getAmount() - 1);
					
					//1 of the paper was used now
					//give player blueprint card.
					ItemStack card = createBlueprintCard(schemName);
					
					event.getWhoClicked().getWorld().dropItem(TUMaths.centerLocation(event.getWhoClicked().getEyeLocation(), 0), card);
				}
			}
			
		}
		
		if(event.getSlot() == 5)
		{
			// Stop only sets printState to 0. The loaded blueprint and the remaining cache are
			// kept, so Start continues from the locations still cached.
			if(printState != 0)
			{
				printState = 0;
				updateUI();
				MineUtil.sendMessage(event.getWhoClicked(), "Printing process has been stopped.");
			}
		}
		
		if(event.getSlot() == 6)
		{
			if(printState == 2)
			{
				printState = 1;
				updateUI();
				MineUtil.sendMessage(event.getWhoClicked(), "Printing process has been paused.");
			}
		}
		
		if(event.getSlot() == 7)
		{
			// Start needs a loaded name other than None, and works from both the stopped and the
			// paused state.
			if(printState != 2)
			{
				if(loadedBluePrint.equals("None") == false)
				{
					printState = 2;
					updateUI();
					MineUtil.sendMessage(event.getWhoClicked(), "Printing process has been started.");
				}
				else
				{
					MineUtil.sendWarning(event.getWhoClicked(), "No blueprint deteced. Please load blueprint data card.");

				}
			}
		}
		
		if(event.getSlot() == 8)
		{
			if(TUItems.isValid(event.getCursor()) == true)
			{
				// A card on the cursor loads its schematic name and clears the cache so that
				// action resolves it fresh; the card itself is not used up.
				String schematic = getBlueprintCardSchematic(event.getCursor());
				
				if(schematic != null)
				{
					if(Schematic.doesSchematicExist(schematic) == true)
					{
						loadedBluePrint = schematic;
						MineUtil.sendMessage(event.getWhoClicked(), "Blueprint has been copied to device!");
						pasteCache = null;
						updateUI();
					}
					else
					{
						MineUtil.sendWarning(event.getWhoClicked(), "Blueprint no longer exists.");
					}
				}
				else
					MineUtil.sendWarning(event.getWhoClicked(), "No blueprint could be found on this item.");

			}
			else
			{
				// An empty cursor turns this slot into paste controls. Each click clears the cache
				// so the new distance or rotation applies on the next action, and forceReveal 5
				// shows the result for five actions at the wider range.
				player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1.0f, 1.0f);
				pasteCache = null;
				if(event.isLeftClick() && event.isShiftClick() == false)
					distanceAdjustment++;
				if(event.isLeftClick() && event.isShiftClick())
					distanceAdjustment--;
				// The distance can only be nudged from -10 to +10 blocks around the
				// computed center.
				if(distanceAdjustment > 10)
					distanceAdjustment = 10;
				if(distanceAdjustment < -10)
					distanceAdjustment = -10;
				//adjust range of printing
				
				if(event.isRightClick())
					rotationAdjustment += 90;
				// Worked example: right clicks step through 0, 90, 180 and 270, and the fourth
				// click reaches 360, which resets to 0.
				if(rotationAdjustment > 270)
					rotationAdjustment = 0;
				//right click rotates the printing direction by 90 degrees
				forceReveal = 5;
				updateUI();
			}
		}
		
		if(event.getSlot() == 13)
		{
			player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1.0f, 1.0f);
    		// Only a left click toggles the reveal flag; any click still redraws.
    		if(event.isLeftClick())
    			revealArea = !revealArea;
			updateUI();
		}	
	}
	
	/**
	 * The card is plain paper whose identity lives in a lore line built from the name.
	 * getBlueprintCardSchematic reads that line back, so both must keep the same Blueprint label.
	 */
	public ItemStack createBlueprintCard(String schematicName)
	{
		ArrayList<String> cardLore = TUItems.basicLore(ChatColor.GOLD + " Industrial Item");
		cardLore.add(MineUtil.colon(" Blueprint", schematicName));
		cardLore.addAll(MineUtil.wrapText("This can be copied into a blueprinter, which can build this blueprint.", 45, ChatColor.GRAY, 1));
		return TUItems.createItem(Material.PAPER, MineItems.goldBold() + "Blueprint Card", cardLore);
	}
	
	public String getBlueprintCardSchematic(ItemStack stack)
	{
		// Example: a lore line reading "Blueprint: Farm" splits on colon-space into Blueprint and
		// Farm, and Farm is returned. Non-paper items, or paper without the line, give null.
		if(TUItems.isValid(stack) == true && stack.getType().equals(Material.PAPER) && TUItems.hasLoreLineNoColor(stack, "Blueprint:") == true)
			return ChatColor.stripColor(TUItems.getLoreLineNoColor(stack, "Blueprint:").split(": ")[1]);
		return null;
	}

	/**
	 * Worked example: a shift left click adds 1 and then 9, so 5 becomes 15, while a shift right
	 * click from 5 gives -5, clamped to 0. Results always stay within 0 to 64.
	 */
	private int modMeasurement(InventoryClickEvent event,int measurement)
	{
		int amount = measurement;
		if(event.isLeftClick())
			amount += 1;
		if(event.isLeftClick() && event.isShiftClick())
			amount += 9;
		if(event.isRightClick())
			amount -= 1;
		if(event.isRightClick() && event.isShiftClick())
			amount -= 9;
		
		if(amount > 64)
			amount = 64;
		
		if(amount < 0)
			amount = 0;
		
		return amount;
	}
	
	/**
	 * Registers the class in deviceClasses, which the print loop uses to rebuild pasted devices
	 * through reflection, then adds the tech tree and item menu entries. The recipe is built only
	 * when no RecipeData exists yet for the device stack.
	 */
	public static void addRecipe()
	{
		MinetorioListener.deviceClasses.put(classSpacedNamed, Blueprinter.class);
		
		TechTree.addTechnology(classSpacedNamed, TechTree.getScienceStacks(10,10,0,0,0,0,0), TechTree.createRequirementList("Logistics", null, null), "This device allows you to create blueprint cards which can be used to build a selection of blocks anywhere else automatically! Like schematics!", TUItems.basicLore(classSpacedNamed)); 
		
		ItemMenu.registerDeviceStack(classSpacedNamed, ItemMenu.Category.AUTOMATION, new Blueprinter(null).getDeviceStack(), false);

		ItemStack stack = new Blueprinter(null).getDeviceStack();
		
		RecipeData data = RecipeData.getRecipeData(stack);
		if(data == null)
		{
			data = new RecipeData();
			
			// The recipe key comes from the new RecipeData's file name. The E slot takes an exact
			// circuit item, so only that component matches.
			ShapedRecipe recipe = new ShapedRecipe(new NamespacedKey(MineMain.getPlugin(), data.getFileName()), stack);
			recipe.shape("SRS", "SCS", "SES");
			recipe.setIngredient('R', Material.QUARTZ_BLOCK);
			recipe.setIngredient('C', Material.OBSERVER);
			recipe.setIngredient('S', Material.SMOOTH_STONE);
			recipe.setIngredient('E', new RecipeChoice.ExactChoice(MineItems.getIndustrialComponent("Electronic Circuit")));
				
			data.setRecipe(recipe);
			data.setCraftingDevice("Advanced Assembler");
			data.setPremiumRecipe(true);
			data.setRecipeID(ChatColor.stripColor(stack.getItemMeta().getDisplayName()));
			
		}
		
	}
	
	/**
	 * Box size in blocks, each kept between 0 and 64 by modMeasurement. Width counts outward from
	 * the centre block on each side.
	 */
	private int length = 0;
	private int width = 0;
	private int height = 0;
	/**
	 * Forward offset of the paste origin, recomputed each time the cache is rebuilt.
	 */
	private int pasteDistance = 0;
	
	/**
	 * Name of the loaded schematic, or None until a card is loaded.
	 */
	private String loadedBluePrint = "None";
	private int printState = 0;
	
	/**
	 * Remaining target positions and block data for the loaded blueprint. It is transient, so it
	 * is rebuilt from loadedBluePrint rather than stored.
	 */
	private transient HashMap<Location, BlockData> pasteCache = new HashMap<Location, BlockData> ();
	
	/**
	 * Kept between -10 and 10 and added to the computed paste distance.
	 */
	private int distanceAdjustment = 0;
	/**
	 * One of 0, 90, 180 or 270, passed to the schematic when its positions are resolved.
	 */
	private int rotationAdjustment = 0;
	
	/**
	 * Player toggle for the preview, cleared in action once no player is within 32 blocks.
	 */
	private boolean revealArea = false;
	
	/**
	 * Actions left in a forced preview; paste adjustments set it to 5.
	 */
	private int forceReveal = 0;
	
	/**
	 * Moves the given Location in place by length blocks toward direction and returns it. Bukkit's
	 * add and subtract change the same object, so the caller's Location changes too. For example,
	 * EAST with length 5 adds 5 to X. Faces other than the six main ones throw
	 * IllegalArgumentException.
	 */
	private static Location adjustByDirection(Location origin, int length, BlockFace direction)
	{
	    switch (direction)
	    {
	        case NORTH:
	            return origin.subtract(0, 0, length); // -Z
	        case EAST:
	            return origin.add(length, 0, 0); // +X
	        case SOUTH:
	            return origin.add(0, 0, length); // +Z
	        case WEST:
	            return origin.subtract(length, 0, 0); // -X
	        case UP:
	            return origin.add(0, length, 0); // +Y
	        case DOWN:
	            return origin.subtract(0, length, 0); // -Y
	        default:
	            throw new IllegalArgumentException("Unsupported BlockFace direction: " + direction);
	    }
	}

}
