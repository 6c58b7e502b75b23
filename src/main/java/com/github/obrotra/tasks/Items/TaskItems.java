/*
 * Base for plugin items: subclasses set a material and build ItemStacks, optionally from an info
 * object.
 */
package com.github.obrotra.tasks.Items;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public abstract class TaskItems {
	
	public Material material;
	public static String itemName = "";
	
	public abstract ItemStack createItem();
	
	public abstract ItemStack createItem(Object in);
	
}
