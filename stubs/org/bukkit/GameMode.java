package org.bukkit;

/** Stand-in for the Bukkit API's GameMode. */
public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
