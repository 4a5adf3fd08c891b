package org.bukkit.plugin;

import org.bukkit.event.Listener;

/** Stand-in for the Bukkit API's PluginManager: only the members this plug-in calls. */
public interface PluginManager {
	Plugin[] getPlugins();
	void enablePlugin(Plugin plugin);
	void disablePlugin(Plugin plugin);
	void registerEvents(Listener listener, Plugin plugin);
}
