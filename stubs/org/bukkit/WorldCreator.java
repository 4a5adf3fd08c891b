package org.bukkit;

/** Stand-in for the Bukkit API's WorldCreator: only the members this plug-in calls. */
public class WorldCreator {
	private final String name;

	public WorldCreator(String name) {
		if (name == null)
			throw new IllegalArgumentException("World name cannot be null");
		this.name = name;
	}

	public String name() {
		return name;
	}
}
