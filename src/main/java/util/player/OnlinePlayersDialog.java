/*
 * Modal dialog over the main frame that shows the names held in the active players panel's online
 * list. The list, scroll pane and OK button are static, so every instance shares them.
 * showTeleportDialog refreshes the names, then blocks until the dialog closes, and OK moves the
 * given player to the selected player's location.
 */
package util.player;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

import main.Main;

import org.bukkit.Server;
import org.bukkit.entity.Player;

public class OnlinePlayersDialog extends JDialog{
	private static final long serialVersionUID = 1L;
	private static JList<String> players = new JList<String>();
	private static JScrollPane pane = new JScrollPane(players);
	private static JButton ok = new JButton("OK");
	public void update() {
		players.setListData(Main.panel_activePlayers.onlinePlayersList.data);
	}
	public OnlinePlayersDialog() {
		super(Main.frame,true);
		setSize(300, 510);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setLayout(null);
		pane.setBounds(5, 40, 300, 500);
		ok.setBounds(5, 5, 100, 25);
		setLocationRelativeTo(Main.frame);
		add(pane);
		add(ok);
		ok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
	}
	public String showTeleportDialog(String title, final Player playertoteleport, Server server) {
		setTitle(title);
		update();
		// The listener is added before the modal dialog blocks and removed once it has closed, so
		// OK moves only this call's player.
		ActionListener teleport = new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Index i of the name list is taken to be index i of getOnlinePlayers(). With
					// no selection the index is -1, the exception is caught, and the dialog beeps
					// instead of teleporting.
					playertoteleport.teleport(Main.panel_activePlayers.onlinePlayersList.getOnlinePlayers()[players.getSelectedIndex()].getLocation());
				}catch(Exception e1) {
					Toolkit.getDefaultToolkit().beep();
				}
			} };
		ok.addActionListener(teleport);
		// Blocks here because the dialog is modal; OK also fires the listener from the
		// constructor, which disposes the dialog.
		setVisible(true);
		ok.removeActionListener(teleport);
		// Returns the passed player's name whether or not a teleport took place.
		return playertoteleport.getName();
	}
}
