/*
 * Holds crafting recipe metadata in one static list that each new RecipeData joins when
 * constructed. An entry carries a shaped recipe, the name of its crafting device, a premium flag
 * and an ID. getRecipeData finds an entry by comparing its recipe result with a stack.
 */
package com.MT.xxxtrigger50xxx.Recipes;

import java.util.ArrayList;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class RecipeData
{
	
	public static ArrayList<RecipeData> recipes = new ArrayList<RecipeData> ();
	
	/**
	 * Field initialisers run before the constructor adds this entry, so the first entry is recipe0
	 * and the second recipe1.
	 */
	private String fileName = "recipe" + recipes.size();
	private ShapedRecipe recipe;
	private String craftingDevice;
	private boolean premiumRecipe;
	private String recipeID;
	
	public RecipeData()
	{
		// Creating a RecipeData registers it, so constructing one twice for the same recipe leaves
		// two entries.
		recipes.add(this);
	}
	
	//the recipe whose result is similar to the stack
	public static RecipeData getRecipeData(ItemStack stack)
	{
		// Entries without a recipe are skipped, and the first match wins.
		for(RecipeData data : recipes)
			if(data.recipe != null && data.recipe.getResult().isSimilar(stack))
				return data;
		return null;
	}
	
	public String getFileName()
	{
		return fileName;
	}
	
	public void setRecipe(ShapedRecipe recipe)
	{
		this.recipe = recipe;
	}
	
	public String getCraftingDevice()
	{
		return craftingDevice;
	}
	
	public void setCraftingDevice(String craftingDevice)
	{
		this.craftingDevice = craftingDevice;
	}
	
	public boolean isPremiumRecipe()
	{
		return premiumRecipe;
	}
	
	public void setPremiumRecipe(boolean premiumRecipe)
	{
		this.premiumRecipe = premiumRecipe;
	}
	
	public void setRecipeID(String recipeID)
	{
		this.recipeID = recipeID;
	}
}
