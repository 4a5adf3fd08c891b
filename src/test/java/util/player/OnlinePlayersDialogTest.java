/*
 * Tests the plug-in's calls for other code: getOnlinePlayerNames gives a name and UUID for each
 * online player, and showTeleportDialog moves a player to the one chosen in a dialog. The dialog
 * is opened from its own thread so the test can wait for it and then drive it on the event thread.
 */
package util.player;

import static main.Harness.edt;
import static main.Harness.find;
import static main.Harness.findAll;
import static main.Harness.start;
import static main.Harness.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JList;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Test;

import main.Harness;
import main.Main;
import standin.StandInServer;

/** The plug-in's public calls, getOnlinePlayerNames and showTeleportDialog. */
public class OnlinePlayersDialogTest {
	@After
	public void stop() {
		Harness.stop();
	}

	/** Shows the dialog for the player and chooses row 1 in it. */
	private static void teleport(final String title, final Player player, final StandInServer server) throws Exception {
		new Thread() {
			public void run() {
				Main.onlinePlayersDialog.showTeleportDialog(title, player, server);
			}
		}.start();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Main.onlinePlayersDialog.isShowing();
			}
		});
		assertEquals(title, Main.onlinePlayersDialog.getTitle());
		edt(new Runnable() {
			public void run() {
				// Both calls need row 1 to be Bob, the second player to join.
				findAll(Main.onlinePlayersDialog, JList.class).get(0).setSelectedIndex(1);
				find(Main.onlinePlayersDialog, JButton.class, "OK").doClick();
			}
		});
	}

	@Test
	public void eachCallMovesItsOwnPlayerToTheChosenOne() throws Exception {
		final StandInServer server = start();
		for (String name : new String[] { "Alice", "Bob", "Carol" })
			server.dispatchCommand(server.getConsoleSender(), "join " + name);
		final Player[] players = server.getOnlinePlayers().toArray(new Player[3]);
		final Main plugin = (Main) server.getPlugins()[0];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Entry 2 is checked for null as well, since the array can have three slots before
				// all of them are filled.
				return plugin.getOnlinePlayerNames().length == 3 && plugin.getOnlinePlayerNames()[2] != null;
			}
		});
		assertEquals("[Alice {" + players[0].getUniqueId() + "}, Bob {" + players[1].getUniqueId() + "}, Carol {" + players[2].getUniqueId() + "}]",
				Arrays.toString(plugin.getOnlinePlayerNames()));

		// Bob stands at 5, 70, 5 in the second world, the nether, away from spawn.
		Location bob = new Location(server.getWorlds().get(1), 5, 70, 5), spawn = players[0].getLocation();
		players[1].teleport(bob);
		teleport("Move Alice", players[0], server);
		assertEquals(bob, players[0].getLocation());
		// Alice goes back to spawn so that the second call can show that only Carol moves.
		players[0].teleport(spawn);
		teleport("Move Carol", players[2], server);
		assertArrayEquals(new Location[] { spawn, bob, bob }, new Location[] { players[0].getLocation(), players[1].getLocation(), players[2].getLocation() });
	}
}
