/*
 * Reads the ping field from the handle behind a v1_9_R2 CraftPlayer.
 */
package util.version;

import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Version_1_9 {
	public static int getPing(Player player) {
		return ((CraftPlayer) player).getHandle().ping;
	}
}
