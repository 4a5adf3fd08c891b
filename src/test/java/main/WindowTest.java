package main;

import static main.Harness.answer;
import static main.Harness.click;
import static main.Harness.clickAndWait;
import static main.Harness.config;
import static main.Harness.dialog;
import static main.Harness.find;
import static main.Harness.start;
import static main.Harness.value;
import static main.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.SystemTray;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import standin.StandInServer;

/** Jobs 1, 3, 4 and 12: enabling, the top bar, closing the window and disabling. */
public class WindowTest {
	@After
	public void stop() {
		Harness.stop();
	}

	@Test
	public void enablingOpensTheWindowWithItsTabsAndTheTrayIcon() throws Exception {
		start();
		assertEquals("Server control", Main.frame.getTitle());
		for (String button : new String[] { "Reload", "Stop", "Update", "Save" })
			find(Main.frame, JButton.class, button);
		find(Main.frame, JLabel.class, "Server version: StandIn (MC: 1.11.2), Bukkit version: 1.11.2-R0.1-SNAPSHOT, IP: ");
		JTabbedPane tabs = find(Main.frame, JTabbedPane.class, null);
		String titles = "";
		for (int i = 0; i < tabs.getTabCount(); i++)
			titles += tabs.getTitleAt(i) + ",";
		assertEquals("General,Active players,Worlds,Server info,Settings,Plugins,", titles);
		assertEquals("Server control", SystemTray.getSystemTray().getTrayIcons()[0].getToolTip());
	}

	@Test
	public void topBarUpdatesSavesAndReloads() throws Exception {
		StandInServer server = start();
		server.dispatchCommand(server.getConsoleSender(), "join Alice");
		clickAndWait(find(Main.frame, JButton.class, "Update"));
		assertEquals("1", value(Main.panel_serverInfo, "Online players:"));

		click(find(Main.frame, JButton.class, "Save"));
		assertEquals("Save successfull.", answer(JOptionPane.OK_OPTION).getMessage());
		assertEquals("language=EN\n", new String(Files.readAllBytes(config().toPath()), "UTF-8"));

		final JFrame old = Main.frame;
		find(Main.panel_settings, JComboBox.class, null).setSelectedItem("DE");
		click(find(Main.frame, JButton.class, "Reload"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Main.frame != old && Main.frame != null && Main.frame.isShowing();
			}
		});
		assertFalse(old.isDisplayable());
		assertEquals("Serversteuerung", Main.frame.getTitle());
		assertTrue(server.isRunning());
	}

	@Test
	public void stopDisablesThePlugin() throws Exception {
		StandInServer server = start();
		clickAndWait(find(Main.frame, JButton.class, "Stop"));
		assertFalse(server.isRunning());
		assertFalse(Main.frame.isDisplayable());
		assertEquals(0, SystemTray.getSystemTray().getTrayIcons().length);
		assertTrue(config().exists());
	}

	@Test
	public void closingAsksFirst() throws Exception {
		StandInServer server = start();
		Runnable close = new Runnable() {
			public void run() {
				Main.frame.dispatchEvent(new WindowEvent(Main.frame, WindowEvent.WINDOW_CLOSING));
			}
		};
		SwingUtilities.invokeLater(close);
		assertEquals(JOptionPane.YES_NO_CANCEL_OPTION, answer(JOptionPane.CANCEL_OPTION).getOptionType());
		assertTrue(Main.frame.isVisible());
		SwingUtilities.invokeLater(close);
		answer(JOptionPane.NO_OPTION);
		assertFalse(Main.frame.isVisible());
		assertTrue(server.isRunning());
		SwingUtilities.invokeLater(close);
		answer(JOptionPane.YES_OPTION);
		assertFalse(server.isRunning());
		assertFalse(Main.frame.isDisplayable());
	}
}
