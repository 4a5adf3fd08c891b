/*
 * Declares only part of Bukkit's Player, which also extends HumanEntity among other interfaces.
 */
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/** Stand-in for the Bukkit API's Player: only the members this plug-in calls. */
public interface Player extends OfflinePlayer, CommandSender {
	String getName();
	String getDisplayName();
	String getCustomName();
	UUID getUniqueId();
	InetSocketAddress getAddress();
	Location getLocation();
	World getWorld();
	boolean teleport(Location location);
	double getHealth();
	void setHealth(double health);
	void kickPlayer(String message);
	void setOp(boolean value);
	boolean isOp();
	boolean performCommand(String command);
	GameMode getGameMode();
	void setGameMode(GameMode mode);
}
