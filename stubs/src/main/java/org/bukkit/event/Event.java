// Stand-in for Bukkit's Event: the player, the item, and whether a handler cancelled it.
package org.bukkit.event;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public abstract class Event {

	public Player player;
	public ItemStack item;
	public boolean cancelled;

	public Player getPlayer() {
		return player;
	}

	public ItemStack getItem() {
		return item;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
