/*
 * Declares only part of Bukkit's Server interface, and StandInServer implements this subset.
 */
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.util.CachedServerIcon;

/** Stand-in for the Bukkit API's Server: only the members this plug-in calls, with their real signatures. */
public interface Server {
	String getVersion();
	String getBukkitVersion();
	String getIp();
	String getName();
	String getServerName();
	String getServerId();
	String getMotd();
	String getShutdownMessage();
	int getPort();
	int getMaxPlayers();
	int getIdleTimeout();
	int getSpawnRadius();
	int getAmbientSpawnLimit();
	int getMonsterSpawnLimit();
	int getAnimalSpawnLimit();
	int getWaterAnimalSpawnLimit();
	int getTicksPerAnimalSpawns();
	int getTicksPerMonsterSpawns();
	int getViewDistance();
	long getConnectionThrottle();
	boolean isPrimaryThread();
	boolean getOnlineMode();
	boolean hasWhitelist();
	boolean getAllowEnd();
	boolean getAllowNether();
	boolean getAllowFlight();
	boolean isHardcore();
	boolean getGenerateStructures();
	GameMode getDefaultGameMode();
	CachedServerIcon getServerIcon();
	void shutdown();
	void reload();
	PluginManager getPluginManager();
	List<World> getWorlds();
	World getWorld(String name);
	World createWorld(WorldCreator creator);
	boolean unloadWorld(String name, boolean save);
	Collection<? extends Player> getOnlinePlayers();
	Player getPlayer(UUID id);
	OfflinePlayer getOfflinePlayer(UUID id);
	OfflinePlayer[] getOfflinePlayers();
	void banIP(String address);
	void unbanIP(String address);
	Set<String> getIPBans();
	Set<OfflinePlayer> getBannedPlayers();
	Set<OfflinePlayer> getWhitelistedPlayers();
	Set<OfflinePlayer> getOperators();
	ConsoleCommandSender getConsoleSender();
	boolean dispatchCommand(CommandSender sender, String commandLine);
}
