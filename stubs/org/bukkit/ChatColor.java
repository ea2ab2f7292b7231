// Bukkit API stand-in, not the real server.
package org.bukkit;

public enum ChatColor {
	WHITE;

	@Override
	public String toString() {
		return "§f";
	}

	public static String translateAlternateColorCodes(char altChar, String text) {
		return text.replaceAll(java.util.regex.Pattern.quote("" + altChar) + "(?=[0-9a-fk-orA-FK-OR])", "§");
	}
}
