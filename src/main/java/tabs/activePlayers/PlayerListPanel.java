/*
 * Shows the server's online players in a Swing panel, either every player or only those in one
 * given world, and lets an operator act on the selected one. update() rebuilds the list and fills
 * players_on_list at the same indexes, and the selection listener uses that array to set
 * thisPlayer. Every button, checkbox and combo box acts on thisPlayer, or shows a warning when it
 * is null. updatePlayerProperties() copies the selected player's state into the labels and
 * controls. update() has to run before a selection can point at a player.
 */
package tabs.activePlayers;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import lang.Language;

import main.Main;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;

import util.version.VersionUtilities;

/**
 * Uses a null layout, so each component is placed by its own setBounds call in setup and does not
 * move when the panel is resized.
 */
public class PlayerListPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	private JList<String> list_onlinePlayers;
	private JScrollPane pane_list_onlinePlayers;
	private JLabel lbl_UUID, lbl_accountName, lbl_customName;
	private JLabel lbl_location, lbl_ping;
	private JLabel info_UUID, info_accountName, info_customName;
	private JLabel info_location, info_ping;
	private JLabel info_command, info_message;
	private JLabel info_tp_x, info_tp_y, info_tp_z;
	private JButton btn_kick, btn_unban_ip, btn_ban_ip;
	private JButton btn_whitelist, btn_unwhitelist, btn_kill;
	private JButton btn_execute, btn_send, btn_tp_spwan, btn_tp;
	private JCheckBox is_OP;
	private JTextField field_force_command, field_chatmessage;
	private JTextField field_tp_x, field_tp_y, field_tp_z;
	private JComboBox<String> gamemode, tp_world;
	private HealthRenderer healthRenderer;
	/**
	 * Static, so every instance shares it; the kick listener stores the reason it last read here
	 * before it kicks.
	 */
	public static String reason;
	/**
	 * Holds the list labels at the same indexes as players_on_list, so list index i refers to
	 * players_on_list[i].
	 */
	public String[] data;
	/**
	 * Set only through the selection listener; null means no row is selected, or the selected slot
	 * was empty.
	 */
	public Player thisPlayer;
	/**
	 * Used only as the loop variable inside update.
	 */
	private Player tempPlayer;
	private Server server;
	private String name;
	/**
	 * The label that was selected before a rebuild. Since it holds both display name and UUID, a
	 * player whose display name changed is not selected again.
	 */
	private Object selectedValue;
	/**
	 * Used only when accept_all is false; a null world then lets no player through the filter.
	 */
	private final World world;
	private boolean accept_all;
	private Player[] players_on_list;
	
	/**
	 * The fields are assigned before setup() because setup needs server for HealthRenderer and for
	 * the world list.
	 */
	public PlayerListPanel(Server server, String name, World world, boolean accept_all)
	{
		this.server = server;
		this.name = name;
		this.world = world;
		this.accept_all = accept_all;
		
		setLayout(null);
		setBackground(Color.white);
		setup();
	}
	
	/**
	 * Returns the name given to the constructor, not a name set on the component later.
	 */
	@Override
	public String getName()
	{
		return name;
	}
	
	public void setup()
	{
		list_onlinePlayers = new JList<String>();
		pane_list_onlinePlayers = new JScrollPane(list_onlinePlayers);
		
		healthRenderer = new HealthRenderer(server);

		
		// thisPlayer is still null while setup runs, so every label and button text here is looked
		// up with a null player.
		info_UUID = new JLabel(Language.getString("window.tabs.activeplayers.label.uuid", thisPlayer), JLabel.RIGHT);
		info_accountName = new JLabel(Language.getString("window.tabs.activeplayers.label.accountname", thisPlayer), JLabel.RIGHT);
		info_customName = new JLabel(Language.getString("window.tabs.activeplayers.label.customname", thisPlayer), JLabel.RIGHT);
		info_location = new JLabel(Language.getString("window.tabs.activeplayers.label.location", thisPlayer), JLabel.RIGHT);
		info_ping = new JLabel(Language.getString("window.tabs.activeplayers.label.ping", thisPlayer), JLabel.RIGHT);
	
		lbl_UUID = new JLabel();
		lbl_accountName = new JLabel();
		lbl_customName = new JLabel();
		lbl_location = new JLabel();
		lbl_ping = new JLabel();

		btn_kick = new JButton(Language.getString("window.tabs.activeplayers.button.kick", thisPlayer));
		btn_unban_ip = new JButton(Language.getString("window.tabs.activeplayers.button.unban_ip", thisPlayer));
		btn_ban_ip = new JButton(Language.getString("window.tabs.activeplayers.button.ban_ip", thisPlayer));
		btn_whitelist = new JButton(Language.getString("window.tabs.activeplayers.button.whitelist", thisPlayer));
		btn_unwhitelist = new JButton(Language.getString("window.tabs.activeplayers.button.unwhitelist", thisPlayer));
		btn_kill = new JButton(Language.getString("window.tabs.activeplayers.button.kill", thisPlayer));
		is_OP = new JCheckBox(Language.getString("window.tabs.activeplayers.ckeckbox.is_op", thisPlayer));
		btn_execute = new JButton(Language.getString("window.tabs.activeplayers.button.execute", thisPlayer));
		btn_send = new JButton(Language.getString("window.tabs.activeplayers.button.send", thisPlayer));
		
		field_force_command = new JTextField();
		field_chatmessage = new JTextField();
		
		info_command = new JLabel(Language.getString("window.tabs.activeplayers.label.execute_command", thisPlayer) + ":");
		info_message = new JLabel(Language.getString("window.tabs.activeplayers.label.send_private_message", thisPlayer) + ":");
		
		btn_tp_spwan = new JButton(Language.getString("window.tabs.activeplayers.button.teleport_spawn", thisPlayer));
		
		info_tp_x = new JLabel(Language.getString("window.tabs.activeplayers.label.x", thisPlayer));
		info_tp_y = new JLabel(Language.getString("window.tabs.activeplayers.label.y", thisPlayer)); 
		info_tp_z = new JLabel(Language.getString("window.tabs.activeplayers.label.z", thisPlayer));
		
		field_tp_x = new JTextField();
		field_tp_y = new JTextField();
		field_tp_z = new JTextField();
		
		btn_tp = new JButton(Language.getString("window.tabs.activeplayers.button.teleport", thisPlayer));
		// The item order matters: index 0 to 3 stands for survival, creative, adventure and
		// spectator in both the gamemode listener and updatePlayerProperties.
		gamemode = new JComboBox<String>(
				new String[]
				{ 
					Language.getString("window.tabs.activeplayers.combobox.survival", thisPlayer),
					Language.getString("window.tabs.activeplayers.combobox.creative", thisPlayer),
					Language.getString("window.tabs.activeplayers.combobox.adventure", thisPlayer),
					Language.getString("window.tabs.activeplayers.combobox.spectator", thisPlayer) 
				}
		);
		
		tp_world = new JComboBox<String>();
		// Items are the worlds loaded at construction time, so worlds loaded later are not offered.
		// The tp_world listener finds the chosen one by its name.
		for(int i = 0; i < server.getWorlds().size(); i++) tp_world.addItem(server.getWorlds().get(i).getName());
		
		// The list fills the left strip, the labels sit in the middle, and the two button columns
		// start at x 900 and x 1010. The command and message rows sit near the bottom, at y 530
		// and 580.
		pane_list_onlinePlayers.setBounds(5,      5, 400, 600);
		healthRenderer.setBounds(420, 10, 450, 50);
		
		info_UUID.setBounds		  (400,  60, 150, 25);
		info_accountName.setBounds(400, 100, 150, 25);
		info_customName.setBounds (400, 140, 150, 25);
		
		info_location.setBounds	(400, 180, 150, 25);
		info_ping.setBounds		(400, 220, 150, 25);
		
		lbl_UUID.setBounds		(570,  60, 400, 25);
		lbl_accountName.setBounds(570, 100, 400, 25);
		lbl_customName.setBounds(570, 140, 400, 25);
		
		lbl_location.setBounds	(570, 180, 400, 25);
		lbl_ping.setBounds		(570, 220, 400, 25);
		
		btn_kick.setBounds			(900,   5, 100, 25);
		btn_ban_ip.setBounds		(900,  40, 100, 25);
		btn_unban_ip.setBounds		(900,  75, 100, 25);

		btn_whitelist.setBounds		(900, 110, 100, 25);
		btn_unwhitelist.setBounds	(900, 145, 100, 25);
		btn_kill.setBounds			(900, 180, 100, 25);

		is_OP.setBounds(900, 215, 100, 20);
		
		btn_execute.setBounds(1010, 530, 120, 25);
		btn_send.setBounds(1010, 580, 120, 25);
		
		info_command.setBounds(420, 510, 300, 25);
		info_message.setBounds(420, 560, 300, 25);
		
		field_force_command.setBounds(415, 530, 585, 25);
		field_chatmessage.setBounds(415, 580, 585, 25);
		
		btn_tp_spwan.setBounds(1010,   5, 120, 25);

		info_tp_x.setBounds(1010,  40, 50, 25);
		info_tp_y.setBounds(1010,  75, 50, 25);
		info_tp_z.setBounds(1010, 110, 50, 25);
		
		field_tp_x.setBounds(1030,  40, 100, 25);
		field_tp_y.setBounds(1030,  75, 100, 25);
		field_tp_z.setBounds(1030, 110, 100, 25);
		
		btn_tp.setBounds	(1010, 145, 120, 25);
		gamemode.setBounds	(1010, 180, 120, 25);
		
		tp_world.setBounds	(1010, 210, 120, 25);
		
		is_OP.setBackground(Color.white);

		// Maps the selected row to a Player by index. getSelectedIndex returns -1 when nothing is
		// selected, which clears thisPlayer.
		list_onlinePlayers.addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent e)
			{
				try
				{
					// Any exception from the lookup is printed, and thisPlayer then keeps its
					// earlier value.
					if(list_onlinePlayers.getSelectedIndex() != -1) thisPlayer  = players_on_list[list_onlinePlayers.getSelectedIndex()];
					else thisPlayer = null;
				} 
				catch (Exception e1) { e1.printStackTrace(); }
				
				updatePlayerProperties();
			}
		});
		
		btn_kick.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e)
			{
				if(thisPlayer != null)
				{
					// showInputDialog returns null on cancel, so nothing is kicked then. Pressing
					// OK with an empty field still kicks, with an empty reason.
					if((reason = JOptionPane.showInputDialog(Main.frame, Language.getString("window.tabs.activeplayers.message.kick.reason") + ":", Language.getString("window.tabs.activeplayers.message.kick.title"), JOptionPane.QUESTION_MESSAGE)) != null)
					{
						thisPlayer.kickPlayer(reason);
						JOptionPane.showMessageDialog(Main.frame, Language.getString("window.tabs.activeplayers.message.kick.success_message", thisPlayer), Language.getString("window.tabs.activeplayers.message.success_message.title", thisPlayer), JOptionPane.INFORMATION_MESSAGE);
					}
				}
				else NoPlayerSelected();
			}
		});
		
		btn_ban_ip.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(thisPlayer != null)
				{
					// The IP of the player's address is what gets banned, and what Unban passes.
					server.banIP(thisPlayer.getAddress().getAddress().getHostAddress());
					JOptionPane.showMessageDialog(Main.frame, Language.getString("window.tabs.activeplayers.message.ban_ip.success_message", thisPlayer), Language.getString("window.tabs.activeplayers.message.success_message.title", thisPlayer), JOptionPane.INFORMATION_MESSAGE);
				}
				else NoPlayerSelected();
			}
		});
		
		btn_unban_ip.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(thisPlayer != null)
				{
					// Uses the address of the connected player, so it lifts a ban only on the IP
					// that player is using now.
					server.unbanIP(thisPlayer.getAddress().getAddress().getHostAddress());
					JOptionPane.showMessageDialog(Main.frame, Language.getString("window.tabs.activeplayers.message.unban_ip.success_message", thisPlayer), Language.getString("window.tabs.activeplayers.message.success_message.title", thisPlayer), JOptionPane.INFORMATION_MESSAGE);
				}
				else NoPlayerSelected();
			}
		});
		
		btn_whitelist.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(thisPlayer != null)
				{
					thisPlayer.setWhitelisted(true);
					JOptionPane.showMessageDialog(Main.frame, Language.getString("window.tabs.activeplayers.message.whitelist.success_message", thisPlayer), Language.getString("window.tabs.activeplayers.message.success_message.title", thisPlayer), JOptionPane.INFORMATION_MESSAGE);
				}
				else NoPlayerSelected();
			}
		});
		
		btn_unwhitelist.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(thisPlayer != null)
				{
					thisPlayer.setWhitelisted(false);
					JOptionPane.showMessageDialog(Main.frame, Language.getString("window.tabs.activeplayers.message.unwhitelist.success_message", thisPlayer), Language.getString("window.tabs.activeplayers.message.success_message.title", thisPlayer), JOptionPane.INFORMATION_MESSAGE);
				}
				else NoPlayerSelected();
			}
		});
		
		btn_kill.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(thisPlayer != null)
				{
					// Health 0 kills the player through the server rather than by a command.
					thisPlayer.setHealth(0.0);
					JOptionPane.showMessageDialog(Main.frame, Language.getString("window.tabs.activeplayers.message.kill.success_message", thisPlayer), Language.getString("window.tabs.activeplayers.message.success_message.title", thisPlayer), JOptionPane.INFORMATION_MESSAGE);
				}
				else NoPlayerSelected();
			}
		});
		
		is_OP.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The checkbox state is sent as is; setSelected in updatePlayerProperties does not
				// send an action event, so only a user click gets here.
				if(thisPlayer != null) thisPlayer.setOp(is_OP.isSelected());
				else NoPlayerSelected();
			}
		});
		
		btn_execute.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(thisPlayer != null)
				{
					// An empty field only beeps; nothing is run.
					if (!field_force_command.getText().isEmpty())
					{
						// One leading slash is removed, for example "/time set day" becomes "time
						// set day". The boolean from performCommand picks between the success and
						// fail dialog.
						boolean res = thisPlayer.performCommand(field_force_command.getText().startsWith("/") ? field_force_command.getText().substring(1) : field_force_command.getText());
						
						if(res) JOptionPane.showMessageDialog(Main.frame, Language.getString("window.tabs.activeplayers.message.execute.success_message", thisPlayer), Language.getString("window.tabs.activeplayers.message.success_message.title", thisPlayer), JOptionPane.INFORMATION_MESSAGE);
						else
						{
							JOptionPane.showMessageDialog(Main.frame, Language.getString("window.tabs.activeplayers.message.execute.fail_message", thisPlayer), Language.getString("window.tabs.activeplayers.message.fail_message.title", thisPlayer), JOptionPane.INFORMATION_MESSAGE);
							// The field is cleared only after a failed command; after success the
							// text stays, so it can be run again.
							field_force_command.setText(null);
						}
					} 
					else Toolkit.getDefaultToolkit().beep();
				}
				else NoPlayerSelected();
			}
		});
		
		btn_send.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (thisPlayer  != null)
				{
					// As with execute, an empty message beeps instead of sending.
					if (!field_chatmessage.getText().isEmpty())
					{
						thisPlayer.sendMessage(field_chatmessage.getText());
						JOptionPane.showMessageDialog(Main.frame, Language.getString("window.tabs.activeplayers.message.send.success_message", thisPlayer), Language.getString("window.tabs.activeplayers.message.success_message.title", thisPlayer), JOptionPane.INFORMATION_MESSAGE);
						// Cleared only after the message was sent.
						field_chatmessage.setText(null);
					}
					else Toolkit.getDefaultToolkit().beep();
				}
				else NoPlayerSelected();
			}
		});
		
		btn_tp_spwan.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (thisPlayer  != null)
				{
					// Uses the spawn of the world the player is in now, not the world chosen in
					// tp_world.
					thisPlayer.teleport(thisPlayer.getLocation().getWorld().getSpawnLocation());
					JOptionPane.showMessageDialog(Main.frame, Language.getString("window.tabs.activeplayers.message.teleport_spawn.success_message", thisPlayer), Language.getString("window.tabs.activeplayers.message.success_message.title", thisPlayer), JOptionPane.INFORMATION_MESSAGE);
				}
				else NoPlayerSelected();
			}
		});
		
		btn_tp.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (thisPlayer  != null)
				{
					// All three fields must hold text, or the button does nothing and shows no
					// dialog.
					if (	field_tp_x.getText().length() > 0
						&& 	field_tp_y.getText().length() > 0
						&& 	field_tp_z.getText().length() > 0)
					{
						// Stays in the player's current world. Each field must parse with
						// Double.valueOf, for example "64.5"; text such as "abc" throws
						// NumberFormatException here before the fields are cleared.
						thisPlayer.teleport(
							new Location(
								thisPlayer.getWorld(),
								Double.valueOf(field_tp_x.getText()),
								Double.valueOf(field_tp_y.getText()),
								Double.valueOf(field_tp_z.getText()))
						);
						JOptionPane.showMessageDialog(Main.frame, Language.getString("window.tabs.activeplayers.message.teleport.success_message", thisPlayer), Language.getString("window.tabs.activeplayers.message.success_message.title", thisPlayer), JOptionPane.INFORMATION_MESSAGE);
						// The fields are cleared only after the teleport call has returned.
						field_tp_x.setText(null);
						field_tp_y.setText(null);
						field_tp_z.setText(null);
					}
				}
				else NoPlayerSelected();
			}
		});
		
		// With no player selected, picking any entry shows the no-player warning, because this
		// listener fires on every selection.
		gamemode.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (thisPlayer  != null)
				{
					// updatePlayerProperties selects the player's own mode, which fires this
					// listener too; only a mode that differs from the player's is set.
					if (gamemode.getSelectedIndex() == 0 && thisPlayer.getGameMode() != GameMode.SURVIVAL)
					{
						thisPlayer.setGameMode(GameMode.SURVIVAL);
						JOptionPane.showMessageDialog(Main.frame, Language.getString("window.tabs.activeplayers.message.gamemode_survival.success_message", thisPlayer), Language.getString("window.tabs.activeplayers.message.success_message.title", thisPlayer), JOptionPane.INFORMATION_MESSAGE);
					}
					else if (gamemode.getSelectedIndex() == 1 && thisPlayer.getGameMode() != GameMode.CREATIVE)
					{
						thisPlayer.setGameMode(GameMode.CREATIVE);
						JOptionPane.showMessageDialog(Main.frame, Language.getString("window.tabs.activeplayers.message.gamemode_creative.success_message", thisPlayer), Language.getString("window.tabs.activeplayers.message.success_message.title", thisPlayer), JOptionPane.INFORMATION_MESSAGE);
					}
					else if (gamemode.getSelectedIndex() == 2 && thisPlayer.getGameMode() != GameMode.ADVENTURE)
					{
						thisPlayer.setGameMode(GameMode.ADVENTURE);
						JOptionPane.showMessageDialog(Main.frame, Language.getString("window.tabs.activeplayers.message.gamemode_adventure.success_message", thisPlayer), Language.getString("window.tabs.activeplayers.message.success_message.title", thisPlayer), JOptionPane.INFORMATION_MESSAGE);
					}
					else if (gamemode.getSelectedIndex() == 3 && thisPlayer.getGameMode() != GameMode.SPECTATOR)
					{
						thisPlayer.setGameMode(GameMode.SPECTATOR);
						JOptionPane.showMessageDialog(Main.frame, Language.getString("window.tabs.activeplayers.message.gamemode_spectator.success_message", thisPlayer), Language.getString("window.tabs.activeplayers.message.success_message.title", thisPlayer), JOptionPane.INFORMATION_MESSAGE);
					}
				}
				else NoPlayerSelected();
			}
		});
		
		// Fires when the user picks a world, and only then does the teleport.
		tp_world.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (thisPlayer  != null)
				{
					// This keeps the player's x, y and z but moves them to the chosen world; one
					// unloaded since is not found, and nobody moves. The four-argument Location
					// leaves yaw and pitch at 0.
					World chosen = server.getWorld((String) tp_world.getSelectedItem());
					if (chosen != null) thisPlayer.teleport(
						new Location(
							chosen,
							thisPlayer.getLocation().getX(),
							thisPlayer.getLocation().getY(),
							thisPlayer.getLocation().getZ())
					);
				}
				else NoPlayerSelected();
			}
		});
		
		// Each component has to be added here after its bounds are set; a component built in setup
		// but never added would not appear.
		add(pane_list_onlinePlayers);
		add(healthRenderer);
		add(info_UUID);
		add(info_accountName);
		add(info_customName);
		add(info_location);
		add(info_ping);
		add(lbl_UUID);
		add(lbl_accountName);
		add(lbl_customName);
		add(lbl_location);
		add(lbl_ping);
		add(btn_kick);
		add(btn_ban_ip);
		add(btn_unban_ip);
		add(btn_whitelist);
		add(btn_unwhitelist);
		add(btn_kill);
		add(is_OP);
		add(btn_execute);
		add(btn_send);
		add(info_command);
		add(info_message);
		add(field_force_command);
		add(field_chatmessage);
		add(btn_tp_spwan);
		add(info_tp_x);
		add(info_tp_y);
		add(info_tp_z);
		add(field_tp_x);
		add(field_tp_y);
		add(field_tp_z);
		add(btn_tp);
		add(gamemode);
		add(tp_world);
	}
	
	/**
	 * Call this to refresh the panel. It rebuilds both arrays from the server's current players,
	 * puts the list model back and then selects the old row again.
	 */
	public void update()         
	{                            
		try { selectedValue = list_onlinePlayers.getSelectedValue(); } catch (Exception e1) {}
		                         
		// Both arrays are sized for every online player, even when the world filter later lets
		// fewer through.
		data = new String [server.getOnlinePlayers().size()];
		players_on_list = new Player[data.length];
		// one iterator for the whole loop; filtered-out players are skipped by reusing the slot
		Iterator<? extends Player> onlinePlayers = server.getOnlinePlayers().iterator();
		                         
		// Trace with three online players A, B and C where only B passes the filter: A is skipped
		// and i goes back to 0, B fills slot 0, C is skipped, and i goes back to 0 and then on to
		// 1. next() now throws NoSuchElementException, which is caught, and i goes on to 3. So
		// data ends as [B's label, null, null].
		for(int i = 0; i<data.length; i++) 
		{                        
			try
			{
				tempPlayer = onlinePlayers.next();
				// Worlds are matched by UID, not by name. accept_all skips the check, which also
				// makes a null world harmless.
				if(	accept_all || ((world != null) && tempPlayer.getWorld().getUID().compareTo(world.getUID()) == 0))
				{
					// The label has the form "DisplayName {uuid}". The UUID part keeps two players
					// with the same display name from sharing one label.
					data[i] = tempPlayer.getDisplayName() + " {" + tempPlayer.getUniqueId().toString() + "}";
					players_on_list[i] = tempPlayer;
				}
				else i--;
			}
			catch(Exception e1) {}
		}
		                         
		// The new list is set before the old label is looked up.
		list_onlinePlayers.setListData(data);
		
		// Looks the old label up in the new data. On a match the selection listener runs again and
		// points thisPlayer at the fresh Player object from players_on_list.
		try { list_onlinePlayers.setSelectedValue(selectedValue, true); }
		catch (Exception e1) {}
		// Refreshes the detail labels even when the selection did not change, so location, ping
		// and health follow the player over time.
		updatePlayerProperties();
	}    

	/**
	 * Fills the right-hand labels and controls from thisPlayer. When thisPlayer is null nothing is
	 * touched, and any exception, for example from a player who has just left, is printed instead
	 * of thrown.
	 */
	public void updatePlayerProperties()
	{
		try
		{
			if (thisPlayer != null)
			{
				lbl_UUID.setText(thisPlayer.getUniqueId().toString());
				lbl_accountName.setText(thisPlayer.getDisplayName());
				lbl_customName.setText(thisPlayer.getCustomName());
				// Coordinates are block coordinates, so x 12.7 shows as 12 and x -0.3 as -1. The
				// direction is a unit vector whose parts are floored the same way, so each shows
				// as -1, 0 or 1. For example (0.7, 0, -0.7) shows as 0, 0, -1.
				lbl_location.setText(
					Language.getString("window.tabs.activeplayers.label.x", thisPlayer) + ":" 		+ (thisPlayer.getLocation().getBlockX())                + ", "
					+ Language.getString("window.tabs.activeplayers.label.y", thisPlayer) + ": "	+ (thisPlayer.getLocation().getBlockY()) 				+ ", "
					+ Language.getString("window.tabs.activeplayers.label.z", thisPlayer) + ": "	+ (thisPlayer.getLocation().getBlockZ())                + ", "
					+ Language.getString("window.tabs.activeplayers.label.direction", thisPlayer) + ": " + (thisPlayer.getLocation().getDirection().getBlockX()) + ", "
					+ thisPlayer.getLocation().getDirection().getBlockY() + ", "
					+ thisPlayer.getLocation().getDirection().getBlockZ() + " @ "
					+ thisPlayer.getLocation().getWorld().getName()
				);
				
				healthRenderer.render(thisPlayer);
				lbl_ping.setText(String.valueOf(VersionUtilities.getPing(thisPlayer)));
				// setSelected does not fire is_OP's action listener, so showing the state does not
				// send setOp back to the server.
				is_OP.setSelected(thisPlayer.isOp());
				
				// setSelectedIndex does fire the gamemode listener, so the index chosen here must
				// match the player's mode. Then that listener finds nothing to change. A mode
				// outside these four leaves the combo box as it was.
				if (thisPlayer.getGameMode().equals(GameMode.SURVIVAL)) gamemode.setSelectedIndex(0);
				else if (thisPlayer.getGameMode().equals(GameMode.CREATIVE)) gamemode.setSelectedIndex(1);
				else if (thisPlayer.getGameMode().equals(GameMode.ADVENTURE)) gamemode.setSelectedIndex(2);
				else if (thisPlayer.getGameMode().equals(GameMode.SPECTATOR)) gamemode.setSelectedIndex(3);
			}
		} 
		catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * Holds the same slots as the list, trailing nulls from filtering included, and is null until
	 * update() has run once.
	 */
	public Player[] getOnlinePlayers()
	{
		return players_on_list;
	}
	
	/**
	 * The single warning shown by every action when thisPlayer is null. The text is looked up
	 * without a player, because there is none.
	 */
	private void NoPlayerSelected()
	{
		JOptionPane.showMessageDialog(
				Main.frame, 
				Language.getString("window.tabs.activeplayers.message.no_player_selected.message"),
				Language.getString("window.tabs.activeplayers.message.fail_message.title"),
				JOptionPane.WARNING_MESSAGE
			);
	}
}
