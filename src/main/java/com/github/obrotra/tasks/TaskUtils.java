package com.github.obrotra.tasks;

public class TaskUtils {
	/*
	 * Formats names typed in code (like "IRON_SWORD") so that they can be used with messages most easily (like "Iron sword").
	 */
	public static String formatCodeName(String name) {
		// For example, "IRON_SWORD" becomes "Iron sword": the first part keeps its first letter,
		// and the rest is lowercased and joined with spaces.
		String[] parts = name.split("_");
		String result = "";
		for (String part:parts) {
			if (part.equalsIgnoreCase(parts[0])) {
				part = part.replace(part.substring(1), part.substring(1).toLowerCase());
				result += part;
			} else {
				part = part.toLowerCase();
				result += " " + part;
			}
		}
		return result;
	}
}
