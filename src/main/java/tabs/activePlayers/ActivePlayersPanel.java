/*
 * Shows a tabbed panel with one player list for all online players and one per world present at
 * construction. A background thread keeps every list refreshed once a second while Main.do_update
 * stays true.
 */
package tabs.activePlayers;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import lang.Language;

import main.Main;

import org.bukkit.Server;

public class ActivePlayersPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	
	public PlayerListPanel onlinePlayersList;
	public ArrayList<PlayerListPanel> worldPlayersList;
	
	public JTabbedPane pane;
	
	/**
	 * Sets Main.do_update to true before looping, so the loop ends only when other code clears
	 * that flag.
	 */
	public Thread update = new Thread(new Runnable() {

		@Override
		public void run() {
			Main.do_update = true;
			updater();
		}
		
	});
	
	private Server server;
	
	public ActivePlayersPanel(Server s) {
		this.server = s;
		
		setLayout(new BorderLayout());
		setBackground(Color.white);
		
		onlinePlayersList = new PlayerListPanel(s, Language.getString("window.tabs.activeplayers.all_players"), null, true);
		
		worldPlayersList = new ArrayList<PlayerListPanel>();
		loadWorldList();
		
		pane = new JTabbedPane();
		pane.addTab(onlinePlayersList.getName(), onlinePlayersList);
		
		for(PlayerListPanel plp : worldPlayersList)
		pane.addTab(plp.getName(), plp);
		
		add(pane, BorderLayout.CENTER);
		
		// Started last, once worldPlayersList and the tabs exist, because updateAll walks that
		// list.
		update.start();
	}
	
	public void loadWorldList() {
		// One list per world, in getWorlds order, named after the world.
		for(int i = 0; i < this.server.getWorlds().size(); i++)
			worldPlayersList.add(new PlayerListPanel(this.server, this.server.getWorlds().get(i).getName(), this.server.getWorlds().get(i), false));
	}
	
	/**
	 * Repeats in a loop, one update a second, until Main.do_update is false or the sleep is
	 * interrupted.
	 */
	public void updater() { /** Executed asynchronously. **/
		updateAll();
		
		while(Main.do_update) {
			try {
				Thread.sleep(1000);
				updateAll();
			} catch (InterruptedException e) {
				return;
			}
		}
		update.interrupt();
	}
	
	/**
	 * Refreshes the lists built in the constructor; it adds none.
	 */
	public void updateAll() {
		onlinePlayersList.update();
		
		for(PlayerListPanel plp : worldPlayersList)
			plp.update();
	}
}
