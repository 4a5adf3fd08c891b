package net.minecraft.server.v1_11_R1;

/** Stand-in for the v1_11_R1 server's internal player: the ping field that the plug-in reads. */
public class EntityPlayer {
	public int ping;
}
