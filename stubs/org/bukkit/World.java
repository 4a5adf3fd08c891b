package org.bukkit;

import java.util.UUID;

/** Stand-in for the Bukkit API's World: only the members this plug-in calls. */
public interface World {
	String getName();
	UUID getUID();
	Location getSpawnLocation();
}
