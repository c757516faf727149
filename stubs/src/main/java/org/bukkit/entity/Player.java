// Stand-in for Bukkit's Player: a name, health and an inventory.
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.inventory.PlayerInventory;

public class Player {

	private final Server server;
	public final String name;
	public double health = 20;
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	/**
	 * No damage event is fired here, unlike Bukkit's damage.
	 */
	public void damage(double amount) {
		health = Math.max(0, health - amount);
		if(health == 0) {
			server.die(this);
		}
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}
