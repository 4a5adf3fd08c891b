package tabs.general;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.UUID;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import lang.Language;

import main.Main;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.entity.Player;

/**
 * A class, which represents a GUI Panel, which contains the
 * general console and player management. This tab represents the server itself.
 * 
 */
public class GeneralPanel extends JPanel {

	/**
	 * Serialization version id
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Tab pane
	 */
	private JTabbedPane pane;

	/**
	 * Main-tabbed pane for the tab
	 */
	private JPanel panel_System, panel_OfflinePlayers;

	/**
	 * Textfield, which represents the input-stream
	 */
	private final JTextField inputstream;

	/**
	 * Text area, which represents the output-stream
	 */
	private JTextArea outputstream;

	/**
	 * The System.out that this panel's console wraps, given back when the plug-in is disabled
	 */
	public PrintStream console;

	/**
	 * Scroll-panes for the stream
	 */
	private JScrollPane scroll_output, scroll_banned, scroll_whitelist;

	/**
	 * The lists which contain players
	 */
	private JList<String> list_banned, list_whitelist;

	/**
	 * Labels, which contain information about the contained lists
	 */
	private JLabel info_banned, info_whitelist;

	/**
	 * Buttons, which control the new added content
	 */
	private JButton add_banned, add_whitelist, remove_banned, remove_whitelist;

	/**
	 * Arraylist, which contains a list of all the banned players and its
	 * objects
	 */
	private ArrayList<String> banned;

	/**
	 * Arraylist, which contains a list of all the whitelisted players and its
	 * objects
	 */
	private ArrayList<OfflinePlayer> whitelisted;

	/**
	 * ##########################################################################
	 * ######
	 * 
	 * GENERAL DEFINITION
	 * 
	 * ##########################################################################
	 * ######
	 * 
	 * @param server
	 *            - The server we get the information for
	 */
	public GeneralPanel(final Server server) {

		/**
		 * Layout definition
		 * 
		 * Set the main color and layout here
		 */
		this.setLayout(new BorderLayout());
		this.setBackground(Color.white);

		/**
		 * Instantiate the panels
		 * 
		 * Give them a name and set its layout
		 */
		pane = new JTabbedPane();
		// With a null layout nothing is positioned automatically, so every component added to
		// these panels needs its own setBounds or it stays zero-sized and invisible.
		panel_System = new JPanel(null);
		panel_OfflinePlayers = new JPanel(null);

		/**
		 * Instantiate the list's objects
		 * 
		 * The objects contain all the players.
		 */
		banned = new ArrayList<String>();
		whitelisted = new ArrayList<OfflinePlayer>();

		/**
		 * Background color definition
		 * 
		 * Set the background color here
		 */
		panel_System.setBackground(Color.white);
		panel_OfflinePlayers.setBackground(Color.white);

		/**
		 * Create elements and give them of all their necessary objects
		 */
		// Inputstream (Text field):
		inputstream = new JTextField();

		// Outputstream (Multi-line text area, with scrollbar):
		outputstream = new JTextArea();
		// The text area sits inside a scroll pane, so the bounds below are set on the scroll pane,
		// and the scroll pane is what gets added to the panel.
		scroll_output = new JScrollPane(outputstream);
		// What the server prints to System.out goes on where it went before and shows here too.
		console = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				console.write(b);
				addOutputStreamMessage(b);
			}
		}, true));

		// Banned Players (List, with scrollbar, info titlebar and 2 buttons):
		list_banned = new JList<String>();
		scroll_banned = new JScrollPane(list_banned);
		info_banned = new JLabel("IP-Banned players");
		add_banned = new JButton("Add");
		remove_banned = new JButton("Remove");

		// Whitelisted Players (List, with scrollbar, info titlebar and 2
		// buttons):
		list_whitelist = new JList<String>();
		scroll_whitelist = new JScrollPane(list_whitelist);
		info_whitelist = new JLabel("Whitelisted players");
		add_whitelist = new JButton("Add");
		remove_whitelist = new JButton("Remove");

		/**
		 * Position
		 * 
		 * Set everything to its correct position
		 */
		// Input field
		inputstream.setBounds(5, 570, 1000, 25);

		// Output filed
		scroll_output.setBounds(5, 30, 1000, 530);

		// Banned players field
		scroll_banned.setBounds(700, 30, 430, 200);
		// The caption sits above its list at y=5, and the list runs from y=30 to 30+200=230,
		// leaving 10 px before the buttons at y=240.
		info_banned.setBounds(710, 5, 200, 25);
		add_banned.setBounds(700, 240, 80, 25);
		remove_banned.setBounds(790, 240, 80, 25);

		// Whitelisted players field
		scroll_whitelist.setBounds(700, 280, 430, 200);
		// The same stack is repeated 250 px lower: the list runs 280 to 480 and its buttons sit at
		// y=490.
		info_whitelist.setBounds(710, 255, 200, 25);
		add_whitelist.setBounds(700, 490, 80, 25);
		remove_whitelist.setBounds(790, 490, 80, 25);

		/**
		 * Seting stuff
		 * 
		 * Some things don't need to be adjustable
		 */
		// Elements
		outputstream.setEditable(false);

		/**
		 * Action listeners
		 * 
		 * Add the listeners for the buttons here
		 */
		// A line sent with Enter runs on the server as from its console
		inputstream.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				server.dispatchCommand(server.getConsoleSender(), getInputStreamText());
				inputstream.setText("");
			}
		});

		// Ban-player
		add_banned.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The IP is read from the player's live connection, so the UUID has to belong to a
				// player who is online; else, as for text that isn't a UUID, a warning is shown.
				// Cancelling the dialog does nothing.
				String uuid = JOptionPane.showInputDialog("UUID of the Player who should be banned:");
				try {
					if (uuid != null)
						server.banIP(server.getPlayer(UUID.fromString(uuid)).getAddress().getAddress().getHostAddress());
				} catch (Exception e1) {
					NoPlayerSelected();
				}
			}
		});

		// Whitelist player
		add_whitelist.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Offline players are whitelisted too; text that isn't a UUID gives a warning, and
				// cancelling the dialog does nothing.
				String uuid = JOptionPane.showInputDialog("UUID of the Player who should be whitelisted:");
				try {
					if (uuid != null)
						server.getOfflinePlayer(UUID.fromString(uuid)).setWhitelisted(true);
				} catch (Exception e1) {
					NoPlayerSelected();
				}
			}
		});

		// Unban player
		remove_banned.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The selected row index is used directly as an index into banned, so the rows in
				// list_banned must be in the same order as that list.
				if (list_banned.isSelectionEmpty())
					NoPlayerSelected();
				else
					server.unbanIP(banned.get(list_banned.getSelectedIndex()));
			}
		});

		// Remove whitelist
		remove_whitelist.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The selected row is matched to whitelisted by position, so both must hold the
				// same entries in the same order.
				if (list_whitelist.isSelectionEmpty())
					NoPlayerSelected();
				else
					whitelisted.get(list_whitelist.getSelectedIndex()).setWhitelisted(false);
			}
		});

		/**
		 * Add the instantiated elements to the frame
		 */
		panel_System.add(inputstream);
		panel_System.add(scroll_output);
		panel_OfflinePlayers.add(scroll_banned);
		panel_OfflinePlayers.add(info_banned);
		panel_OfflinePlayers.add(add_banned);
		panel_OfflinePlayers.add(remove_banned);
		panel_OfflinePlayers.add(scroll_whitelist);
		panel_OfflinePlayers.add(info_whitelist);
		panel_OfflinePlayers.add(add_whitelist);
		panel_OfflinePlayers.add(remove_whitelist);

		/**
		 * Adds the Panels to the tabbed pane
		 */
		pane.addTab("Offline Players", panel_OfflinePlayers);
		// The first tab added is the one selected at start, so "Offline Players" shows before
		// "Console".
		pane.addTab("Console", panel_System);

		/**
		 * Add the tabbed pane to the top most frame
		 */
		this.add(pane, BorderLayout.CENTER);

		update(server);
	}

	/**
	 * Adds the banned IPs and the whitelisted players to their lists
	 */
	public void update(final Server server) {
		banned.clear();
		whitelisted.clear();

		// Add all banned IPs
		for (String bannedIp : server.getIPBans())
			banned.add(bannedIp);

		// Add all whitelisted players, offline ones too
		for (OfflinePlayer player : server.getWhitelistedPlayers())
			whitelisted.add(player);

		// The rows are these lists in this order, which Remove relies on
		list_banned.setListData(banned.toArray(new String[banned.size()]));
		String[] names = new String[whitelisted.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = whitelisted.get(i).getName();
		list_whitelist.setListData(names);
	}

	/**
	 * Get the text from the Inputstream
	 * 
	 * @return the content of the inputfield
	 */
	public String getInputStreamText() {
		return inputstream.getText();
	}

	/**
	 * Appends a character to the outputstream
	 * 
	 * @param write
	 *            - the character to append
	 */
	public void addOutputStreamMessage(int write) {
		// The int is cast to a char, keeping its low 16 bits, so 65 appends 'A'.
		outputstream.append(String.valueOf((char) write));
	}

	/**
	 * Returns the TextField of the input stream
	 * 
	 * @return the input stream
	 */
	public JTextField getInputStreamTextField() {
		// This is the live field, so changes made through it show up in the panel.
		return inputstream;
	}

	/**
	 * Returns the TextArea of the output stream
	 * 
	 * @return the output stream
	 */
	public JTextArea getOutputStreamTextField() {
		return outputstream;
	}

	/**
	 * Alerts the user that no player was selected
	 */
	private void NoPlayerSelected() {
		// The dialog is parented to Main.frame and takes its texts from the activeplayers keys in
		// Language.
		JOptionPane.showMessageDialog(Main.frame, Language.getString("window.tabs.activeplayers.message.no_player_selected.message"), Language.getString("window.tabs.activeplayers.message.fail_message.title"), JOptionPane.WARNING_MESSAGE);
	}
}
