// Stand-in for Bukkit's InventoryClickEvent: the item clicked on is the event's item.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

	public ItemStack getCurrentItem() {
		return item;
	}
}
