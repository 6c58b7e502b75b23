// Stand-in for the Bukkit API's PlayerInventory: 36 slots. Iterating goes over the slots
// themselves, so stacks may be removed while it iterates, as a server allows.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Iterator;

public class PlayerInventory implements Iterable<ItemStack> {

	private final ItemStack[] slots = new ItemStack[36];

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	/** Puts each stack in the first empty slot; a stack of no items is nothing to add. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int i = 0; i < slots.length && item.getAmount() > 0; i++) {
				if (slots[i] == null) {
					slots[i] = item;
					break;
				}
			}
		}
	}

	/** Empties every slot that holds this stack. */
	public void remove(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (item.equals(slots[i])) {
				slots[i] = null;
			}
		}
	}

	@Override
	public Iterator<ItemStack> iterator() {
		return Arrays.asList(slots).iterator();
	}
}
