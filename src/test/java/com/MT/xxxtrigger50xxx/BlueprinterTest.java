/*
 * Tests the Blueprinter end to end through host.Main's server, player and world: placing and
 * opening it, setting measurements, saving a schematic to a paper card, loading the card, printing
 * and previewing. Each test begins with a Blueprinter placed at 0 64 0 and its UI open, and most
 * then save a 2 by 2 stone square beside it as house. Device.loop is scheduled every 20 ticks from
 * the 20th, so tick(20) gives one loop run.
 */
package com.MT.xxxtrigger50xxx;

import static org.junit.jupiter.api.Assertions.*;

import com.MT.triggersUtility.TUItems;
import com.MT.xxxtrigger50xxx.Devices.Device;
import com.MT.xxxtrigger50xxx.Devices.Mover;
import com.MT.xxxtrigger50xxx.Devices.Producers.Blueprinter;
import com.MT.xxxtrigger50xxx.Guide.ItemMenu;
import com.MT.xxxtrigger50xxx.Recipes.RecipeData;
import com.MT.xxxtrigger50xxx.Technology.TechTree;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Main;

class BlueprinterTest
{
	/**
	 * JUnit gives each test a new empty folder, which Main.start receives.
	 */
	@TempDir
	File folder;
	Player player;
	World world;

	// the player places a Blueprinter at 0 64 0 facing east and opens it
	@BeforeEach
	void placeBlueprinter()
	{
		player = Main.start(folder);
		world = player.getWorld();
		// A Blueprinter without a location only supplies its item stack, which the listener
		// recognises through isSimilar.
		player.hand = new Blueprinter(null).getDeviceStack();
		player.place(block(0, 64, 0), Bukkit.createBlockData("minecraft:dispenser[facing=east]"));
		player.rightClick(block(0, 64, 0));
	}

	Block block(int x, int y, int z) { return world.getBlockAt(x, y, z); }
	/**
	 * Joins all lore lines of the slot with | and strips the colours, so a contains check sees
	 * every line at once.
	 */
	String lore(int slot) { return ChatColor.stripColor(String.join("|", player.openInventory.getItem(slot).getItemMeta().getLore())); }
	String lastMessage() { return player.messages.get(player.messages.size() - 1); }
	/**
	 * Dropped items are item entities in the world, so saved cards and broken blocks both show up
	 * here.
	 */
	List<ItemStack> drops() { return world.entities.stream().filter(entity -> entity instanceof Item).map(entity -> ((Item) entity).getItemStack()).toList(); }
	/**
	 * Preview ghosts are block display entities.
	 */
	List<BlockDisplay> ghosts() { return world.entities.stream().filter(entity -> entity instanceof BlockDisplay).map(entity -> (BlockDisplay) entity).toList(); }
	void tick(int ticks) { Bukkit.getServer().tick(ticks); }
	void clicks(int slot, ClickType type, int times) { for(int i = 0; i < times; i++) player.click(slot, type); }
	/**
	 * Puts the stack on the cursor and left-clicks the slot, as a player placing it would.
	 */
	void store(int slot, ItemStack stack) { player.cursor = stack; player.click(slot, ClickType.LEFT); }
	/**
	 * Saving means left-clicking slot 3 with a paper whose display name is the schematic name.
	 */
	void save(String name) { player.cursor = TUItems.createItem(Material.PAPER, name); player.click(3, ClickType.LEFT); }
	/**
	 * Throws NoSuchElementException when no ghost stands at x, y, 0.
	 */
	Color ghostAt(int x, int y) { return ghosts().stream().filter(ghost -> ghost.getLocation().equals(block(x, y, 0).getLocation())).findFirst().get().getGlowColorOverride(); }
	/**
	 * Counts stone in the 2 by 2 at x fromX and fromX + 1, y 64 and 65, z 0.
	 */
	long stoneIn(int fromX) { return List.of(block(fromX, 64, 0), block(fromX + 1, 64, 0), block(fromX, 65, 0), block(fromX + 1, 65, 0)).stream().filter(stone -> stone.getType() == Material.STONE).count(); }

	void stoneSquare()
	{
		// Stone at x 1 and 2, y 64 and 65, z 0, the box that saveAndLoad saves.
		for(int y = 64; y <= 65; y++)
			for(int x = 1; x <= 2; x++)
				block(x, y, 0).setType(Material.STONE);
	}

	// length 2, width 1, height 2 saved as house, and its card loaded
	void saveAndLoad()
	{
		// Each left click adds one: slot 0 twice, slot 1 once, slot 2 twice.
		for(int slot : new int[] {0, 0, 1, 2, 2})
			player.click(slot, ClickType.LEFT);
		save("house");
		// The card dropped by saving is the only drop, and storing it in slot 8 loads it.
		store(8, drops().get(0));
		player.cursor = null;
	}

	@Test
	void enablingRegistersTheBlueprinter()
	{
		assertEquals(Blueprinter.class, MinetorioListener.deviceClasses.get("Blueprinter"));
		assertEquals(List.of("Logistics"), TechTree.technologies.get("Blueprinter").requirements());
		assertEquals(ItemMenu.Category.AUTOMATION, ItemMenu.categories.get("Blueprinter"));
		// The recipe is found through the Blueprinter item as its result.
		RecipeData data = RecipeData.getRecipeData(new Blueprinter(null).getDeviceStack());
		assertEquals("Advanced Assembler", data.getCraftingDevice());
		assertTrue(data.isPremiumRecipe());
		int recipes = RecipeData.recipes.size();
		// A second addRecipe must not add a recipe, since every new RecipeData joins the list.
		Blueprinter.addRecipe();
		assertEquals(recipes, RecipeData.recipes.size());
	}

	@Test
	void placedBlueprinterOpensItsUIWithStorage()
	{
		assertEquals(player.getUniqueId(), Device.getDevice(block(0, 64, 0).getLocation()).getPlacerUUID());
		assertEquals(new Blueprinter(null).stackDescription(), player.hand.getItemMeta().getLore());
		// Six rows of 9 slots.
		assertEquals(54, player.openInventory.getSize());
		assertTrue(lore(13).contains("State: Stopped"));
		// Slot 18 is storage, so the stone stays there.
		store(18, new ItemStack(Material.STONE));
		assertEquals(Material.STONE, player.openInventory.getItem(18).getType());
		// Slot 4 is not storage, so the click is cancelled and the bell shown there remains.
		store(4, new ItemStack(Material.DIRT));
		assertEquals(Material.BELL, player.openInventory.getItem(4).getType());
	}

	@Test
	void measurementsStepByOneOrTenWithinZeroTo64()
	{
		player.click(0, ClickType.LEFT);
		// Left adds 1 and shift-left adds 10: 0 + 1 + 10 = 11.
		player.click(0, ClickType.SHIFT_LEFT);
		assertEquals(11, player.openInventory.getItem(0).getAmount());
		// Six more tens would reach 71, so the value stops at 64, and shift-right then takes 10
		// off.
		clicks(0, ClickType.SHIFT_LEFT, 6);
		assertEquals(64, player.openInventory.getItem(0).getAmount());
		player.click(0, ClickType.SHIFT_RIGHT);
		assertEquals(54, player.openInventory.getItem(0).getAmount());
		// A right-click at 0 stays at 0, then two left clicks give 2.
		player.click(1, ClickType.RIGHT);
		clicks(1, ClickType.LEFT, 2);
		assertEquals(2, player.openInventory.getItem(1).getAmount());
	}

	@Test
	void savingTurnsANamedPaperIntoACard() throws Exception
	{
		// With every measurement at zero, nothing is saved and no card drops.
		save("house");
		assertTrue(lastMessage().contains("not zero"));
		assertTrue(drops().isEmpty());
		stoneSquare();
		saveAndLoad();
		File file = new File(MineMain.getPlugin().getDataFolder(), "schematics/house.txt");
		String saved = Files.readString(file.toPath());
		assertTrue(saved.contains("minecraft:stone"));
		// The dropped card names the schematic it was saved as.
		assertEquals("house", new Blueprinter(null).getBlueprintCardSchematic(drops().get(0)));
		// A second save under the same name, with two papers and a changed world, uses one paper,
		// keeps the file unchanged and drops a second card.
		player.cursor = TUItems.createItem(Material.PAPER, "house");
		player.cursor.setAmount(2);
		block(1, 64, 0).setType(Material.AIR);
		player.click(3, ClickType.LEFT);
		assertEquals(1, player.cursor.getAmount());
		assertTrue(lastMessage().contains("existing schematic"));
		assertEquals(saved, Files.readString(file.toPath()));
		assertEquals(2, drops().size());
	}

	@Test
	void loadingACardThenMovingAndTurningThePaste()
	{
		// A card whose schematic file is missing, and an item that is no card, both get a message
		// instead of loading.
		store(8, new Blueprinter(null).createBlueprintCard("gone"));
		assertTrue(lastMessage().contains("no longer exists"));
		store(8, new ItemStack(Material.STONE));
		assertTrue(lastMessage().contains("No blueprint could be found"));
		stoneSquare();
		saveAndLoad();
		assertTrue(lore(13).contains("Blueprint: house"));
		// Left adds 1 to the paste distance up to 10, so 12 clicks stop at 10; shift-left lowers
		// it down to -10.
		clicks(8, ClickType.LEFT, 12);
		assertTrue(lore(8).contains("Increase Paste Distance (10)"));
		clicks(8, ClickType.SHIFT_LEFT, 21);
		assertTrue(lore(8).contains("Increase Paste Distance (-10)"));
		// Right-click turns the paste by 90, so three clicks give 270 and a fourth wraps to 0.
		clicks(8, ClickType.RIGHT, 3);
		assertTrue(lore(8).contains("Rotate paste (270)"));
		player.click(8, ClickType.RIGHT);
		assertTrue(lore(8).contains("Rotate paste (0)"));
		// Two loop runs later the loaded blueprint shows ghost blocks.
		tick(40);
		assertFalse(ghosts().isEmpty());
	}

	@Test
	void startPauseAndStop()
	{
		// Slot 7 starts printing, which needs a loaded blueprint; slot 6 pauses and slot 5 stops.
		player.click(7, ClickType.LEFT);
		assertTrue(lastMessage().contains("No blueprint"));
		stoneSquare();
		saveAndLoad();
		player.click(7, ClickType.LEFT);
		assertTrue(lore(13).contains("State: Printing"));
		player.click(6, ClickType.LEFT);
		assertTrue(lore(13).contains("State: Paused"));
		player.click(5, ClickType.LEFT);
		assertTrue(lore(13).contains("State: Stopped"));
	}

	@Test
	void printingBuildsThreeBlocksAnActionBreakingWhatIsInTheWay()
	{
		stoneSquare();
		saveAndLoad();
		// Distance 3 puts the unturned paste at x 4 and 5, y 64 and 65, z 0, the box that
		// stoneIn(4) counts.
		clicks(8, ClickType.LEFT, 3);
		// An iron pickaxe lasts 250 uses, so at 249 damage one more use breaks it.
		ItemStack pickaxe = new ItemStack(Material.IRON_PICKAXE);
		ItemMeta meta = pickaxe.getItemMeta();
		((Damageable) meta).setDamage(249);
		pickaxe.setItemMeta(meta);
		store(18, new ItemStack(Material.STONE, 64));
		store(19, pickaxe);
		// Dirt stands on one of the stone spots.
		block(5, 65, 0).setType(Material.DIRT);
		player.click(7, ClickType.LEFT);
		tick(20);
		// After one loop run three stones are placed, and the spot with dirt is still open.
		assertEquals(3, stoneIn(4));
		tick(40);
		// The fourth stone replaces the dirt: four of the 64 stones are used, the pickaxe reaches
		// 250 and is gone, and the dirt drops on top of the Blueprinter.
		assertEquals(4, stoneIn(4));
		assertEquals(60, player.openInventory.getItem(18).getAmount());
		assertNull(player.openInventory.getItem(19));
		assertEquals(Material.DIRT, ((Item) world.getNearbyEntities(new Location(world, 0.5, 65, 0.5), 0, 0, 0).get(0)).getItemStack().getType());
		assertTrue(lastMessage().contains("house blueprint has finished printing"));
	}

	@Test
	void printingNamesWhatItLacks()
	{
		stoneSquare();
		saveAndLoad();
		clicks(8, ClickType.LEFT, 3);
		player.click(7, ClickType.LEFT);
		tick(20);
		// With no stone in storage, the status names the missing Material.
		assertTrue(lore(13).contains("Need STONE"));
		store(18, new ItemStack(Material.STONE, 3));
		block(5, 65, 0).setType(Material.DIRT);
		tick(40);
		// With stone but no pickaxe, the dirt in the way makes the status report the missing tool.
		assertTrue(lore(13).contains("Iron Pickaxe or better missing"));
	}

	@Test
	void printingTakesTheItemThatPlacesABlockAndSkipsBlocksWithNone()
	{
		// Without stoneSquare, the saved box holds a wall torch facing east, water and air.
		block(1, 64, 0).setBlockData(Bukkit.createBlockData("minecraft:wall_torch[facing=east]"));
		block(2, 64, 0).setType(Material.WATER);
		saveAndLoad();
		clicks(8, ClickType.LEFT, 3);
		player.click(7, ClickType.LEFT);
		tick(20);
		// A wall torch is placed from a torch item, so TORCH is what the status asks for.
		assertTrue(lore(13).contains("Need TORCH"));
		store(18, new ItemStack(Material.TORCH));
		tick(40);
		// At rotation 0 the torch keeps its east facing and the single torch is used up. Water has
		// no item to place it, so its spot stays empty and printing still finishes.
		assertEquals(Bukkit.createBlockData("minecraft:wall_torch[facing=east]"), block(4, 64, 0).getBlockData());
		assertEquals(0, player.openInventory.getItem(18).getAmount());
		assertEquals(Material.AIR, block(5, 64, 0).getType());
		assertTrue(lastMessage().contains("finished printing"));
	}

	@Test
	void printingTurnedRebuildsDevicesAndMoversButNotOnOthersSpots()
	{
		stoneSquare();
		// The saved box holds a Blueprinter at x 1 and a mover at x 2 below the upper stone row,
		// both placed by the player.
		player.hand = new Blueprinter(null).getDeviceStack();
		player.place(block(1, 64, 0), Bukkit.createBlockData("minecraft:dispenser[facing=east]"));
		player.hand = Mover.getMover();
		player.place(block(2, 64, 0), Bukkit.createBlockData("minecraft:hopper"));
		saveAndLoad();
		// turned a quarter and 3 further, the blueprint's two columns stand at x 5, z -1 and 0
		player.click(8, ClickType.RIGHT);
		clicks(8, ClickType.LEFT, 3);
		// Another player's hopper on one target spot must be kept, while the printing player's own
		// hopper on the other spot may be broken.
		Player other = world.spawn(new Location(world, 5, 64, 3), Player.class, spawned -> {});
		other.hand = Mover.getMover();
		other.place(block(5, 65, 0), Bukkit.createBlockData("minecraft:hopper"));
		player.hand = Mover.getMover();
		player.place(block(5, 65, -1), Bukkit.createBlockData("minecraft:hopper"));
		// Storage holds the Blueprinter and mover items, one stone and a pickaxe.
		store(18, new Blueprinter(null).getDeviceStack());
		store(19, Mover.getMover());
		store(20, new ItemStack(Material.STONE));
		store(21, new ItemStack(Material.IRON_PICKAXE));
		player.click(7, ClickType.LEFT);
		// Three loop runs.
		tick(60);
		Device device = Device.getDevice(block(5, 64, -1).getLocation());
		assertEquals(player.getUniqueId(), device.getPlacerUUID());
		// The east-facing dispenser, turned by 90, faces south, and the device is rebuilt with the
		// printing player as placer.
		assertEquals("SOUTH", ((Directional) block(5, 64, -1).getBlockData()).getFacing().name());
		assertNotNull(Mover.getMover(block(5, 64, 0).getLocation()));
		assertEquals("Mover", ChatColor.stripColor(world.names.get(block(5, 64, 0).getLocation())));
		// The player's own hopper gave way to stone and dropped as a mover item, while the other
		// player's hopper stays.
		assertEquals(Material.STONE, block(5, 65, -1).getType());
		assertEquals(Material.HOPPER, block(5, 65, 0).getType());
		assertTrue(drops().stream().anyMatch(drop -> drop.isSimilar(Mover.getMover())));
		assertTrue(lastMessage().contains("finished printing"));
	}

	@Test
	void previewShowsTheFrameAndGhostBlocksForAWhile()
	{
		Player other = world.spawn(new Location(world, 0, 64, -3), Player.class, spawned -> {});
		stoneSquare();
		saveAndLoad();
		// Left-clicking slot 13 switches the area preview on.
		player.click(13, ClickType.LEFT);
		assertTrue(lore(13).contains("Show Area: true"));
		// Both upper spots now differ from the saved stone: one holds dirt and one is empty.
		block(1, 65, 0).setType(Material.DIRT);
		block(2, 65, 0).setType(Material.AIR);
		player.sneaking = true;
		tick(40);
		// The frame particles go only to the player using the Blueprinter, not to the other one
		// nearby.
		assertTrue(player.particles > 0);
		assertEquals(0, other.particles);
		// Green where the block matches, red where a different block stands and yellow where the
		// spot is empty.
		assertEquals(Color.GREEN, ghostAt(1, 64));
		assertEquals(Color.RED, ghostAt(1, 65));
		assertEquals(Color.YELLOW, ghostAt(2, 65));
		// Ten ticks later two ghosts remain, one of them showing dirt, and nine ticks after that
		// none are left.
		tick(10);
		assertEquals(2, ghosts().size());
		assertTrue(ghosts().stream().anyMatch(ghost -> ghost.getBlock().getMaterial() == Material.DIRT));
		tick(9);
		assertTrue(ghosts().isEmpty());
	}

	@Test
	void iconShowsWhileAPlayerIsNearAndGoesWithTheBlock()
	{
		// One loop run with the player beside the Blueprinter spawns one icon.
		tick(20);
		assertEquals(1, world.entities.stream().filter(entity -> entity instanceof ItemDisplay).count());
		// At 100 blocks away the player is beyond closeDistance, so the next run removes the icon,
		// and at 3 blocks it returns.
		player.location = new Location(world, 100, 64, 0);
		tick(20);
		assertFalse(world.entities.stream().anyMatch(entity -> entity instanceof ItemDisplay));
		player.location = new Location(world, 0, 64, 3);
		tick(20);
		assertTrue(world.entities.stream().anyMatch(entity -> entity instanceof ItemDisplay));
		// Once the block is gone, loop forgets the device and clears its icon.
		block(0, 64, 0).setType(Material.AIR);
		tick(20);
		assertNull(Device.getDevice(block(0, 64, 0).getLocation()));
		assertFalse(world.entities.stream().anyMatch(entity -> entity instanceof ItemDisplay));
	}
}
