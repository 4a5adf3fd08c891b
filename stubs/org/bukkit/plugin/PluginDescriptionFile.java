package org.bukkit.plugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Bukkit API's PluginDescriptionFile: the top-level "key: value" lines of a
 * plugin.yml (main, name, version, description).
 */
public final class PluginDescriptionFile {
	private final Map<String, String> values = new HashMap<String, String>();

	/**
	 * Reads only top-level lines, not YAML. A missing name, main or version stays null here, where
	 * Bukkit throws InvalidDescriptionException.
	 */
	public PluginDescriptionFile(InputStream stream) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
		for (String line; (line = reader.readLine()) != null;) {
			int colon = line.indexOf(':');
			if (colon > 0 && !line.startsWith(" ") && !line.startsWith("#"))
				values.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim().replaceAll("^[\"']|[\"']$", ""));
		}
	}

	public String getName() {
		return values.get("name");
	}

	public String getVersion() {
		return values.get("version");
	}

	public String getMain() {
		return values.get("main");
	}

	public String getDescription() {
		return values.get("description");
	}

	public String getFullName() {
		return getName() + " v" + getVersion();
	}
}
