// Stand-in for the Bukkit API's ChatColor: the colours that the plugin names, as § codes.
package org.bukkit;

public enum ChatColor {
	GOLD('6'),
	BLUE('9'),
	GREEN('a'),
	RED('c'),
	YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	public static String stripColor(String input) {
		return input == null ? null : input.replaceAll("(?i)\u00A7[0-9a-fk-or]", "");
	}
}
