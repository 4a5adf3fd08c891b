package org.bukkit.command;

/** Stand-in for the Bukkit API's CommandSender: only the members this plug-in calls. */
public interface CommandSender {
	String getName();
	void sendMessage(String message);
}
