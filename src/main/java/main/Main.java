/*
 * Plugin entry point that reads settings and server properties while loading, then on enable
 * creates the tray listener and builds the control window on the Swing event thread. The window
 * has reload, stop, refresh and save buttons, a version line and six tabs whose panels are kept in
 * static fields so other classes can reach them. Static frame and do_update are shared with
 * PlayerEvents, whose tray menu shows, hides and stops through them. On disable it saves both
 * configuration sources and releases the tray icon, images, window and the player panel's thread.
 */
package main;

import events.PlayerEventNotificationManager;
import events.PlayerEvents;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

import lang.Language;

import org.bukkit.plugin.java.JavaPlugin;

import resources.ResourceLoader;

import serverproperties.ServerProperties;

import tabs.activePlayers.ActivePlayersPanel;
import tabs.general.GeneralPanel;
import tabs.info.ServerInfoPanel;
import tabs.plugins.PluginManagerPanel;
import tabs.settings.SettingsPanel;
import tabs.settings.SettingsWriter;
import tabs.worlds.WorldManagementPanel;

import util.player.OnlinePlayersDialog;
import util.version.VersionUtilities;

public class Main extends JavaPlugin {

	public static JFrame frame;
	private JButton btn_reload, btn_stop, btn_update, btn_save;
	private JLabel version;
	private JTabbedPane pane;

	public static GeneralPanel panel_General;
	public static ActivePlayersPanel panel_activePlayers;
	public static WorldManagementPanel panel_worldmanagement;
	public static ServerInfoPanel panel_serverInfo;
	public static SettingsPanel panel_settings;
	public static PluginManagerPanel panel_pluginmanager;

	/**
	 * Cleared by each stop path in the shown code, the stop button, the close dialog's Yes and the
	 * tray menu's stop, before the server shuts down; reload leaves it as it is.
	 */
	public static boolean do_update = false;
	public static OnlinePlayersDialog onlinePlayersDialog = new OnlinePlayersDialog();
	public static PlayerEvents playerevents;

	@Override
	public void onLoad() {
		// Setup must come before read, and the settings properties are registered after reading,
		// the same order reloadConfig repeats.
		SettingsWriter.setup(this);
		SettingsWriter.read();
		SettingsPanel.registerSettingsProperties();
		
		System.out.println(Language.getString("plugin.message.load"));
		ServerProperties.read();
		VersionUtilities.setServer(getServer());
	}

	@Override
	public void onEnable() {
		System.out.println(Language.getString("plugin.message.enable"));
		ResourceLoader.loadImages();
		
		// Created before the window so the frame's component listener can already call
		// setWindowVisble; its tray actions only reach Main.frame when clicked, after the frame
		// exists.
		playerevents = new PlayerEvents(this);
		// All window building runs later on the Swing event thread, so frame and the panels stay
		// null until this runnable has run.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame = new JFrame(Language.getString("window.title"));
				frame.setSize(1160, 750);
				frame.setResizable(false);
				frame.setLocationRelativeTo(null);
				frame.setLayout(null);
				frame.getContentPane().setBackground(Color.white);
				// The window does not close on its own; the windowClosing handler below chooses
				// what happens.
				frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
				frame.setIconImage(ResourceLoader.craftbukkit_logo);

				btn_reload = new JButton(Language.getString("window.button.reload"));
				btn_stop = new JButton(Language.getString("window.button.stop"));
				btn_update = new JButton(Language.getString("window.button.update"));
				btn_save = new JButton("Save");
				version = new JLabel(Language.getString("window.string.server_version") + ": " + getServer().getVersion() + ", "
									 + Language.getString("window.string.bukkit_version") + ": " + getServer().getBukkitVersion() + ", "
									 + Language.getString("window.string.ip") + ": " + getServer().getIp());
				pane = new JTabbedPane();

				btn_reload.setBounds(5, 5, 100, 25);
				btn_stop.setBounds(110, 5, 100, 25);
				btn_update.setBounds(215, 5, 100, 25);
				btn_save.setBounds(1050, 5, 100, 25);
				// Version, Bukkit version and address are read once here; the refresh button
				// rebuilds the same text.
				version.setBounds(330, 5, 900, 25);
				pane.setBounds(5, 45, 1145, 670);
				
				frame.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosing(WindowEvent e) {
						// Yes saves server.properties and stops the server. No only hides the
						// window, which the tray icon can restore, and the refresh goes on. Cancel
						// or dismissing the dialog changes nothing.
						int res = JOptionPane.showConfirmDialog(frame, Language.getString("window.message.shutdown.question"), Language.getString("window.message.shutdown.title"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
						if (res == JOptionPane.YES_OPTION) {
							do_update = false;
							ServerProperties.write();
							frame.dispose();
							getServer().shutdown();
						} else if (res == JOptionPane.NO_OPTION) {
							frame.setVisible(false);
						}
					}
				});
				// Each show or hide of the frame, including the tray toggle and the No choice on
				// close, updates the tray item's label to match.
				frame.addComponentListener(new ComponentListener() {
					public void componentShown(ComponentEvent e) {
						playerevents.setWindowVisble(true);
					}
					public void componentResized(ComponentEvent e) {}
					public void componentMoved(ComponentEvent e) {}
					public void componentHidden(ComponentEvent e) {
						playerevents.setWindowVisble(false);
					}
				});
				btn_reload.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The configuration is reread and this window disposed before the server
						// reloads.
						reloadConfig();
						frame.dispose();
						getServer().reload();
					}
				});
				btn_stop.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						do_update = false;
						getServer().shutdown();
					}
				});
				// Refreshes only the version line, the general, active players and server info
				// panels; the world, settings and plugin tabs are not touched.
				btn_update.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						version.setText(Language.getString("window.string.server_version") + ": " + getServer().getVersion() + ", "
								 + Language.getString("window.string.bukkit_version") + ": " + getServer().getBukkitVersion() + ", "
								 + Language.getString("window.string.ip") + ": " + getServer().getIp());
						panel_General.update(getServer());
						panel_activePlayers.updateAll();
						panel_serverInfo.update();
					}
				});
				btn_save.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Writes both the plugin settings and server.properties through the
						// saveConfig override below.
						saveConfig();
						JOptionPane.showMessageDialog(frame, "Save successfull.", "Yeah!", JOptionPane.INFORMATION_MESSAGE);
					}
				});

				// Each panel is stored in a static field before it is added, so other classes and
				// onDisable reach the same instances.
				panel_General = new GeneralPanel(getServer());
				panel_worldmanagement = new WorldManagementPanel(getServer());
				panel_activePlayers = new ActivePlayersPanel(getServer());
				panel_serverInfo = new ServerInfoPanel(getServer());
				panel_settings = new SettingsPanel();
				panel_pluginmanager = new PluginManagerPanel(getServer());

				pane.addTab(Language.getString("window.tabs.general.title"), panel_General);
				pane.addTab(Language.getString("window.tabs.activeplayers.title"), panel_activePlayers);
				pane.addTab("Worlds", panel_worldmanagement);
				pane.addTab(Language.getString("window.tabs.serverinfo.title"), panel_serverInfo);
				pane.addTab(Language.getString("window.tabs.settings.title"), panel_settings);
				pane.addTab(Language.getString("window.tabs.plugins.title"), panel_pluginmanager);

				frame.add(btn_reload);
				frame.add(btn_stop);
				frame.add(btn_update);
				frame.add(btn_save);
				frame.add(version);
				frame.add(pane);
				
				try {
					// The system look and feel is set after the components exist, so each existing
					// window tree has to be restyled explicitly; a failure is printed and the
					// default look stays.
					UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
					SwingUtilities.updateComponentTreeUI(frame);
					SwingUtilities.updateComponentTreeUI(onlinePlayersDialog);
					SwingUtilities.updateComponentTreeUI(PlayerEventNotificationManager.getDefault());
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (UnsupportedLookAndFeelException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Showing the frame fires componentShown, which gives the tray item its first
				// label.
				frame.setVisible(true);
				frame.toFront();
			}
		});
	}

	@Override
	public void onDisable() {
		// Persists the settings and server properties before anything is torn down.
		this.saveConfig();
		ResourceLoader.unloadImages();
		// Removes the tray icon, after which a player event reaching the old handlers would find
		// trayIcon null.
		playerevents.dispose();
		frame.dispose();
		// This instance's refresh and console end here, even where a newer instance has set
		// do_update again.
		panel_activePlayers.update.interrupt();
		// Points System.out at the general panel's console stream before the disable message, so
		// that message goes there.
		System.setOut(panel_General.console);
		System.out.println(Language.getString("plugin.message.disable"));
	}
	
	public String[] getOnlinePlayerNames() {
		// Callers get the same array the player list holds, so changing it changes the list's
		// data.
		return panel_activePlayers.onlinePlayersList.data;
	}
	
	@Override
	public void saveConfig() {
		SettingsWriter.write();
		ServerProperties.write();
	}
	
	/**
	 * The reload button calls this, so both sources are reread before the server reload, and the
	 * settings that the file lacks get their defaults again.
	 */
	@Override
	public void reloadConfig() {
		SettingsWriter.read();
		SettingsPanel.registerSettingsProperties();
		ServerProperties.read();
	}
}
