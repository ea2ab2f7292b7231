// Bukkit API stand-in, not the real server.
package org.bukkit;

public interface OfflinePlayer {
	String getName();
}
