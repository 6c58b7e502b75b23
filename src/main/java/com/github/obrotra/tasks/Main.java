/*
 * Starts and stops the plugin. On enable it hooks a Vault economy, fills in config defaults, loads
 * data.yml, registers the task listener and the note listener, and then restores saved tasks. On
 * disable it writes the ongoing tasks into data.yml and saves the file. The data configuration is
 * shared: TaskManager reads it through the static instance, so instance must be set before
 * TaskManager.LoadTasks runs.
 */
package com.github.obrotra.tasks;

import com.github.obrotra.tasks.Items.TaskItemNote;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static Main instance;

	public final Logger Log = Logger.getLogger("Minecraft"); // Log console messages.

	PluginManager Pm = Bukkit.getPluginManager(); // Plugin manager.

	TaskHandler th;

	public FileConfiguration data;

	File dataFile = null;
	File configFile = null;

	public static Economy economy = null;
	
	@Override
	public void onEnable() {
		if (  !setupEconomy() ) {
			Log.severe(String.format("[%s] - Failed to hook with Vault!", getDescription().getName()));
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		Log.info("Vault hooked successfully!");
		// checkConfig runs before loadVars so that the multiplier key exists when it is read.
		GlobalValues.checkConfig(this);
		data = getDataYml(); //  Loads the data file if needed.
		// getDataYml returns the object already loaded on the previous line, so the handler and
		// the data field share one configuration.
		th = new TaskHandler(getDataYml(), getConfig());
		Pm.registerEvents(th, this);
		Pm.registerEvents(new TaskItemNote(), this);
		instance = this;
		GlobalValues.loadVars(this);
		TaskManager.LoadTasks();
	}

	private boolean setupEconomy()
	{
		// Setup economy account
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		economy = rsp.getProvider();
		return economy != null;
    }

	public void reloadDataYml() {
		if (dataFile == null) {
			dataFile = new File(getDataFolder(), "data.yml");
		}
		data = YamlConfiguration.loadConfiguration(dataFile);
		// Values from the bundled data.yml resource become defaults, used only where the file on
		// disk has no value of its own.
		InputStream dataInput = this.getResource("data.yml");
		if (dataInput != null) {
			YamlConfiguration defaultDataInput = YamlConfiguration.loadConfiguration(dataInput);
			data.setDefaults(defaultDataInput);
		}
	}

	public FileConfiguration getDataYml() {
		if (data == null) {
			reloadDataYml();
		}
		return data;
	}

	public void saveDataYml() {
		// Nothing is saved when the file was never loaded, for example when the Vault hook failed
		// and onEnable returned early.
		if ((data == null) || (dataFile == null)) {
			return;
		}
		try {
			getDataYml().save(dataFile);
		} catch (IOException ex) {
			getLogger().log(Level.SEVERE, "Could not save config to " + dataFile, ex);
		}
	}
	// Called when the plugin is disabled/stopped. The saveData method should be executed.
	@Override
	public void onDisable() {
		// Writes the in-memory task data back to data.yml; without Vault, data was never loaded.
		if (data != null) {
			TaskManager.SaveTasks(data);
		}
		saveDataYml();
	}
}
