/*
 * Checks the settings file SettingsWriter keeps in the data folder: a language saved from the UI
 * applies after a restart, hand edits survive a reload, and each line is parsed by its type and
 * written back in a fixed order.
 */
package tabs.settings;

import static main.Harness.answer;
import static main.Harness.choose;
import static main.Harness.click;
import static main.Harness.clickAndWait;
import static main.Harness.config;
import static main.Harness.find;
import static main.Harness.findAll;
import static main.Harness.rows;
import static main.Harness.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Test;

import main.Harness;
import main.Main;
import serverproperties.Property;
import tabs.plugins.PluginManagerPanel;

/** The language setting, and the settings file that SettingsWriter keeps. */
public class SettingsTest {
	@After
	public void stop() {
		Harness.stop();
	}

	@Test
	public void languageIsKeptInTheDataFolderAndInForceAtTheNextStart() throws Exception {
		start();
		find(Main.panel_settings, JComboBox.class, null).setSelectedItem("DE");
		click(find(Main.frame, JButton.class, "Save"));
		// The title is still English after saving, because the new language applies only from the
		// next start.
		answer(JOptionPane.OK_OPTION);
		// The file must hold exactly one line, language=DE.
		assertEquals("[language=DE]", Files.readAllLines(config().toPath()).toString());
		assertEquals("Server control", Main.frame.getTitle());

		Harness.stop();
		Harness.restart();
		// After the restart every checked label must be German, and the combo box must show DE
		// again.
		assertEquals("Serversteuerung", Main.frame.getTitle());
		find(Main.frame, JButton.class, "Neu laden");
		JTabbedPane tabs = find(Main.frame, JTabbedPane.class, null);
		assertEquals("Allgemein", tabs.getTitleAt(0));
		assertEquals("Alle Spieler", find(Main.panel_activePlayers, JTabbedPane.class, null).getTitleAt(0));
		assertEquals("Anpassen...", Main.playerevents.popup.getItem(0).getLabel());
		assertEquals("Fenster verstecken", Main.playerevents.popup.getItem(3).getLabel());
		assertEquals("DE", find(Main.panel_settings, JComboBox.class, null).getSelectedItem());
	}

	@Test
	public void aHandEditIsInForceAfterReloadAndStaysInTheFile() throws Exception {
		start();
		// Replaces the whole file and drops the language line, as a hand edit made while the
		// plug-in runs would.
		Files.write(config().toPath(), "worlds=zeta\n".getBytes(StandardCharsets.UTF_8));
		Harness.reload();
		assertTrue(rows(findAll(Main.panel_worldmanagement, JList.class).get(0)).contains("zeta,"));
		// The rewritten file keeps the edited line first and writes the missing language back
		// after it as EN.
		assertEquals("[worlds=zeta, language=EN]", Files.readAllLines(config().toPath()).toString());

		Files.write(config().toPath(), "language=DE\n".getBytes(StandardCharsets.UTF_8));
		PluginManagerPanel plugins = Main.panel_pluginmanager;
		choose(findAll(plugins, JList.class).get(0), 0);
		clickAndWait(find(plugins, JButton.class, "onReloadConfig()"));
		clickAndWait(find(plugins, JButton.class, "onSaveConfig()"));
		// With onReloadConfig run before onSaveConfig, the saved file must be exactly language=DE:
		// the edit is kept and no worlds line is left.
		assertEquals("[language=DE]", Files.readAllLines(config().toPath()).toString());
	}

	@Test
	public void linesAreReadAsTheirTypesAndWrittenBack() throws Exception {
		Harness.folder();
		Main plugin = new Main();
		plugin.init(null, null, new java.io.File(Harness.folder, "plugins/ServerDesk"));
		SettingsWriter.setup(plugin);
		// Covers these cases: a boolean, an int, text, no '=', an empty value, a number beyond
		// int, and a value with a second '='.
		Files.write(config().toPath(), "flag=true\ncount=12\nname=Alice\nbare\nempty=\nhuge=99999999999\npair=a=b\n".getBytes(StandardCharsets.UTF_8));
		SettingsWriter.setup(plugin);
		SettingsWriter.read();
		assertTrue(SettingsWriter.getProp("flag").getBoolean());
		assertEquals(12, SettingsWriter.getProp("count").getInteger());
		assertEquals("Alice", SettingsWriter.getProp("name").getString());
		List<Integer> ids = new ArrayList<Integer>();
		for (String name : new String[] { "flag", "count", "name", "bare", "empty", "huge", "pair" })
			ids.add(SettingsWriter.getProp(name).getID());
		// The expected IDs are 3 for a boolean, 2 for an int, 1 for text and 0 for no value.
		// 99999999999 exceeds int, so huge counts as text (1).
		assertEquals(Arrays.asList(3, 2, 1, 0, 0, 1, 1), ids);
		assertEquals("a", SettingsWriter.getProp("pair").getString());

		assertFalse(SettingsWriter.add(new Property("count", 5)));
		assertTrue(SettingsWriter.add(new Property("more", 5)));
		// Keys are matched with case, so Name does not find name.
		assertNull(SettingsWriter.getProp("Name"));
		assertFalse(SettingsWriter.isPropetiySet("missing"));
		SettingsWriter.addPropertyValue("list", "x");
		SettingsWriter.addPropertyValue("list", "y");
		// Values added to one key are joined with commas (x,y), while bare, which had no value,
		// just gets z.
		SettingsWriter.addPropertyValue("bare", "z");
		SettingsWriter.write();
		// After writing, empty loses its '=', pair keeps only a, and added keys follow in the
		// order they were added, with bare after list.
		assertEquals("[flag=true, count=12, name=Alice, empty, huge=99999999999, pair=a, more=5, list=x,y, bare=z]",
				Files.readAllLines(config().toPath()).toString());
	}
}
