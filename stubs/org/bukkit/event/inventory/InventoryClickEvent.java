// stand-in: a click on a slot of an inventory, with the clicker's cursor
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event
{
	private final HumanEntity who;
	private final Inventory clicked;
	private final int slot;
	private final ClickType click;

	/**
	 * Only the clicker, inventory, slot and click type are kept in this stub, with no view or
	 * inventory action.
	 */
	public InventoryClickEvent(HumanEntity who, Inventory clicked, int slot, ClickType click) { this.who = who; this.clicked = clicked; this.slot = slot; this.click = click; }
	public HumanEntity getWhoClicked() { return who; }
	public Inventory getClickedInventory() { return clicked; }
	public int getSlot() { return slot; }
	public ItemStack getCursor() { return who.cursor; }
	public boolean isLeftClick() { return click.isLeftClick(); }
	public boolean isRightClick() { return click.isRightClick(); }
	public boolean isShiftClick() { return click.isShiftClick(); }
}
