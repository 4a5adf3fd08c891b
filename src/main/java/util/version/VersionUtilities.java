/*
 * Returns a player's ping by choosing the Version_1_x class whose CraftBukkit package matches the
 * server's Bukkit version. setServer must run before getPing, and any version other than 1.8 to
 * 1.11 yields -1.
 */
package util.version;

import org.bukkit.Server;
import org.bukkit.entity.Player;

public class VersionUtilities {
	private static Server server;
	
	public static void setServer(Server s) {
		server = s;
	}
	
	public static int getPing(Player player) {
		if(getVersionID() == 11)
			return Version_1_11.getPing(player);
		else if(getVersionID() == 10)
			return Version_1_10.getPing(player);
		else if(getVersionID() == 9)
			return Version_1_9.getPing(player);
		else if(getVersionID() == 8)
			return Version_1_8.getPing(player);
		else
			return -1;
	}
	
	/**
	 * Maps the start of the version string to a number; for example, a version beginning "1.9"
	 * gives 9.
	 */
	private static int getVersionID() {
		String version = server.getBukkitVersion();
		if(version.startsWith("1.11"))
			return 11;
		else if(version.startsWith("1.10"))
			return 10;
		else if(version.startsWith("1.9"))
			return 9;
		else if(version.startsWith("1.8"))
			return 8;
		else
			return -1;
	}
}
