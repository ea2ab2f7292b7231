// PermissionsEx stand-in, not the real plug-in: a chat prefix for each player.
package ru.tehkode.permissions.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class PermissionsEx {
	private static final Map<Player, User> users = new HashMap<>();

	public static User getUser(Player player) {
		return users.computeIfAbsent(player, key -> new User());
	}

	public static class User {
		private String prefix = "";

		public String getPrefix() {
			return prefix;
		}

		public void setPrefix(String prefix) {
			this.prefix = prefix;
		}
	}
}
