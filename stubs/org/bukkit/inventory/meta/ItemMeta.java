// stand-in: an item's name, lore, model data and damage
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ItemMeta implements Damageable
{
	private String displayName;
	private List<String> lore;
	private Integer modelData;
	private int damage;

	public boolean hasDisplayName() { return displayName != null; }
	public String getDisplayName() { return displayName; }
	public void setDisplayName(String name) { displayName = name; }
	public boolean hasLore() { return lore != null; }
	/**
	 * Returns the stored list itself, while Bukkit hands back a copy.
	 */
	public List<String> getLore() { return lore; }
	public void setLore(List<String> newLore) { lore = newLore == null ? null : new ArrayList<String> (newLore); }
	public void setCustomModelData(Integer data) { modelData = data; }
	public int getDamage() { return damage; }
	public void setDamage(int newDamage) { damage = newDamage; }
	public boolean equals(Object other) { return other instanceof ItemMeta meta && Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore) && Objects.equals(modelData, meta.modelData) && damage == meta.damage; }
	public int hashCode() { return Objects.hash(displayName, lore, modelData, damage); }
	public ItemMeta clone() { ItemMeta copy = new ItemMeta(); copy.displayName = displayName; copy.setLore(lore); copy.modelData = modelData; copy.damage = damage; return copy; }
}
