/*
 * Shows the server's plug-ins in a scrollable list and, for the selected one, its name,
 * description and a set of buttons that act on it. Selecting a row stores the plug-in in
 * thisPlugin, which every button handler then uses. Clearing the selection nulls it and hides the
 * buttons, so the handlers only run while a plug-in is chosen. The enable button goes through the
 * server's plug-in manager and then calls update to recolour itself, while the other buttons call
 * the plug-in's own lifecycle and config methods directly.
 */
package tabs.plugins;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import lang.Language;

import main.Main;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public class PluginManagerPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	
	JScrollPane pane;
	JList<Plugin> list_plugins;
	JButton btn_enabled, btn_onLoad, btn_onEnable, btn_onDisable, btn_onSaveConfig, btn_onReloadConfig, btn_restart;
	JLabel name, discription;
	JButton btn_openDataFolder;
	
	/**
	 * The selected plug-in, or null when no row is selected; only the list's selection listener
	 * sets it.
	 */
	Plugin thisPlugin;
	Server server;
	
	public PluginManagerPanel(final Server server)
	{
		this.server = server;
		
		this.setBackground(Color.white);
		// With no layout manager, each child is placed by the absolute bounds set below, so the
		// panel needs roughly 1140 by 640 pixels of room.
		this.setLayout(null);
	
		
		// The list is filled once, from the array the plug-in manager returns at construction;
		// plug-ins loaded later do not appear.
		list_plugins = new JList<Plugin>(server.getPluginManager().getPlugins());
		pane = new JScrollPane(list_plugins);
		
		name = new JLabel(); discription = new JLabel();
		
		btn_openDataFolder = new JButton("Data folder...");
		btn_enabled = new JButton(Language.getString("window.tabs.plugins.button.enabled"));
		btn_onDisable = new JButton("onDisable()"); btn_onEnable = new JButton("onEnable()");
		btn_onLoad = new JButton("onLoad()"); btn_onReloadConfig = new JButton("onReloadConfig()");
		btn_onSaveConfig = new JButton("onSaveConfig()");
		btn_restart = new JButton("Restart");
		// All action buttons start hidden because thisPlugin stays null until a row is selected.
		btn_openDataFolder.setVisible(false);
		btn_enabled.setVisible(false); btn_onDisable.setVisible(false); btn_onEnable.setVisible(false);
		btn_onLoad.setVisible(false); btn_onReloadConfig.setVisible(false);
		btn_onSaveConfig.setVisible(false); btn_restart.setVisible(false);
		btn_enabled.setBackground(Color.green);
		
		// Java substitutes a default font when a family name matches no installed font, so in
		// practice only the bold style and size 30 take effect.
		name.setFont(new Font("HERE IS AN EASTEREGG IN THE CODE!", Font.BOLD, 30));
		
		
		btn_openDataFolder.setFocusable(false);
		btn_enabled.setFocusable(false); btn_onDisable.setFocusable(false); btn_onEnable.setFocusable(false);
		btn_onLoad.setFocusable(false); btn_onReloadConfig.setFocusable(false);
		btn_onSaveConfig.setFocusable(false); btn_restart.setFocusable(false);
		
		
		pane.setBounds(5, 5, 1130, 490);
		name.setBounds(10, 500, 875, 40); discription.setBounds(10, 535, 875, 25);
		btn_openDataFolder.setBounds(5, 610, 120, 25);
		btn_enabled.setBounds(1015, 500, 120, 30);
		btn_onDisable.setBounds(1015, 535, 120, 30); btn_onEnable.setBounds(1015, 570, 120, 30);
		btn_onLoad.setBounds(1015, 605, 120, 30);
		btn_onReloadConfig.setBounds(890, 535, 120, 30);
		btn_onSaveConfig.setBounds(890, 570, 120, 30);
		btn_restart.setBounds(890, 605, 120, 30);
		
		
		btn_openDataFolder.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// Without a desktop, or for a data folder that does not exist, getDesktop() or
				// open() throws something other than an IOException.
				try {
					Desktop.getDesktop().open(thisPlugin.getDataFolder());
				} catch (Exception e1) {
					JOptionPane.showMessageDialog(Main.frame, "This doesn't work on your PC", "Fail", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		btn_enabled.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// Toggles through the plug-in manager rather than the plug-in itself, so the
				// manager's enabled state changes and update can read it back.
				if(thisPlugin.isEnabled())
					server.getPluginManager().disablePlugin(thisPlugin);
				else
					server.getPluginManager().enablePlugin(thisPlugin);
				
				update();
			}
		});
		btn_onDisable.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				thisPlugin.onDisable();
			}
		});
		btn_onEnable.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				thisPlugin.onEnable();
			}
		});
		btn_onLoad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				thisPlugin.onLoad();
			}
		});
		btn_onReloadConfig.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				thisPlugin.reloadConfig();
			}
		});
		btn_onSaveConfig.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				thisPlugin.saveConfig();
			}
		});
		btn_restart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// Runs the lifecycle methods directly, in the order save, disable, load, enable;
				// the plug-in manager is not involved, so isEnabled and the enable button keep
				// their current state.
				thisPlugin.saveConfig(); thisPlugin.onDisable(); thisPlugin.onLoad();  thisPlugin.onEnable();	
			}
		});
		
		
		list_plugins.addListSelectionListener(new ListSelectionListener() {		
			public void valueChanged(ListSelectionEvent e)
			{
				// getSelectedIndex returns -1 when no row is selected, which resets the detail
				// area to its initial hidden state.
				if(list_plugins.getSelectedIndex() == -1)
				{
					thisPlugin = null;
					name.setText(null);
					discription.setText(null);
					btn_openDataFolder.setVisible(false);
					btn_enabled.setVisible(false); btn_onDisable.setVisible(false); btn_onEnable.setVisible(false);
					btn_onLoad.setVisible(false); btn_onReloadConfig.setVisible(false);
					btn_onSaveConfig.setVisible(false); btn_restart.setVisible(false);
				}else
				{
					thisPlugin = list_plugins.getSelectedValue();
					name.setText(thisPlugin.getName());
					discription.setText(thisPlugin.getDescription().getDescription());
					btn_openDataFolder.setVisible(true);
					btn_enabled.setVisible(true); btn_onDisable.setVisible(true); btn_onEnable.setVisible(true);
					btn_onLoad.setVisible(true); btn_onReloadConfig.setVisible(true);
					btn_onSaveConfig.setVisible(true); btn_restart.setVisible(true);
					// Brings the enable button's colour and label in line with the newly selected
					// plug-in.
					update();
				}
			}
		});
		
		
		this.add(pane);
		this.add(name); this.add(discription);
		this.add(btn_openDataFolder);
		this.add(btn_enabled);
		this.add(btn_onDisable); this.add(btn_onEnable);
		this.add(btn_onLoad);
		this.add(btn_onReloadConfig); this.add(btn_onSaveConfig);
		this.add(btn_restart);
	}
	
	/**
	 * Paints the enable button red with the disabled label, or green with the enabled label, to
	 * match thisPlugin's current state. It reads thisPlugin, and the shown callers run it only
	 * while a plug-in is selected.
	 */
	public void update()
	{
		if(thisPlugin.isEnabled() == false)
		{
			btn_enabled.setBackground(Color.red);
			btn_enabled.setText(Language.getString("window.tabs.plugins.button.disabled"));
		}else
		{
			btn_enabled.setBackground(Color.green);
			btn_enabled.setText(Language.getString("window.tabs.plugins.button.enabled"));
		}
	}
}
