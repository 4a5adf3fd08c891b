package org.bukkit.craftbukkit.v1_11_R1.entity;

import net.minecraft.server.v1_11_R1.EntityPlayer;

import standin.StandInPlayer;
import standin.StandInServer;

/** Stand-in for the v1_11_R1 server's player: a stand-in player with the internal handle behind it. */
public class CraftPlayer extends StandInPlayer {
	private final EntityPlayer handle = new EntityPlayer();

	public CraftPlayer(StandInServer server, String name, int ping) {
		super(server, name);
		handle.ping = ping;
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
