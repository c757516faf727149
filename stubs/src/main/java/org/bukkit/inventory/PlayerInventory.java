// Stand-in for Bukkit's PlayerInventory: the slots and the held hotbar slot.
package org.bukkit.inventory;

public class PlayerInventory {

	public final ItemStack[] items = new ItemStack[36];
	public int held;

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public int getHeldItemSlot() {
		return held;
	}
}
