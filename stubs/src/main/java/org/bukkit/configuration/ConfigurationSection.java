// Stand-in for the Bukkit API's ConfigurationSection: values under dotted paths, where a key that
// is missing falls back to the defaults.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

	protected final Map<String, Object> values = new LinkedHashMap<String, Object>();
	protected ConfigurationSection defaults;

	public Object get(String path) {
		int dot = path.indexOf('.');
		Object value = values.get(dot < 0 ? path : path.substring(0, dot));
		if (dot >= 0) {
			value = value instanceof ConfigurationSection ? ((ConfigurationSection) value).get(path.substring(dot + 1)) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/** Sets the value, making the sections on the way; null removes it. */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) {
				values.remove(path);
			} else {
				values.put(path, value);
			}
			return;
		}
		String key = path.substring(0, dot);
		if (!(values.get(key) instanceof ConfigurationSection)) {
			values.put(key, new ConfigurationSection());
		}
		((ConfigurationSection) values.get(key)).set(path.substring(dot + 1), value);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	/** The keys of this section, and with deep those of the sections under it as dotted paths. */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			keys.add(entry.getKey());
			if (deep && entry.getValue() instanceof ConfigurationSection) {
				for (String key : ((ConfigurationSection) entry.getValue()).getKeys(true)) {
					keys.add(entry.getKey() + "." + key);
				}
			}
		}
		return keys;
	}

	public void setDefaults(ConfigurationSection defaults) {
		this.defaults = defaults;
	}
}
