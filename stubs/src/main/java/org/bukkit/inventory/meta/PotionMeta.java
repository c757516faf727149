// Stand-in for Bukkit's PotionMeta: the meta of a potion, with its base type.
package org.bukkit.inventory.meta;

import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionType;

public class PotionMeta extends ItemMeta {

	private final PotionData base;

	public PotionMeta(PotionType type) {
		base = new PotionData(type);
	}

	public PotionData getBasePotionData() {
		return base;
	}
}
