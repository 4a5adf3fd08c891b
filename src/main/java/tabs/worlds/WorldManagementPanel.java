/*
 * Lists the worlds the server has loaded and lets the user load or generate a world by name, or
 * unload the selected one. The comma-separated "worlds" property links the two actions to startup:
 * the constructor calls read() to load every name it holds, adding a world can record its name
 * there, and unloading removes the name again. After every change, update() rebuilds the list from
 * server.getWorlds(), not from the property.
 */
package tabs.worlds;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import lang.Language;

import main.Main;

import org.bukkit.Server;
import org.bukkit.WorldCreator;

import tabs.settings.SettingsWriter;

public class WorldManagementPanel extends JPanel{
	private static final long serialVersionUID = 1L;
	JList<String> worlds;
	JScrollPane sc_worlds;
	JButton add,rmv;
	Server server;
	public WorldManagementPanel(Server server) {
		this.server = server;
		// With no layout manager, each component shows only at the bounds set for it below.
		setLayout(null);
		setBackground(Color.white);
		worlds = new JList<String>();
		sc_worlds = new JScrollPane(worlds);
		add = new JButton("Add");
		rmv = new JButton("Remove");
		sc_worlds.setBounds(5, 5, 400, 600);
		add.setBounds(410,10,100,25);
		rmv.setBounds(410,40,100,25);
		add.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String res = JOptionPane.showInputDialog(Main.frame, "Choose a worldname (if not exsists, creates new world with worldgenerator in server.properties - else imports exsisting world)", "New world", JOptionPane.QUESTION_MESSAGE);
				// Cancelling the dialog does nothing. createWorld loads an existing world folder of
				// this name or generates a new one.
				if(res == null) return;
				server.createWorld(new WorldCreator(res));
				update();
				// The world is already loaded at this point, and the dialog only decides whether
				// its name goes into the "worlds" property so that read() loads it on a later
				// start.
				if(JOptionPane.showConfirmDialog(Main.frame, "Import this world automatically on startup?", "Autoimport", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE)==JOptionPane.YES_OPTION) {
					SettingsWriter.addPropertyValue("worlds", res);
				}
			}
		});
		rmv.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// A selected index of -1 means nothing is selected, so the handler warns and stops
				// before it unloads anything.
				if(worlds.getSelectedIndex() == -1) {
					NoItemSelected();
					return;
				}

				// The Yes/No answer becomes the save flag. The property is changed only if
				// unloadWorld reports success; on failure, an error is shown and the property is
				// left as it was.
				if(server.unloadWorld(worlds.getSelectedValue(),JOptionPane.showConfirmDialog(Main.frame, "Save the world before unloading?", "Unload", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE)==JOptionPane.YES_OPTION)) {
					// Rebuilds the "worlds" property without the unloaded name, e.g. "a,b,c" with
					// "b" selected gives "a,c". A fresh config has no such property yet.
					String prop = SettingsWriter.isPropetiySet("worlds") ? SettingsWriter.getProp("worlds").getString() : null;
					if(prop != null) {
						String[] values = prop.split(",");
						String finish = "";
						for(int i = 0 ; i<values.length ; i++) {
							// Empty entries are dropped along with the selected name, so ",a,,b"
							// split gives "", "a", "", "b" and, with "b" selected, finish becomes
							// "a".
							if(!values[i].isEmpty() && !values[i].equals(worlds.getSelectedValue())) {
								finish = finish.isEmpty() ? values[i] : finish + "," + values[i];
							}
						}
						SettingsWriter.getProp("worlds").set(finish);
					}
					JOptionPane.showMessageDialog(Main.frame, "Unload successfull.", "Yeah!", JOptionPane.INFORMATION_MESSAGE);
				}else {
					JOptionPane.showMessageDialog(Main.frame, "Could not unload the world.", "OH!", JOptionPane.ERROR_MESSAGE);
				}
				// Runs after both outcomes, so the list matches the server even when the unload
				// failed.
				update();
			}
		});
		this.add(sc_worlds);
		this.add(add);
		this.add(rmv);
		// read() runs first so that worlds loaded from the property already appear when update()
		// fills the list.
		read();
		update();
	}
	/**
	 * Loads every world named in the "worlds" property; does nothing if the property is unset or
	 * empty ("worlds=" is read back as a name without a value).
	 */
	public void read() {
		if(!SettingsWriter.isPropetiySet("worlds") || SettingsWriter.getProp("worlds").getString() == null) {
			return;
		}
		String[] worlds = SettingsWriter.getProp("worlds").getString().split(",");
		for(int i=0;i<worlds.length;i++) {
			if(!worlds[i].isEmpty())
				server.createWorld(new WorldCreator(worlds[i]));
		}
	}
	
	/**
	 * Copies each loaded world's name, in the server's order, into the list model, replacing its
	 * previous contents.
	 */
	public void update() {
		String[] worlds = new String[server.getWorlds().size()];
		for(int i=0;i<worlds.length;i++) {
			worlds[i] = server.getWorlds().get(i).getName();
		}
		this.worlds.setListData(worlds);
	}
	
	private void NoItemSelected() {
		JOptionPane.showMessageDialog(Main.frame, Language.getString("No world selected."), Language.getString("OH!"), JOptionPane.WARNING_MESSAGE);
	}
}
