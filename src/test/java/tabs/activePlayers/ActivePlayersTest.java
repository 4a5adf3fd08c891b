/*
 * Drives the Active players tab of a started plug-in: the list of all online players, one list per
 * world, the chosen player's details and the controls that act on that player. join() runs the
 * console join command, waits until the panel's player slots match the server, then selects the
 * tab and the first row, so later actions go to that player. act() clicks without waiting, because
 * the click opens a modal dialog, and answers it with OK.
 */
package tabs.activePlayers;

import static main.Harness.answer;
import static main.Harness.click;
import static main.Harness.clickAndWait;
import static main.Harness.edt;
import static main.Harness.find;
import static main.Harness.findAll;
import static main.Harness.showing;
import static main.Harness.start;
import static main.Harness.value;
import static main.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Test;

import main.Harness;
import main.Main;
import standin.StandInServer;

/** The lists of players, their details and the actions on the chosen one. */
public class ActivePlayersTest {
	private StandInServer server;

	@After
	public void stop() {
		Harness.stop();
	}

	private Player join(String name) throws Exception {
		server.dispatchCommand(server.getConsoleSender(), "join " + name);
		final PlayerListPanel all = Main.panel_activePlayers.onlinePlayersList;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// the player is set in its slot after the row's text
				Player[] listed = all.getOnlinePlayers();
				return listed != null && listed.length == server.getOnlinePlayers().size() && listed[0] != null;
			}
		});
		edt(new Runnable() {
			public void run() {
				find(Main.frame, JTabbedPane.class, null).setSelectedIndex(1);
				findAll(all, JList.class).get(0).setSelectedIndex(0);
			}
		});
		// Returns the first player in the server's order, which is the joined one only while a
		// single player is online; each test joins once.
		return server.getOnlinePlayers().iterator().next();
	}

	/** The rows of the list; the slots of players in other worlds stay null. */
	private static String listed(PlayerListPanel panel) {
		List<String> rows = new ArrayList<String>(Arrays.asList(panel.data));
		// Drops the null slots, so a world list without players reads [] and one with Alice reads
		// [Alice {uuid}].
		rows.removeAll(Collections.singleton(null));
		return rows.toString();
	}

	/** Clicks, and gives the message of the dialog that the click opens, answered with OK. */
	private static Object act(AbstractButton button) throws Exception {
		click(button);
		return answer(JOptionPane.OK_OPTION).getMessage();
	}

	@Test
	public void listsFollowThePlayersAndShowTheChosenOne() throws Exception {
		server = start();
		// The word after the name becomes the ping: the Ping row reads 30 while the account name
		// is Alice.
		final Player alice = join("Alice 30");
		final PlayerListPanel all = Main.panel_activePlayers.onlinePlayersList;
		final PlayerListPanel world = Main.panel_activePlayers.worldPlayersList.get(0), nether = Main.panel_activePlayers.worldPlayersList.get(1);
		assertEquals(alice.getUniqueId().toString(), value(all, "UUID:"));
		assertEquals("Alice", value(all, "Account name:"));
		assertEquals("X:0, Y: 64, Z: 0, Direction: 0, 0, 1 @ world", value(all, "Location:"));
		assertEquals("30", value(all, "Ping:"));
		assertFalse(find(all, JCheckBox.class, "OP").isSelected());
		assertEquals("Survival", findAll(all, JComboBox.class).get(0).getSelectedItem());
		BufferedImage hearts = new BufferedImage(450, 50, BufferedImage.TYPE_INT_RGB);
		find(all, HealthRenderer.class, null).paint(hearts.getGraphics());
		// For a new player the pixel at x 430, y 20 of the 450 by 50 drawing is expected in the
		// heart red 200, 30, 30.
		assertEquals(new Color(200, 30, 30).getRGB(), hearts.getRGB(430, 20));

		assertEquals("[Alice {" + alice.getUniqueId() + "}]", listed(world));
		// Moving Alice to the second world must move her row from the first world's list to the
		// nether list without any click on Update.
		alice.teleport(new Location(server.getWorlds().get(1), 1, 2, 3));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return listed(world).equals("[]") && listed(nether).equals("[Alice {" + alice.getUniqueId() + "}]");
			}
		});
		server.dispatchCommand(server.getConsoleSender(), "quit Alice");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return listed(all).equals("[]") && listed(nether).equals("[]");
			}
		});
		// After two more seconds of refreshing, the tab still holds three world lists and four
		// player list panels, the three plus the all-players list.
		Thread.sleep(2000);
		assertEquals(3, Main.panel_activePlayers.worldPlayersList.size());
		assertEquals(4, findAll(Main.panel_activePlayers, PlayerListPanel.class).size());
	}

	@Test
	public void actionsChangeTheChosenPlayer() throws Exception {
		server = start();
		PlayerListPanel all = Main.panel_activePlayers.onlinePlayersList;
		for (String button : new String[] { "Kick", "Ban IP", "Unban IP", "Whitelist", "Unwhitelist", "Kill", "Run", "Send", "Teleport to spawn", "Teleport" })
			assertEquals("No player is chosen.", act(find(all, JButton.class, button)));
		assertEquals("No player is chosen.", act(find(all, JCheckBox.class, "OP")));

		Player alice = join("Alice");
		act(find(all, JButton.class, "Ban IP"));
		assertEquals("[127.0.0.1]", server.getIPBans().toString());
		assertEquals("The IP 127.0.0.1 of Alice is no longer banned.", act(find(all, JButton.class, "Unban IP")));
		assertTrue(server.getIPBans().isEmpty());
		act(find(all, JButton.class, "Whitelist"));
		assertEquals(1, server.getWhitelistedPlayers().size());
		act(find(all, JButton.class, "Unwhitelist"));
		assertTrue(server.getWhitelistedPlayers().isEmpty());
		clickAndWait(find(all, JCheckBox.class, "OP"));
		assertTrue(alice.isOp());

		JTextField command = findAll(all, JTextField.class).get(0), message = findAll(all, JTextField.class).get(1);
		// An empty command field opens no dialog; a command that works keeps its text, one that
		// fails clears it.
		clickAndWait(find(all, JButton.class, "Run"));
		assertNull(showing());
		command.setText("/say hi");
		assertEquals("Alice ran the command.", act(find(all, JButton.class, "Run")));
		assertEquals("/say hi", command.getText());
		command.setText("dance");
		assertEquals("The command of Alice failed.", act(find(all, JButton.class, "Run")));
		assertEquals("", command.getText());
		// An empty message opens no dialog, and a sent one clears the field.
		clickAndWait(find(all, JButton.class, "Send"));
		assertNull(showing());
		message.setText("hello");
		act(find(all, JButton.class, "Send"));
		assertEquals("", message.getText());

		findAll(all, JTextField.class).get(2).setText("10");
		findAll(all, JTextField.class).get(3).setText("70");
		// Fields 2, 3 and 4 are x, y and z; with z still empty Teleport does nothing, with -5 it
		// moves Alice to block 10 70 -5.
		clickAndWait(find(all, JButton.class, "Teleport"));
		assertNull(showing());
		findAll(all, JTextField.class).get(4).setText("-5");
		act(find(all, JButton.class, "Teleport"));
		assertEquals("10 70 -5", alice.getLocation().getBlockX() + " " + alice.getLocation().getBlockY() + " " + alice.getLocation().getBlockZ());
		final JComboBox<?> mode = findAll(all, JComboBox.class).get(0), worlds = findAll(all, JComboBox.class).get(1);
		edt(new Runnable() {
			public void run() {
				// Picking a world in the combo box moves Alice there at once, keeping x 10.
				worlds.setSelectedItem("world_nether");
			}
		});
		assertEquals("world_nether 10", alice.getWorld().getName() + " " + alice.getLocation().getBlockX());
		// Once the nether is unloaded the end becomes world index 1, so Teleport to spawn is
		// expected to land on the end's spawn.
		server.unloadWorld("world_nether", false);
		edt(new Runnable() {
			public void run() {
				worlds.setSelectedItem("world_the_end");
			}
		});
		assertEquals("world_the_end", alice.getWorld().getName());
		act(find(all, JButton.class, "Teleport to spawn"));
		assertEquals(server.getWorlds().get(1).getSpawnLocation(), alice.getLocation());
		// invokeLater, not edt, since the game-mode change opens a modal dialog that the test
		// answers next.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				mode.setSelectedIndex(1);
			}
		});
		assertEquals("Alice is in creative mode now.", answer(JOptionPane.OK_OPTION).getMessage());
		assertEquals(GameMode.CREATIVE, alice.getGameMode());

		HealthRenderer hearts = find(all, HealthRenderer.class, null);
		// The hover at x 95, a paint and a click at the same point are expected together to set
		// the health to 5.
		for (int id : new int[] { MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_MOVED })
			hearts.dispatchEvent(new MouseEvent(hearts, id, 0, 0, 95, 20, 0, false));
		edt(null);
		hearts.paint(new BufferedImage(450, 50, BufferedImage.TYPE_INT_RGB).getGraphics());
		hearts.dispatchEvent(new MouseEvent(hearts, MouseEvent.MOUSE_CLICKED, 0, 0, 95, 20, 1, false, MouseEvent.BUTTON1));
		assertEquals(5, alice.getHealth(), 0);
		act(find(all, JButton.class, "Kill"));
		assertEquals(0, alice.getHealth(), 0);

		// A cancelled kick leaves Alice online; OK with the reason bye kicks her and shows the
		// kick text built from that reason.
		click(find(all, JButton.class, "Kick"));
		answer(JOptionPane.CANCEL_OPTION);
		assertTrue(server.getOnlinePlayers().contains(alice));
		click(find(all, JButton.class, "Kick"));
		answer(JOptionPane.OK_OPTION, "bye");
		assertEquals("Alice was kicked: bye", answer(JOptionPane.OK_OPTION).getMessage());
		assertFalse(server.getOnlinePlayers().contains(alice));
	}
}
