/*
 * Checks the General tab: its Add and Remove buttons for the IP ban list and the whitelist, the
 * rows shown after Update, and the console field that runs commands and shows server output.
 * button() picks the first or second button with a given text in component order, so index 0
 * serves the IP ban list and 1 the whitelist.
 */
package tabs.general;

import static main.Harness.answer;
import static main.Harness.click;
import static main.Harness.choose;
import static main.Harness.clickAndWait;
import static main.Harness.find;
import static main.Harness.findAll;
import static main.Harness.rows;
import static main.Harness.showing;
import static main.Harness.start;
import static main.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;

import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Test;

import main.Harness;
import main.Main;
import standin.StandInServer;

/** The General tab's lists of IP bans and whitelisted players, and its console. */
public class GeneralPanelTest {
	@After
	public void stop() {
		Harness.stop();
	}

	/** The Add or Remove button of the first (0) or the second (1) list. */
	private static JButton button(String text, int list) {
		List<JButton> found = new ArrayList<JButton>();
		for (JButton each : findAll(Main.panel_General, JButton.class))
			if (text.equals(each.getText()))
				found.add(each);
		return found.get(list);
	}

	@Test
	public void bansAndWhitelistAreAddedListedAndRemoved() throws Exception {
		StandInServer server = start();
		GeneralPanel panel = Main.panel_General;
		JList<?> banned = findAll(panel, JList.class).get(0), whitelist = findAll(panel, JList.class).get(1);
		JButton update = find(Main.frame, JButton.class, "Update");
		server.dispatchCommand(server.getConsoleSender(), "join Bob");
		server.dispatchCommand(server.getConsoleSender(), "join Carol");
		// Carol is taken as the second online player, which the test expects to follow join order;
		// she then quits and is offline.
		Player bob = server.getOnlinePlayers().iterator().next(), carol = server.getOnlinePlayers().toArray(new Player[2])[1];
		server.dispatchCommand(server.getConsoleSender(), "quit Carol");

		// For each list: Bob's UUID is accepted through a question dialog, Cancel leaves no dialog
		// behind, and a bad entry gets No player is chosen.
		for (int i = 0; i < 2; i++) {
			click(button("Add", i));
			assertEquals(JOptionPane.QUESTION_MESSAGE, answer(JOptionPane.OK_OPTION, bob.getUniqueId().toString()).getMessageType());
			click(button("Add", i));
			answer(JOptionPane.CANCEL_OPTION);
			assertNull(showing());
			// not a UUID, and (for the IP ban) a player who is offline
			click(button("Add", i));
			answer(JOptionPane.OK_OPTION, i == 0 ? carol.getUniqueId().toString() : "Carol");
			assertEquals("No player is chosen.", answer(JOptionPane.OK_OPTION).getMessage());
		}
		click(button("Add", 1));
		// Carol is offline, yet her UUID can still be whitelisted.
		answer(JOptionPane.OK_OPTION, carol.getUniqueId().toString());
		clickAndWait(update);
		clickAndWait(update);
		// Expected rows: Bob's IP alone, since Carol's ban was refused, and both names on the
		// whitelist.
		assertEquals("127.0.0.1,", rows(banned));
		assertEquals("Bob,Carol,", rows(whitelist));

		// Remove with no row chosen answers with the same no-player message on both lists.
		for (JButton remove : new JButton[] { button("Remove", 0), button("Remove", 1) }) {
			click(remove);
			assertEquals("No player is chosen.", answer(JOptionPane.OK_OPTION).getMessage());
		}
		choose(banned, 0);
		clickAndWait(button("Remove", 0));
		assertTrue(server.getIPBans().isEmpty());
		// Row 1 goes before row 0, so row 0 still holds Bob whether or not the list has changed
		// between the removals.
		choose(whitelist, 1);
		clickAndWait(button("Remove", 1));
		choose(whitelist, 0);
		clickAndWait(button("Remove", 1));
		assertTrue(server.getWhitelistedPlayers().isEmpty());
		clickAndWait(update);
		assertEquals("", rows(banned) + rows(whitelist));
	}

	@Test
	public void consoleRunsCommandsAndShowsWhatTheServerPrints() throws Exception {
		start();
		final GeneralPanel panel = Main.panel_General;
		panel.getInputStreamTextField().setText("join Alice");
		panel.getInputStreamTextField().postActionEvent();
		panel.getInputStreamTextField().setText("list");
		panel.getInputStreamTextField().postActionEvent();
		// Each posted action runs the text as a server command and empties the field.
		assertEquals("", panel.getInputStreamText());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The output console must show the join message and the list answer, one per line.
				return panel.getOutputStreamTextField().getText().contains("Alice joined the game\nThere are 1 of a max of 20 players online: Alice\n");
			}
		});
	}
}
