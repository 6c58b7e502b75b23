// Stand-in for the Bukkit API's YamlConfiguration: reads and writes YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** An empty configuration when the file is missing or can't be read, as on a server. */
	public static YamlConfiguration loadConfiguration(File file) {
		if (!file.exists()) {
			return new YamlConfiguration();
		}
		try (InputStream input = new FileInputStream(file)) {
			return loadConfiguration(input);
		} catch (IOException ex) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load " + file, ex);
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(InputStream input) {
		YamlConfiguration config = new YamlConfiguration();
		// Unlike Bukkit, which logs bad YAML and returns an empty configuration, this stub throws
		// a parse error from here, and a root that is not a map silently gives an empty
		// configuration.
		Object root = new Yaml().load(new InputStreamReader(input, StandardCharsets.UTF_8));
		if (root instanceof Map) {
			read((Map<?, ?>) root, config);
		}
		return config;
	}

	private static void read(Map<?, ?> map, ConfigurationSection section) {
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Map) {
				ConfigurationSection child = new ConfigurationSection();
				read((Map<?, ?>) value, child);
				value = child;
			}
			section.set(entry.getKey().toString(), value);
		}
	}

	private static Map<String, Object> write(ConfigurationSection section) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (String key : section.getKeys(false)) {
			Object value = section.get(key);
			map.put(key, value instanceof ConfigurationSection ? write((ConfigurationSection) value) : value);
		}
		return map;
	}

	@Override
	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(write(this), writer);
		}
	}
}
