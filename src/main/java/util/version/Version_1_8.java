/*
 * Reads the ping field from the handle behind a v1_8_R3 CraftPlayer.
 */
package util.version;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Version_1_8 {
	public static int getPing(Player player) {
		return ((CraftPlayer) player).getHandle().ping;
	}
}
