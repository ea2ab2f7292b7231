// Bukkit API stand-in, not the real server: a player, whose messages print as "[NAME] message".
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player implements OfflinePlayer, CommandSender {
	private final String name;
	public String displayName;
	public boolean op;
	public Player killer;

	public Player(String name) {
		this.name = name;
		this.displayName = name;
	}

	public String getName() {
		return name;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	// Only an operator has permissions.
	public boolean hasPermission(String permission) {
		return op;
	}

	public Player getKiller() {
		return killer;
	}
}
