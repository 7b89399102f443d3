// stand-in: a shaped crafting recipe
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe
{
	private final ItemStack result;
	private final HashMap<Character, Object> ingredients = new HashMap<Character, Object> ();
	private String[] rows;

	public ShapedRecipe(NamespacedKey key, ItemStack result) { this.result = result; }
	public ItemStack getResult() { return result; }
	/**
	 * Rows are stored unchecked, while Bukkit wants one to three rows of one to three characters.
	 */
	public void shape(String... shape) { rows = shape; }
	public void setIngredient(char key, Material material) { ingredients.put(key, material); }
	public void setIngredient(char key, RecipeChoice choice) { ingredients.put(key, choice); }
}
