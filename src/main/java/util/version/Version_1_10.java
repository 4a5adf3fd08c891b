/*
 * Reads the ping field from the handle behind a v1_10_R1 CraftPlayer.
 */
package util.version;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Version_1_10 {
	public static int getPing(Player player) {
		return ((CraftPlayer) player).getHandle().ping;
	}
}
