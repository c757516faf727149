// Stand-in for Bukkit's JavaPlugin: a plugin's server and config.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {

	private Server server;
	private FileConfiguration config;

	public void init(Server server, FileConfiguration config) {
		this.server = server;
		this.config = config;
	}

	public Server getServer() {
		return server;
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public void saveConfig() {
		config.save();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
