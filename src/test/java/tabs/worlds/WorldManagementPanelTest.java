/*
 * Presses the Worlds tab's Add and Remove buttons and answers each dialog they open. The tests
 * check the listed worlds, the worlds setting of imported names, and which worlds load again after
 * a restart.
 */
package tabs.worlds;

import static main.Harness.answer;
import static main.Harness.click;
import static main.Harness.edt;
import static main.Harness.find;
import static main.Harness.rows;
import static main.Harness.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Test;

import main.Harness;
import main.Main;
import tabs.settings.SettingsWriter;

/** The Worlds tab, and the worlds setting that it keeps. */
public class WorldManagementPanelTest {
	@After
	public void stop() {
		Harness.stop();
	}

	/**
	 * The name prompt gets OK and the name. autoimport answers whether to import, and only YES
	 * puts the name in the worlds setting.
	 */
	private static void add(String name, int autoimport) throws Exception {
		click(find(Main.panel_worldmanagement, JButton.class, "Add"));
		answer(JOptionPane.OK_OPTION, name);
		answer(autoimport);
	}

	/** Removes the world, saved or not, and gives what the panel says of it. */
	private static Object remove(final String name, int save) throws Exception {
		// The selection is set on the event thread, as Swing requires, before Remove reads it.
		edt(new Runnable() {
			public void run() {
				Main.panel_worldmanagement.worlds.setSelectedValue(name, false);
			}
		});
		click(find(Main.panel_worldmanagement, JButton.class, "Remove"));
		answer(save);
		// The first answer chooses whether to save; this one closes the result message and returns
		// it.
		return answer(JOptionPane.OK_OPTION).getMessage();
	}

	private static String listed() {
		return rows(Main.panel_worldmanagement.worlds);
	}

	private static String setting() {
		return SettingsWriter.getProp("worlds").getString();
	}

	@Test
	public void worldsAreAddedRemovedAndImportedAtTheNextStart() throws Exception {
		start();
		assertEquals("world,world_nether,world_the_end,", listed());
		click(find(Main.panel_worldmanagement, JButton.class, "Remove"));
		assertEquals("No world is chosen.", answer(JOptionPane.OK_OPTION).getMessage());

		add("a", JOptionPane.YES_OPTION);
		add("b", JOptionPane.NO_OPTION);
		assertEquals("world,world_nether,world_the_end,a,b,", listed());
		assertEquals("a", setting());
		// world is the server's first world, which StandInServer.unloadWorld refuses, so the panel
		// reports a failure.
		assertEquals("Could not unload the world.", remove("world", JOptionPane.YES_OPTION));
		assertEquals("Unload successfull.", remove("world_nether", JOptionPane.NO_OPTION));
		assertEquals("Unload successfull.", remove("b", JOptionPane.YES_OPTION));
		assertEquals("world,world_the_end,a,", listed());
		assertEquals("a", setting());

		Harness.stop();
		Harness.restart();
		// world_nether loads again because the server always creates its three default worlds, and
		// a is imported from the setting; b is not.
		assertEquals("world,world_nether,world_the_end,a,", listed());
	}

	@Test
	public void removeOnAFreshConfigUnloadsAndSaysSo() throws Exception {
		start();
		assertEquals("Unload successfull.", remove("world_nether", JOptionPane.YES_OPTION));
		assertEquals("world,world_the_end,", listed());
		// Removing a world on a fresh config leaves no worlds setting behind.
		assertFalse(SettingsWriter.isPropetiySet("worlds"));
	}

	@Test
	public void worldsKeepsExactlyTheImportedNamesStillLoaded() throws Exception {
		start();
		for (String name : new String[] { "a", "b", "c" })
			add(name, JOptionPane.YES_OPTION);
		remove("a", JOptionPane.NO_OPTION);
		// Removing a drops it from the setting and keeps b,c in the order they were added.
		assertEquals("b,c", setting());
		Harness.stop();
		Harness.restart();
		assertEquals("world,world_nether,world_the_end,b,c,", listed());

		remove("b", JOptionPane.NO_OPTION);
		remove("c", JOptionPane.NO_OPTION);
		Harness.stop();
		Harness.restart();
		// With the last imported world removed, no extra world loads, and adding d starts the
		// setting afresh.
		assertEquals("world,world_nether,world_the_end,", listed());
		add("d", JOptionPane.YES_OPTION);
		assertEquals("d", setting());
		Harness.stop();
		Harness.restart();
		assertEquals("world,world_nether,world_the_end,d,", listed());
	}
}
