package net.minecraft.server.v1_8_R3;

/** Stand-in for the v1_8_R3 server's internal player: the ping field that the plug-in reads. */
public class EntityPlayer {
	public int ping;
}
