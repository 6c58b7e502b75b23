// Stand-in for the Bukkit API's Server: its plugins, services and online players, no game.
package org.bukkit;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public class Server {

	private final File pluginFolder;
	private final PluginManager pluginManager = new PluginManager(this);
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, Player> players = new HashMap<String, Player>();

	/** Each plugin's data folder is pluginFolder/<plugin name>. */
	public Server(File pluginFolder) {
		this.pluginFolder = pluginFolder;
	}

	public File getPluginFolder() {
		return pluginFolder;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	/** A player comes online. */
	public void addPlayer(Player player) {
		players.put(player.getName().toLowerCase(), player);
	}

	/** The online player of that name, ignoring case, or null. */
	public Player getPlayerExact(String name) {
		return players.get(name.toLowerCase());
	}
}
