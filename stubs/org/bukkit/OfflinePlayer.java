package org.bukkit;

import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API's OfflinePlayer: only the members this plug-in calls. */
public interface OfflinePlayer {
	String getName();
	Player getPlayer();
	void setWhitelisted(boolean value);
}
