/*
 * Checks the Server info tab against server.properties values and the Plugins tab against a second
 * plug-in, Recorder, whose lifecycle and config calls append to the shared calls string. The
 * plugins test builds its own folder with Recorder's jar before restart() adds the ServerDesk jar
 * and starts the server.
 */
package tabs.plugins;

import static main.Harness.answer;
import static main.Harness.choose;
import static main.Harness.click;
import static main.Harness.clickAndWait;
import static main.Harness.find;
import static main.Harness.findAll;
import static main.Harness.start;
import static main.Harness.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.After;
import org.junit.Test;

import main.Harness;
import main.Main;
import standin.StandInServer;

/** The Server info and Plugins tabs. */
public class PluginsAndServerInfoTest {
	static String calls = "";

	/** A second plug-in on the server, which notes its calls. */
	public static class Recorder extends JavaPlugin {
		public void onLoad() {
			calls += "load,";
		}

		public void onEnable() {
			calls += "enable,";
		}

		public void onDisable() {
			calls += "disable,";
		}

		public void saveConfig() {
			calls += "save,";
		}

		public void reloadConfig() {
			calls += "reload,";
		}
	}

	@After
	public void stop() {
		Harness.stop();
	}

	@Test
	public void serverInfoShowsTheServersValues() throws Exception {
		// Each line goes into server.properties; gamemode=1 is expected to read as CREATIVE.
		StandInServer server = start("motd=Hello there", "max-players=5", "gamemode=1", "white-list=true", "view-distance=7");
		find(Main.panel_serverInfo, javax.swing.JLabel.class, "Hello there");
		assertEquals("5", value(Main.panel_serverInfo, "Max. players:"));
		assertEquals("CREATIVE", value(Main.panel_serverInfo, "Default game mode:"));
		assertEquals("true", value(Main.panel_serverInfo, "Whitelist:"));
		assertEquals("7", value(Main.panel_serverInfo, "View distance:"));
		assertEquals("3", value(Main.panel_serverInfo, "Worlds:"));
		server.dispatchCommand(server.getConsoleSender(), "join Alice");
		// Alice is made operator after the tab was filled, so the count shows only after Update.
		server.getOnlinePlayers().iterator().next().setOp(true);
		clickAndWait(find(Main.frame, JButton.class, "Update"));
		assertEquals("1", value(Main.panel_serverInfo, "Operators:"));
	}

	@Test
	public void pluginsAreListedAndControlled() throws Exception {
		Harness.folder();
		Harness.jar("Recorder", Recorder.class.getName());
		StandInServer server = Harness.restart();
		PluginManagerPanel panel = Main.panel_pluginmanager;
		JList<?> list = findAll(panel, JList.class).get(0);
		// Recorder is the first row, shown as name v version from its plugin.yml.
		assertEquals("Recorder v1.0", list.getModel().getElementAt(0).toString());
		// Restart is hidden before any row is chosen.
		assertFalse(find(panel, JButton.class, "Restart").isVisible());
		choose(list, 0);
		assertEquals("Recorder", panel.name.getText());
		assertEquals("Recorder for the tests", panel.discription.getText());
		Plugin recorder = server.getPlugins()[0];

		// Cleared after start-up, so only the calls made by the buttons below are counted.
		calls = "";
		// The toggle first shows Enabled; clicking it disables Recorder and turns it red, clicking
		// Disabled enables it again.
		clickAndWait(find(panel, JButton.class, "Enabled"));
		assertFalse(recorder.isEnabled());
		assertEquals(Color.red, panel.btn_enabled.getBackground());
		clickAndWait(find(panel, JButton.class, "Disabled"));
		assertTrue(recorder.isEnabled());
		assertEquals("Enabled", panel.btn_enabled.getText());
		for (String button : new String[] { "onDisable()", "onEnable()", "onLoad()", "onReloadConfig()", "onSaveConfig()", "Restart" })
			clickAndWait(find(panel, JButton.class, button));
		// Trace: the two toggles give disable,enable; the next five buttons give disable, enable,
		// load, reload and save; Restart alone adds save,disable,load,enable.
		assertEquals("disable,enable,disable,enable,load,reload,save,save,disable,load,enable,", calls);

		click(find(panel, JButton.class, "Data folder..."));
		assertEquals("This doesn't work on your PC", answer(JOptionPane.OK_OPTION).getMessage());
	}
}
