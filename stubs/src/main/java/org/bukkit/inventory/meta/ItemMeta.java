// Stand-in for Bukkit's ItemMeta: an item's display name and lore.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta {

	private String displayName;
	public List<String> lore;

	public boolean hasDisplayName() {
		return displayName != null;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public void setLore(List<String> lore) {
		this.lore = lore;
	}
}
