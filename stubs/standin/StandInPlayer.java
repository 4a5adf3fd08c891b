package standin;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * A player on the stand-in server (part of the stand-in for the game server): the UUID that an
 * offline-mode server gives the name, the address 127.0.0.1, the main world's spawn, health 20 and
 * the default game mode at joining; what the setters change is what the getters read.
 */
public class StandInPlayer implements Player {
	private final StandInServer server;
	private final String name;
	private final UUID uuid;
	private Location location;
	private double health = 20;
	private GameMode gameMode;

	public StandInPlayer(StandInServer server, String name) {
		this.server = server;
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.location = server.getWorlds().get(0).getSpawnLocation();
		this.gameMode = server.getDefaultGameMode();
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public String getCustomName() {
		return null;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public InetSocketAddress getAddress() {
		try {
			// no host name given: as for a real connection, getHostName() looks it up (localhost)
			return new InetSocketAddress(InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 }), 25565);
		} catch (UnknownHostException e) {
			throw new IllegalStateException(e);
		}
	}

	public Player getPlayer() {
		return server.getOnlinePlayers().contains(this) ? this : null;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public void kickPlayer(String message) {
		server.disconnect(this, name + " was kicked: " + message);
	}

	public void setWhitelisted(boolean value) {
		if (value)
			server.whitelist.add(name);
		else
			server.whitelist.remove(name);
	}

	public void setOp(boolean value) {
		if (value)
			server.operators.add(name);
		else
			server.operators.remove(name);
	}

	public boolean isOp() {
		return server.operators.contains(name);
	}

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}

	public boolean performCommand(String command) {
		return server.dispatchCommand(this, command);
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		this.gameMode = mode;
	}
}
