/*
 * Calls plug-in hooks and event handlers on whichever thread calls start, reload or
 * dispatchCommand, where a Bukkit server runs these on its main thread.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarFile;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.CachedServerIcon;

/**
 * The stand-in server: a plain stand-in for a Bukkit game server, not a rebuild of one. It reads
 * server.properties in its folder for what its getters report (bukkit-version chooses the game
 * version it reports, 1.11.2 by default), loads the plug-in jars in plugins/, keeps worlds,
 * players, IP bans, the whitelist and the operators in memory, fires the player events to the
 * enabled plug-ins' listeners and takes the commands join NAME [PING], quit NAME, list, say TEXT,
 * reload and stop, typed on standard input or dispatched.
 */
public class StandInServer implements Server, PluginManager {
	private final File folder;
	private final Properties properties = new Properties();
	private final List<World> worlds = new CopyOnWriteArrayList<World>();
	private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
	private final List<Player> online = new CopyOnWriteArrayList<Player>();
	private final Set<String> ipBans = new LinkedHashSet<String>();
	final Set<String> whitelist = new LinkedHashSet<String>();
	final Set<String> operators = new LinkedHashSet<String>();
	private final List<Plugin> plugins = new ArrayList<Plugin>();
	private final Map<Listener, Plugin> listeners = new LinkedHashMap<Listener, Plugin>();
	private final BlockingQueue<String> commands = new LinkedBlockingQueue<String>();
	private volatile boolean running = true;
	/**
	 * Until run is called, this is the thread that built the server, so isPrimaryThread holds
	 * there. In Bukkit only the server's own main thread counts.
	 */
	private Thread primaryThread = Thread.currentThread();
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			System.out.println(message);
		}
	};

	/** Runs the server in the working folder until it is stopped. */
	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer(new File("."));
		server.start();
		server.run(System.in);
		System.exit(0);
	}

	public StandInServer(File folder) throws IOException {
		this.folder = folder;
		File file = new File(folder, "server.properties");
		if (file.exists()) {
			InputStream in = new FileInputStream(file);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		}
		String level = setting("level-name", "world");
		for (String name : new String[] { level, level + "_nether", level + "_the_end" })
			worlds.add(new StandInWorld(name));
	}

	/** Loads every plug-in jar in plugins/, calls onLoad for all of them, then enables them. */
	public void start() {
		File[] jars = new File(folder, "plugins").listFiles();
		if (jars != null) {
			// Orders jars by file name only. Bukkit also orders plug-ins by their depend and
			// softdepend entries, which nothing here reads.
			Arrays.sort(jars);
			for (File jar : jars)
				if (jar.getName().endsWith(".jar"))
					load(jar);
		}
		for (Plugin plugin : plugins)
			try {
				plugin.onLoad();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		for (Plugin plugin : plugins)
			enablePlugin(plugin);
		System.out.println("Done: " + plugins.size() + " plug-ins on " + getVersion());
	}

	private void load(File jar) {
		try {
			JarFile file = new JarFile(jar);
			PluginDescriptionFile description;
			try {
				description = new PluginDescriptionFile(file.getInputStream(file.getEntry("plugin.yml")));
			} finally {
				file.close();
			}
			ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
			plugin.init(this, description, new File(new File(folder, "plugins"), description.getName()));
			plugins.add(plugin);
		} catch (Exception e) {
			System.out.println("Could not load " + jar + ": " + e);
		}
	}

	/** Takes the lines of the console and runs them on this thread until the server stops. */
	public void run(InputStream in) {
		primaryThread = Thread.currentThread();
		final BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		Thread console = new Thread(new Runnable() {
			public void run() {
				try {
					for (String line; (line = reader.readLine()) != null;)
						commands.add(line);
				} catch (IOException e) {}
			}
		}, "Console");
		console.setDaemon(true);
		console.start();
		while (running)
			try {
				String line = commands.poll(100, TimeUnit.MILLISECONDS);
				if (line != null && !line.trim().isEmpty())
					dispatchCommand(this.console, line);
			} catch (InterruptedException e) {
				return;
			}
	}

	public boolean isRunning() {
		return running;
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] args = commandLine.trim().split("\\s+");
		String text = commandLine.trim().substring(args[0].length()).trim();
		Player player = args.length > 1 ? getPlayerExact(args[1]) : null;
		if (args[0].equals("join") && args.length > 1 && player == null && args[1].matches("\\w{1,16}")
				&& (args.length == 2 || args[2].matches("\\d{1,9}"))) {
			connect(args[1], args.length > 2 ? Integer.parseInt(args[2]) : 0);
		} else if (args[0].equals("quit") && player != null) {
			disconnect(player, player.getName() + " left the game");
		} else if (args[0].equals("list")) {
			List<String> names = new ArrayList<String>();
			for (Player each : online)
				names.add(each.getName());
			sender.sendMessage("There are " + online.size() + " of a max of " + getMaxPlayers() + " players online: " + String.join(", ", names));
		} else if (args[0].equals("say") && !text.isEmpty()) {
			console.sendMessage("[" + sender.getName() + "] " + text);
			for (Player each : online)
				each.sendMessage("[" + sender.getName() + "] " + text);
		} else if (args[0].equals("reload")) {
			reload();
			sender.sendMessage("Reload complete.");
		} else if (args[0].equals("stop")) {
			shutdown();
		} else {
			sender.sendMessage("Unknown command or usage: " + commandLine + " (join NAME [PING], quit NAME, list, say TEXT, reload, stop)");
			return false;
		}
		return true;
	}

	private void connect(String name, int ping) {
		String version = gameVersion();
		StandInPlayer player;
		if (version.startsWith("1.8."))
			player = new org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer(this, name, ping);
		else if (version.startsWith("1.9."))
			player = new org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer(this, name, ping);
		else if (version.startsWith("1.10."))
			player = new org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer(this, name, ping);
		else if (version.startsWith("1.11."))
			player = new org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer(this, name, ping);
		else
			player = new StandInPlayer(this, name);
		players.put(name, player);
		// The player always gets in: unlike Bukkit, no whitelist, ban or max-players check runs,
		// and the login event cannot refuse the join.
		fire(new PlayerLoginEvent(player));
		online.add(player);
		System.out.println(name + " joined the game");
		fire(new PlayerJoinEvent(player));
	}

	void disconnect(Player player, String message) {
		if (online.contains(player)) {
			fire(new PlayerQuitEvent(player));
			online.remove(player);
			System.out.println(message);
		}
	}

	private void fire(Object event) {
		// Only public methods are searched and no priorities apply. Bukkit also registers
		// non-public @EventHandler methods and calls handlers by EventPriority.
		for (Map.Entry<Listener, Plugin> entry : new ArrayList<Map.Entry<Listener, Plugin>>(listeners.entrySet()))
			if (entry.getValue().isEnabled())
				for (Method method : entry.getKey().getClass().getMethods())
					if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
							&& method.getParameterTypes()[0].isInstance(event))
						try {
							method.invoke(entry.getKey(), event);
						} catch (Exception e) {
							e.printStackTrace();
						}
	}

	private Player getPlayerExact(String name) {
		for (Player player : online)
			if (player.getName().equalsIgnoreCase(name))
				return player;
		return null;
	}

	private String setting(String key, String fallback) {
		return properties.getProperty(key, fallback).trim();
	}

	private int number(String key, int fallback) {
		try {
			return Integer.parseInt(setting(key, String.valueOf(fallback)));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private boolean flag(String key, boolean fallback) {
		return Boolean.parseBoolean(setting(key, String.valueOf(fallback)));
	}

	private Set<OfflinePlayer> named(Set<String> names) {
		Set<OfflinePlayer> result = new LinkedHashSet<OfflinePlayer>();
		for (String name : names)
			if (players.containsKey(name))
				result.add(players.get(name));
		return result;
	}

	/** The game version this server reports, from the setting bukkit-version. */
	private String gameVersion() {
		return setting("bukkit-version", "1.11.2");
	}

	public String getVersion() {
		return "StandIn (MC: " + gameVersion() + ")";
	}

	public String getBukkitVersion() {
		return gameVersion() + "-R0.1-SNAPSHOT";
	}

	public String getIp() {
		return setting("server-ip", "");
	}

	public String getName() {
		return "StandIn";
	}

	public String getServerName() {
		return setting("server-name", "Unknown Server");
	}

	public String getServerId() {
		return setting("server-id", "unnamed");
	}

	public String getMotd() {
		return setting("motd", "A Minecraft Server");
	}

	public String getShutdownMessage() {
		return setting("shutdown-message", "Server closed");
	}

	public int getPort() {
		return number("server-port", 25565);
	}

	public int getMaxPlayers() {
		return number("max-players", 20);
	}

	public int getIdleTimeout() {
		return number("player-idle-timeout", 0);
	}

	public int getSpawnRadius() {
		return number("spawn-protection", 16);
	}

	public int getAmbientSpawnLimit() {
		return number("ambient-spawn-limit", 15);
	}

	public int getMonsterSpawnLimit() {
		return number("monster-spawn-limit", 70);
	}

	public int getAnimalSpawnLimit() {
		return number("animal-spawn-limit", 15);
	}

	public int getWaterAnimalSpawnLimit() {
		return number("water-animal-spawn-limit", 5);
	}

	public int getTicksPerAnimalSpawns() {
		return number("ticks-per-animal-spawns", 400);
	}

	public int getTicksPerMonsterSpawns() {
		return number("ticks-per-monster-spawns", 1);
	}

	public int getViewDistance() {
		return number("view-distance", 10);
	}

	public long getConnectionThrottle() {
		return number("connection-throttle", 4000);
	}

	public boolean isPrimaryThread() {
		return Thread.currentThread() == primaryThread;
	}

	public boolean getOnlineMode() {
		return flag("online-mode", true);
	}

	public boolean hasWhitelist() {
		return flag("white-list", false);
	}

	public boolean getAllowEnd() {
		return flag("allow-end", true);
	}

	public boolean getAllowNether() {
		return flag("allow-nether", true);
	}

	public boolean getAllowFlight() {
		return flag("allow-flight", false);
	}

	public boolean isHardcore() {
		return flag("hardcore", false);
	}

	public boolean getGenerateStructures() {
		return flag("generate-structures", true);
	}

	/** The gamemode setting, by number (0 to 3) or by name. */
	public GameMode getDefaultGameMode() {
		String mode = setting("gamemode", "0").toUpperCase();
		for (GameMode each : GameMode.values())
			if (each.name().equals(mode) || mode.equals(String.valueOf(each.ordinal())))
				return each;
		return GameMode.SURVIVAL;
	}

	/** The stand-in has no server-icon.png to serve. */
	public CachedServerIcon getServerIcon() {
		return null;
	}

	/** Disables every plug-in, then ends the server. */
	public void shutdown() {
		// Players stay in the online list and get no quit event, where a Bukkit server disconnects
		// them when it stops.
		if (running) {
			System.out.println("Stopping the server");
			for (Plugin plugin : plugins)
				disablePlugin(plugin);
			running = false;
		}
	}

	/** Disables every plug-in, then loads and enables them again from their jars. */
	public void reload() {
		for (Plugin plugin : plugins)
			disablePlugin(plugin);
		plugins.clear();
		start();
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public Plugin[] getPlugins() {
		return plugins.toArray(new Plugin[plugins.size()]);
	}

	public void enablePlugin(Plugin plugin) {
		try {
			((JavaPlugin) plugin).setEnabled(true);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void disablePlugin(Plugin plugin) {
		try {
			((JavaPlugin) plugin).setEnabled(false);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		listeners.values().removeAll(Collections.singleton(plugin));
	}

	/**
	 * Takes listeners of disabled plug-ins too, where Bukkit throws IllegalPluginAccessException.
	 * fire skips these listeners until their plug-in is enabled.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.put(listener, plugin);
	}

	public List<World> getWorlds() {
		return Collections.unmodifiableList(worlds);
	}

	/** The loaded world of that name, or null. */
	public World getWorld(String name) {
		for (World world : worlds)
			if (world.getName().equals(name))
				return world;
		return null;
	}

	/** Returns the loaded world of that name, or a new one. */
	public World createWorld(WorldCreator creator) {
		World world = getWorld(creator.name());
		if (world != null)
			return world;
		world = new StandInWorld(creator.name());
		worlds.add(world);
		System.out.println("Loaded world " + creator.name());
		return world;
	}

	/** Unloads a world, saved or not; false for an unknown name and for the main world. */
	public boolean unloadWorld(String name, boolean save) {
		// Unloads a world even with players in it and saves nothing. Bukkit refuses an occupied
		// world and fires a cancellable WorldUnloadEvent.
		for (World world : worlds)
			if (world.getName().equals(name) && world != worlds.get(0)) {
				System.out.println((save ? "Saved and unloaded world " : "Unloaded world ") + name);
				return worlds.remove(world);
			}
		return false;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return Collections.unmodifiableList(online);
	}

	public Player getPlayer(UUID id) {
		for (Player player : online)
			if (player.getUniqueId().equals(id))
				return player;
		return null;
	}

	/** A player who has joined since the start, online or not; the stand-in knows no others (null). */
	public OfflinePlayer getOfflinePlayer(UUID id) {
		// Bukkit never returns null here; it makes an OfflinePlayer for any UUID.
		for (StandInPlayer player : players.values())
			if (player.getUniqueId().equals(id))
				return player;
		return null;
	}

	public OfflinePlayer[] getOfflinePlayers() {
		return players.values().toArray(new OfflinePlayer[players.size()]);
	}

	public void banIP(String address) {
		ipBans.add(address);
	}

	public void unbanIP(String address) {
		ipBans.remove(address);
	}

	public Set<String> getIPBans() {
		return Collections.unmodifiableSet(new LinkedHashSet<String>(ipBans));
	}

	/** Players are banned by name with a server command, which the stand-in does not have. */
	public Set<OfflinePlayer> getBannedPlayers() {
		return new LinkedHashSet<OfflinePlayer>();
	}

	public Set<OfflinePlayer> getWhitelistedPlayers() {
		return named(whitelist);
	}

	public Set<OfflinePlayer> getOperators() {
		return named(operators);
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	/** A world of the stand-in server, kept in memory, its spawn at 0, 64, 0. */
	private static class StandInWorld implements World {
		private final String name;
		private final UUID uid = UUID.randomUUID();
		private final Location spawn;

		StandInWorld(String name) {
			this.name = name;
			this.spawn = new Location(this, 0, 64, 0);
		}

		public String getName() {
			return name;
		}

		public UUID getUID() {
			return uid;
		}

		public Location getSpawnLocation() {
			return spawn;
		}
	}
}
