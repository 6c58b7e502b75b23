// Stand-in for the Bukkit API's JavaPlugin: a plugin's name, data folder, config.yml, bundled
// resources and logger.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private ClassLoader loader;
	private FileConfiguration config;
	private boolean enabled;

	/** Called by the plugin manager once the plugin is made. */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder, ClassLoader loader) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.loader = loader;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public final boolean isEnabled() {
		return enabled;
	}

	/** Called by the plugin manager: runs onEnable or onDisable. */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (enabled) {
			onEnable();
		} else {
			onDisable();
		}
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return Logger.getLogger(description.getName());
	}

	/** A file bundled with the plugin, or null. */
	public InputStream getResource(String name) {
		return loader.getResourceAsStream(name);
	}

	/** config.yml in the data folder, read the first time it is asked for. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException ex) {
			getLogger().log(Level.SEVERE, "Could not save config.yml", ex);
		}
	}
}
