/*
 * Exercises the tray icon of a started plug-in: balloons for player events, and popup items
 * addressed by index (0 customize, 1 notifications, 3 window, 5 stop). balloon() polls the open
 * windows for a balloon with new text, remembers that text in the shared field last and hides the
 * window. menu() fires the event that an item's listeners expect and then drains the event queue.
 */
package main;

import static main.Harness.edt;
import static main.Harness.find;
import static main.Harness.start;
import static main.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;

import javax.swing.JCheckBox;

import org.junit.After;
import org.junit.Test;

import events.PlayerEventNotificationManager;
import standin.StandInServer;

/** The tray icon's balloons and its menu. */
public class TrayTest {
	@After
	public void stop() {
		Harness.stop();
	}

	/**
	 * Holds the labels of the balloon read last, across calls and tests, so a balloon still
	 * showing with that same text is not returned twice.
	 */
	private static String last = "";

	/** The caption and text of the next balloon; it is closed so that a queued one can show. */
	static String balloon() throws Exception {
		final Window[] balloon = new Window[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				for (Window window : Window.getWindows())
					if (window.getClass().getName().endsWith("Balloon") && window.isShowing() && !labels(window).equals(last)) {
						Thread.sleep(100);
						balloon[0] = window;
					}
				return balloon[0] != null;
			}
		});
		last = labels(balloon[0]);
		balloon[0].setVisible(false);
		return last;
	}

	static String labels(Container container) {
		String texts = "";
		for (Component each : container.getComponents())
			texts += each instanceof Label ? ((Label) each).getText() + "|" : each instanceof Container ? labels((Container) each) : "";
		return texts;
	}

	static void menu(final MenuItem item) throws Exception {
		edt(new Runnable() {
			public void run() {
				if (item instanceof CheckboxMenuItem) {
					CheckboxMenuItem box = (CheckboxMenuItem) item;
					// setState fires no item event by itself, so the flipped state is sent on by
					// hand as SELECTED or DESELECTED.
					box.setState(!box.getState());
					item.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, item, box.getState() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
				} else
					item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand()));
			}
		});
		edt(null);
	}

	@Test
	public void balloonsFollowTheMenuAndTheCustomizeDialog() throws Exception {
		StandInServer server = start();
		server.dispatchCommand(server.getConsoleSender(), "join Alice");
		assertEquals("Alice joined|Alice joined the game.|", balloon());

		menu(Main.playerevents.popup.getItem(0));
		PlayerEventNotificationManager customize = PlayerEventNotificationManager.getDefault();
		assertTrue(customize.isShowing());
		find(customize, JCheckBox.class, "logs in").doClick();
		find(customize, JCheckBox.class, "quits").doClick();
		server.dispatchCommand(server.getConsoleSender(), "join Bob");
		// With logs in ticked, the login balloon comes before the join balloon of the same player.
		assertEquals("Bob logged in|Bob logged in from 127.0.0.1.|", balloon());
		assertEquals("Bob joined|Bob joined the game.|", balloon());

		server.dispatchCommand(server.getConsoleSender(), "quit Bob");
		MenuItem notifications = Main.playerevents.popup.getItem(1);
		menu(notifications);
		assertFalse(Main.playerevents.popup.getItem(0).isEnabled());
		server.dispatchCommand(server.getConsoleSender(), "join Carol");
		menu(notifications);
		assertTrue(Main.playerevents.popup.getItem(0).isEnabled());
		find(customize, JCheckBox.class, "quits").doClick();
		server.dispatchCommand(server.getConsoleSender(), "quit Alice");
		// Alice's quit must be the next new balloon: Bob's quit came after the first click on
		// quits and Carol's join came with notifications off, and neither may show one.
		assertEquals("Alice quit|Alice left the game.|", balloon());
	}

	@Test
	public void menuTogglesRaisesAndStops() throws Exception {
		StandInServer server = start();
		MenuItem visible = Main.playerevents.popup.getItem(3);
		assertEquals("Hide window", visible.getLabel());
		menu(visible);
		assertFalse(Main.frame.isVisible());
		assertEquals("Show window", visible.getLabel());

		TrayIcon icon = SystemTray.getSystemTray().getTrayIcons()[0];
		// A right-button click on the icon leaves the hidden window hidden; only the left button
		// shows it.
		icon.getMouseListeners()[0].mouseClicked(new MouseEvent(Main.frame, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON3));
		assertFalse(Main.frame.isVisible());
		icon.getMouseListeners()[0].mouseClicked(new MouseEvent(Main.frame, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
		assertTrue(Main.frame.isVisible());
		edt(null);
		assertEquals("Hide window", visible.getLabel());

		menu(Main.playerevents.popup.getItem(5));
		assertFalse(server.isRunning());
	}
}
