/*
 * Holds the global multiplier from config key "Multiplier.Global". checkConfig writes a default of
 * 1.0 when that key is missing and saves, so calling it first gives loadVars a value to read.
 */
package com.github.obrotra.tasks;

import org.bukkit.plugin.java.JavaPlugin;

public class GlobalValues {

	public static double GLOBAL_MULTIPLIER;
	
	public static void loadVars(JavaPlugin instance) {
		GLOBAL_MULTIPLIER = instance.getConfig().getDouble("Multiplier.Global");
		instance.getLogger().info("Multiplier.Global: " + GLOBAL_MULTIPLIER);
	}
	
	public static void checkConfig(JavaPlugin instance) {
		if (!instance.getConfig().contains("Multiplier.Global")) {
			instance.getConfig().set("Multiplier.Global", 1.0);
		}
		instance.saveConfig();
	}
}
