/*
 * Checks getPing across the game versions StandInServer can report, and checks that
 * ServerProperties calls do nothing and create no server.properties.
 */
package util.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import main.Harness;
import serverproperties.ServerProperties;
import standin.StandInServer;

/** The ping read for the server's version, and ServerProperties switched off. */
public class VersionUtilitiesTest {
	@Test
	public void pingIsReadForVersionsFrom18To111() throws Exception {
		String[] versions = { "1.8.8", "1.9.4", "1.10.2", "1.11.2", "1.12.2" };
		// StandInServer gives 1.8 to 1.11 players a handle holding the ping, 42 here. A 1.12.2
		// player is a plain StandInPlayer, so getPing must give -1.
		int[] pings = { 42, 42, 42, 42, -1 };
		for (int i = 0; i < versions.length; i++) {
			Harness.folder("bukkit-version=" + versions[i]);
			StandInServer server = new StandInServer(Harness.folder);
			server.dispatchCommand(server.getConsoleSender(), "join Alice 42");
			VersionUtilities.setServer(server);
			assertEquals(versions[i], pings[i], VersionUtilities.getPing(server.getOnlinePlayers().iterator().next()));
		}
	}

	@Test
	public void serverPropertiesDoNothing() {
		ServerProperties.read();
		ServerProperties.write();
		ServerProperties.print();
		assertNull(ServerProperties.getProp("motd"));
		assertTrue(ServerProperties.getProperties().isEmpty());
		assertFalse(new File("server.properties").exists());
	}
}
