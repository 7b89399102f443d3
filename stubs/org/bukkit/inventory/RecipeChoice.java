// stand-in: what a recipe slot accepts
package org.bukkit.inventory;

public interface RecipeChoice
{
	record ExactChoice(ItemStack stack) implements RecipeChoice {}
}
