// Stand-in for Bukkit's PotionData: the base type of a potion.
package org.bukkit.potion;

public class PotionData {

	private final PotionType type;

	public PotionData(PotionType type) {
		this.type = type;
	}

	public PotionType getType() {
		return type;
	}
}
