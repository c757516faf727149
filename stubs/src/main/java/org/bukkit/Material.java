// Stand-in for Bukkit's Material: the plugin's indicator, and what the server gives players to drink and eat.
package org.bukkit;

public enum Material {
	STAINED_CLAY, POTION, BREAD
}
