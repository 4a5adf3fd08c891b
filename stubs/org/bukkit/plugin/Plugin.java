package org.bukkit.plugin;

import java.io.File;

/** Stand-in for the Bukkit API's Plugin: only the members this plug-in calls. */
public interface Plugin {
	File getDataFolder();
	PluginDescriptionFile getDescription();
	String getName();
	boolean isEnabled();
	void onLoad();
	void onEnable();
	void onDisable();
	void saveConfig();
	void reloadConfig();
}
