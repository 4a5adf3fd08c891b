/*
 * Registers itself with the server as an event listener and puts an icon with a popup menu in the
 * system tray. The menu can stop the server, show or hide Main.frame, open the notification
 * settings dialog and switch all notifications on or off. The join, quit and login handlers show a
 * tray message only when the master checkbox and that event's checkbox in the settings dialog are
 * both selected. The icon relies on ResourceLoader images already being loaded, and Main's frame
 * listener keeps the show or hide menu label in step with the window.
 */
package events;

import java.awt.AWTException;
import java.awt.CheckboxMenuItem;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.TrayIcon.MessageType;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import lang.Language;

import main.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import resources.ResourceLoader;

public class PlayerEvents implements Listener {
	private TrayIcon trayIcon;
	public PopupMenu popup;
	private MenuItem stop, visible, customize_notifications;
	private CheckboxMenuItem show_notifications;
	
	public PlayerEvents(final Main plugin) {
		// After this call the server routes player join, quit and login events to the
		// @EventHandler methods below.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		popup = new PopupMenu();
		stop = new MenuItem(Language.getString("trayicon.popup.stop_server"));
		// Left without a label here; setWindowVisble gives it one when Main's component listener
		// sees the frame shown or hidden.
		visible = new MenuItem();
		// This master switch starts checked, and it works together with the dialog's checkboxes,
		// which start with join and quit on and login off.
		show_notifications = new CheckboxMenuItem(Language.getString("trayicon.popup.show_notifications"), true);
		customize_notifications = new MenuItem(Language.getString("trayicon.popup.customize_notifications"));
		stop.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// do_update is cleared before the shutdown, as the close dialog's Yes and the stop
				// button also do.
				Main.do_update = false;
				Main.frame.dispose();
				plugin.getServer().shutdown();
			}
		});
		visible.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Flips the window's visibility; the label of this item then changes through
				// Main's component listener, not here.
				Main.frame.setVisible(!Main.frame.isVisible());
			}
		});
		customize_notifications.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				PlayerEventNotificationManager.openDefaultDialog();
			}
		});
		show_notifications.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Unchecking the master switch only greys out the settings item; an already open
				// dialog stays open.
				customize_notifications.setEnabled(e.getStateChange() == ItemEvent.SELECTED);
			}
		});
		popup.add(customize_notifications);
		popup.add(show_notifications);
		popup.addSeparator();
		popup.add(visible);
		popup.addSeparator();
		popup.add(stop);
		// Needs ResourceLoader.loadImages to have run, which Main.onEnable does before it creates
		// this object; the logo is scaled to 15 by 15 pixels.
		trayIcon = new TrayIcon(ResourceLoader.craftbukkit_logo.getScaledInstance(15, 15, 0),
								Language.getString("trayicon.tooltip"),
								popup);
		trayIcon.addMouseListener(new MouseListener() {
			@Override
			public void mouseReleased(MouseEvent e) {}
			@Override
			public void mousePressed(MouseEvent e) {}
			@Override
			public void mouseExited(MouseEvent e) {}
			@Override
			public void mouseEntered(MouseEvent e) {}
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only the left button restores and raises the window; other buttons do nothing
				// here.
				if (e.getButton() == MouseEvent.BUTTON1) {
					Main.frame.setVisible(true);
					Main.frame.toFront();
				}
			}
		});
		// If the tray rejects the icon with an AWTException, the error is dropped and the menu and
		// handlers are still built but nothing is shown.
		try {
			SystemTray.getSystemTray().add(trayIcon);
		} catch (AWTException e1) {}
	}

	/**
	 * The label offers the opposite action: a visible window gets the hide text and a hidden one
	 * the show text.
	 */
	public void setWindowVisble(boolean isWindowVisible) {
		if (isWindowVisible)
			visible.setLabel(Language.getString("trayicon.popup.hide_window"));
		else
			visible.setLabel(Language.getString("trayicon.popup.show_window"));
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		// For example, with the master switch checked but the dialog's join box cleared, joins
		// show nothing while quits still do.
		if (show_notifications.getState() && PlayerEventNotificationManager.getDefault().show_join.isSelected())
			trayIcon.displayMessage(Language.getString("event.player.notification.short.joined", e.getPlayer()),
					Language.getString("event.player.notification.joined", e.getPlayer()), MessageType.INFO);
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		if (show_notifications.getState() && PlayerEventNotificationManager.getDefault().show_quit.isSelected())
			trayIcon.displayMessage(Language.getString("event.player.notification.short.quit", e.getPlayer()),
				Language.getString("event.player.notification.quit", e.getPlayer()), MessageType.INFO);
	}

	@EventHandler
	public void onPlayerLogin(PlayerLoginEvent e) {
		// Login starts unchecked in the dialog, so these messages appear only after the user
		// enables them.
		if (show_notifications.getState() && PlayerEventNotificationManager.getDefault().show_login.isSelected())
			trayIcon.displayMessage(Language.getString("event.player.notification.short.logged_in", e.getPlayer()),
					Language.getString("event.player.notification.logged_in", e.getPlayer()), MessageType.INFO);
	}

	/**
	 * Called from Main.onDisable. trayIcon is null afterwards, and the handlers dereference it.
	 */
	public void dispose() {
		SystemTray.getSystemTray().remove(trayIcon);
		trayIcon = null;
	}
}
