// Bukkit API stand-in, not the real server: the players and plug-in manager.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	// By lower-case name, in the order they joined; nobody leaves, so all are online.
	private final Map<String, Player> players = new LinkedHashMap<>();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void addPlayer(Player player) {
		players.put(player.getName().toLowerCase(), player);
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		return players.getOrDefault(name.toLowerCase(), new Player(name));
	}

	public OfflinePlayer[] getOfflinePlayers() {
		return players.values().toArray(new OfflinePlayer[0]);
	}
}
