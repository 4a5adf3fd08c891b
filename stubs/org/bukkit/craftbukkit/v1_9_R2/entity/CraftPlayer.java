package org.bukkit.craftbukkit.v1_9_R2.entity;

import net.minecraft.server.v1_9_R2.EntityPlayer;

import standin.StandInPlayer;
import standin.StandInServer;

/** Stand-in for the v1_9_R2 server's player: a stand-in player with the internal handle behind it. */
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
