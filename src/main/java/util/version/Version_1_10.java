package util.version;

import net.minecraft.server.v1_10_R1.EntityPlayer;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Reads the ping field through the v1_10_R1 classes, used only for 1.10 servers.
 */
public class Version_1_10 {
	public static int getPing(Player player) {
		CraftPlayer cplayer = (CraftPlayer) player;
		EntityPlayer epalyer = cplayer.getHandle();
		return epalyer.ping;
	}
}
