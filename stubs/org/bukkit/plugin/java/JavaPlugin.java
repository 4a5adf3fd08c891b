package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for the Bukkit API's JavaPlugin: the Plugin members, and init and setEnabled, which
 * the stand-in server calls as a server's plug-in loader does.
 */
public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private boolean enabled;

	public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
	}

	public final Server getServer() {
		return server;
	}

	public final File getDataFolder() {
		return dataFolder;
	}

	public final PluginDescriptionFile getDescription() {
		return description;
	}

	public final String getName() {
		return description.getName();
	}

	public final boolean isEnabled() {
		return enabled;
	}

	/** Changes the state and calls onEnable or onDisable, as a server's plug-in loader does. */
	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled)
				onEnable();
			else
				onDisable();
		}
	}

	public void onLoad() {}

	public void onEnable() {}

	public void onDisable() {}

	/** The real API keeps a config.yml here; no plug-in on the stand-in server uses one. */
	public void saveConfig() {}

	public void reloadConfig() {}

	@Override
	public String toString() {
		return description.getFullName();
	}
}
