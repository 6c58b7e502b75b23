// Stand-in for the Bukkit API's Material, with the 1.7-era names that the plugin uses.
package org.bukkit;

public enum Material {
	STONE,
	COBBLESTONE,
	LOG,
	IRON_ORE,
	COAL_ORE,
	COAL,
	PAPER,
	SIGN_POST,
	WALL_SIGN
}
