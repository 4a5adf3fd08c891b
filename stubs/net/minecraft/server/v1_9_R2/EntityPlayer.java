package net.minecraft.server.v1_9_R2;

/** Stand-in for the v1_9_R2 server's internal player: the ping field that the plug-in reads. */
public class EntityPlayer {
	public int ping;
}
