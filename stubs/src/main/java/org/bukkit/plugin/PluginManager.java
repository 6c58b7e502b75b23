// Stand-in for the Bukkit API's PluginManager: loads a plugin from its jar by plugin.yml, enables
// and disables it, and hands each event to the @EventHandler methods registered for it.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final Server server;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	private static class Handler {
		final JavaPlugin plugin;
		final Listener listener;
		final Method method;

		Handler(JavaPlugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
		}
	}

	public PluginManager(Server server) {
		this.server = server;
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	/**
	 * Loads the plugin in a jar (or a classes folder) with a class loader of its own: plugin.yml
	 * names it and its main class.
	 */
	public JavaPlugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader());
		URL descriptionUrl = loader.findResource("plugin.yml");
		if (descriptionUrl == null) {
			throw new IllegalArgumentException(file + " has no plugin.yml");
		}
		YamlConfiguration description;
		try (InputStream input = descriptionUrl.openStream()) {
			description = YamlConfiguration.loadConfiguration(input);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader).newInstance();
		return addPlugin(plugin, description.getString("name"), loader);
	}

	/** Adds a plugin under its name, with its data folder in the server's plugin folder. */
	public JavaPlugin addPlugin(JavaPlugin plugin, String name, ClassLoader loader) {
		plugin.init(server, new PluginDescriptionFile(name), new File(server.getPluginFolder(), name), loader);
		plugins.put(name, plugin);
		return plugin;
	}

	public void enablePlugin(JavaPlugin plugin) {
		if (!plugin.isEnabled()) {
			plugin.setEnabled(true);
		}
	}

	/** Runs onDisable and drops the plugin's listeners. */
	public void disablePlugin(JavaPlugin plugin) {
		if (plugin.isEnabled()) {
			plugin.setEnabled(false);
			for (Iterator<Handler> it = handlers.iterator(); it.hasNext();) {
				if (it.next().plugin == plugin) {
					it.remove();
				}
			}
		}
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	/** Hands the event to every registered handler whose parameter fits it. */
	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (InvocationTargetException ex) {
					handler.plugin.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + handler.plugin.getDescription().getName(), ex.getCause());
				} catch (IllegalAccessException ex) {
					throw new IllegalStateException(ex);
				}
			}
		}
	}
}
