// Stand-in for Bukkit's Bukkit.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {

	static Server server;

	/**
	 * Returns the stub Server itself, unlike Bukkit, which returns a BukkitScheduler.
	 */
	public static Server getScheduler() {
		return server;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.online;
	}
}
