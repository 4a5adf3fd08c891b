/*
 * Starts the plug-in through Harness and checks its main window: title, top-bar buttons, version
 * label, tab order and tray tooltip, what Update, Save, Reload and Stop do, and the answers to
 * closing. Closing is driven by the shared close runnable, queued with invokeLater because the
 * question dialog is modal, and answered from the test thread.
 */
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
import java.awt.TrayIcon;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import standin.StandInServer;
import tabs.general.GeneralPanel;

/** Enabling, the top bar, closing the window and disabling. */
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
		// start() writes an empty server.properties, and the label is expected to end with an
		// empty IP.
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

		// Choosing DE alone changes nothing visible: Save writes only the language line to
		// config.yml, the title stays English, and only the window built by Reload comes up in
		// German.
		find(Main.panel_settings, JComboBox.class, null).setSelectedItem("DE");
		click(find(Main.frame, JButton.class, "Save"));
		assertEquals("Save successfull.", answer(JOptionPane.OK_OPTION).getMessage());
		assertEquals("language=DE\n", new String(Files.readAllBytes(config().toPath()), "UTF-8"));
		assertEquals("Server control", Main.frame.getTitle());
		// reload() gives the frame from before the reload, which must be disposed, while the
		// server keeps running.
		assertFalse(Harness.reload().isDisplayable());
		assertEquals("Serversteuerung", Main.frame.getTitle());
		assertTrue(server.isRunning());
	}

	@Test
	public void stopDisablesThePlugin() throws Exception {
		StandInServer server = start();
		clickAndWait(find(Main.frame, JButton.class, "Stop"));
		// Stop ends the server, disposes the window and removes the tray icon, and config.yml
		// exists though Save was never clicked.
		assertFalse(server.isRunning());
		assertFalse(Main.frame.isDisplayable());
		assertEquals(0, SystemTray.getSystemTray().getTrayIcons().length);
		assertTrue(config().exists());
	}

	@Test
	public void aReloadEndsTheEarlierRefreshAndConsole() throws Exception {
		start();
		Thread refresh = Main.panel_activePlayers.update;
		GeneralPanel console = Main.panel_General;
		Harness.reload();
		// The old refresh thread gets two seconds to end; after that, text printed to System.out
		// must reach only the new General panel's console.
		refresh.join(2000);
		assertFalse(refresh.isAlive());
		System.out.println("after the reload");
		assertTrue(Main.panel_General.getOutputStreamTextField().getText().contains("after the reload"));
		assertFalse(console.getOutputStreamTextField().getText().contains("after the reload"));
	}

	/**
	 * Sends WINDOW_CLOSING rather than hiding the frame, so the window's own closing handler runs
	 * and asks its question.
	 */
	private static final Runnable close = new Runnable() {
		public void run() {
			Main.frame.dispatchEvent(new WindowEvent(Main.frame, WindowEvent.WINDOW_CLOSING));
		}
	};

	@Test
	public void afterNoTheTrayIconBringsBackAWindowThatStillRefreshes() throws Exception {
		StandInServer server = start();
		SwingUtilities.invokeLater(close);
		answer(JOptionPane.NO_OPTION);
		Thread.sleep(1100); // a while later, as a user would
		TrayIcon icon = SystemTray.getSystemTray().getTrayIcons()[0];
		// A left click on the tray icon shows the window again; the wait then proves its
		// active-players list still picks up a player who joins.
		icon.getMouseListeners()[0].mouseClicked(new MouseEvent(Main.frame, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
		server.dispatchCommand(server.getConsoleSender(), "join Zed");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Arrays.toString(Main.panel_activePlayers.onlinePlayersList.data).contains("Zed");
			}
		});
	}

	@Test
	public void closingAsksFirst() throws Exception {
		StandInServer server = start();
		SwingUtilities.invokeLater(close);
		// Cancel keeps the window, No hides it with the server running, and Yes stops the server
		// and disposes the window.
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
