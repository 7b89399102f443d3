// stand-in: an online player, and the server's part of what they do: place, right-click, click in an inventory
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class Player extends HumanEntity implements OfflinePlayer
{
	public boolean sneaking;
	public int particles;
	public ItemStack hand;

	public boolean isSneaking() { return sneaking; }
	public boolean isOnline() { return true; }
	public Player getPlayer() { return this; }
	public void playSound(Location loc, Sound sound, float volume, float pitch) {}
	public <T> void spawnParticle(Particle particle, Location loc, int count, T data) { particles += count; }
	public void rightClick(Block block) { Bukkit.getServer().getPluginManager().callEvent(new PlayerInteractEvent(this, Action.RIGHT_CLICK_BLOCK, block)); }

	// the block goes in, then the event, then one of the stack in hand is used
	public void place(Block block, BlockData data)
	{
		// The block stays and the item is used even if a listener cancels; a server undoes both.
		block.setBlockData(data);
		Bukkit.getServer().getPluginManager().callEvent(new BlockPlaceEvent(block, hand, this));
		hand.setAmount(hand.getAmount() - 1);
	}

	// a click that no listener cancels swaps the cursor with the slot
	public void click(int slot, ClickType type)
	{
		InventoryClickEvent event = new InventoryClickEvent(this, openInventory, slot, type);
		Bukkit.getServer().getPluginManager().callEvent(event);
		if(event.isCancelled() == false)
		{
			ItemStack slotStack = openInventory.getItem(slot);
			openInventory.setItem(slot, cursor);
			cursor = slotStack;
		}
	}
}
