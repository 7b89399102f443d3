// stand-in: a world of blocks (absent is air), the inventory and name of each container block, and entities
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class World
{
	public final ArrayList<Entity> entities = new ArrayList<Entity> ();
	public final HashMap<Location, String> names = new HashMap<Location, String> ();
	private final HashMap<Location, BlockData> blocks = new HashMap<Location, BlockData> ();
	private final HashMap<Location, Inventory> inventories = new HashMap<Location, Inventory> ();

	public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }
	public BlockData getBlockData(Location loc) { return blocks.getOrDefault(loc, new BlockData(Material.AIR, null)); }
	public void setBlockData(Location loc, BlockData data) { blocks.put(loc, data); inventories.remove(loc); names.remove(loc); }
	public Inventory getInventory(Location loc) { return inventories.computeIfAbsent(loc, key -> new Inventory(getBlockData(key).getMaterial().containerSize)); }
	public List<Player> getPlayers() { return entities.stream().filter(entity -> entity instanceof Player).map(entity -> (Player) entity).toList(); }
	public Item dropItem(Location loc, ItemStack stack) { return spawn(loc, Item.class, item -> item.setItemStack(stack)); }
	/**
	 * Plays nothing and ignores every argument in this stub.
	 */
	public void playSound(Location loc, Sound sound, float volume, float pitch) {}

	public List<Entity> getNearbyEntities(Location loc, double x, double y, double z)
	{
		return entities.stream().filter(entity -> Math.abs(entity.location.getX() - loc.getX()) <= x && Math.abs(entity.location.getY() - loc.getY()) <= y && Math.abs(entity.location.getZ() - loc.getZ()) <= z).toList();
	}

	public <T extends Entity> T spawn(Location loc, Class<T> type, Consumer<? super T> function)
	{
		try
		{
			T entity = type.getDeclaredConstructor().newInstance();
			entity.location = loc.clone();
			entities.add(entity);
			// The function runs after the entity has joined the world in this stub, unlike Bukkit,
			// which runs it before the entity is added.
			function.accept(entity);
			return entity;
		}
		catch(ReflectiveOperationException e)
		{
			throw new IllegalArgumentException(e);
		}
	}
}
