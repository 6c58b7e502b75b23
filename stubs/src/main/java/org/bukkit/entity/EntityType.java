// Stand-in for the Bukkit API's EntityType, with the mobs that the plugin names.
package org.bukkit.entity;

public enum EntityType {
	PLAYER,
	ZOMBIE,
	SKELETON,
	SPIDER,
	CREEPER
}
