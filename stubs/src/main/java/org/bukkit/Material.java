// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
	STAINED_CLAY, POTION, BREAD
}
