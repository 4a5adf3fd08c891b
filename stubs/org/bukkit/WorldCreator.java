package org.bukkit;

/** Stand-in for the Bukkit API's WorldCreator: only the members this plug-in calls. */
public class WorldCreator {
	private final String name;

	public WorldCreator(String name) {
		this.name = name;
	}

	public String name() {
		return name;
	}
}
