/*
 * Shows a snapshot of a Bukkit server's settings and counts on one panel with absolute
 * positioning. A large MOTD line sits at the top, with two columns below it of right-aligned
 * translated captions, each paired with a value label on the same row. The constructor builds
 * every label, places it by pixel bounds and adds it, then calls update. Update reads each value
 * from the stored server and writes it into the value labels. Values stay as they were at the last
 * update call, and captions keep the language Language returned when the panel was built.
 */
package tabs.info;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

import lang.Language;

import org.bukkit.Server;

/**
 * A class, which represents a GUI Panel, which contains the information for the
 * server. This is just a basic server info tab
 * 
 */
public class ServerInfoPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored before anything else in the constructor, because update reads only this field and
	 * runs at the end of construction and on any later call.
	 */
	private Server server;

	/**
	 * Each info_ label holds a fixed caption, and the label of the same name without the prefix
	 * holds the value shown beside it on the same row; motd holds the message of the day. The
	 * fields have no access modifier, so other classes in package tabs.info can reach them
	 * directly.
	 */
	JLabel info_name, info_ip, info_port, info_servername, // Text
			info_serverid, info_version, info_bukkitversion, info_onlinemode, // Text
			info_maxplayers, info_defaultgamemode, info_connectionthrottle, // Text
			info_isprimarythread, info_idletimeout, info_haswhitelist, // Text
			info_allowEnd, info_allowNether, info_allowFlight, info_ishardcore, // Text
			info_worldcount, info_onlineplayercount, info_offlineplayercount, // Text
			info_whitelitedplayercount, info_bannedplayercount, info_operatorcount, // Text
			info_spawnradius, info_ambientspawnlimit, info_monsterspawnlimit, // Text
			info_animalspawnlimit, info_wateranimalspawnlimit, info_tickspermonsterspawn, // Text
			info_ticksperanimalspawn, info_generatestructures, info_shutdownmessage, // Text
			info_viewdistance, // Text
			name, ip, port, servername, // Variable
			serverid, version, bukkitversion, onlinemode, // Variable
			maxplayers, worldcount, defaultgamemode, connectionthrottle, // Variable
			isprimarythread, idletimeout, haswhitelist, // Variable
			allowEnd, allowNether, allowFlight, ishardcore, // Variable
			onlineplayercount, offlineplayercount, whitelitedplayercount, bannedplayercount, // Variable
			operatorcount, spawnradius, ambientspawnlimit, // Variable
			monsterspawnlimit, animalspawnlimit, wateranimalspawnlimit, // Variable
			tickspermonsterspawn, ticksperanimalspawn, generatestructures, // Variable
			shutdownmessage, viewdistance, // Variable
			motd; // Text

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
	public ServerInfoPanel(final Server server) {
		// Set data
		this.server = server;

		/**
		 * Layout definition
		 * 
		 * Set the main color and layout here
		 */
		this.setLayout(null);
		// The null layout set just above means no layout manager sizes the children, so each label
		// shows only once its setBounds call below gives it a size.
		this.setBackground(Color.white);

		/**
		 * Create elements and give them of all their necessary objects
		 */
		motd = new JLabel(server.getMotd());

		// Text
		info_servername = new JLabel(Language.getString("window.tabs.serverinfo.string.servername"), JLabel.RIGHT);
		// JLabel.RIGHT pushes each caption against the right edge of its 150-pixel box. That box
		// ends at x = 160, so a 40-pixel gap remains before the value column at x = 200.
		info_name = new JLabel(Language.getString("window.tabs.serverinfo.string.name"), JLabel.RIGHT);
		info_ip = new JLabel(Language.getString("window.tabs.serverinfo.string.ip"), JLabel.RIGHT);
		info_port = new JLabel(Language.getString("window.tabs.serverinfo.string.port"), JLabel.RIGHT);
		info_serverid = new JLabel(Language.getString("window.tabs.serverinfo.string.server_id"), JLabel.RIGHT);
		info_version = new JLabel(Language.getString("window.tabs.serverinfo.string.version"), JLabel.RIGHT);
		info_bukkitversion = new JLabel(Language.getString("window.tabs.serverinfo.string.bukkitversion"), JLabel.RIGHT);
		info_connectionthrottle = new JLabel(Language.getString("window.tabs.serverinfo.string.connection_throttle"), JLabel.RIGHT);
		info_idletimeout = new JLabel(Language.getString("window.tabs.serverinfo.string.idle_timeout"), JLabel.RIGHT);
		info_isprimarythread = new JLabel(Language.getString("window.tabs.serverinfo.string.is_primary_thread"), JLabel.RIGHT);
		info_onlinemode = new JLabel(Language.getString("window.tabs.serverinfo.string.onlinemode"), JLabel.RIGHT);
		info_haswhitelist = new JLabel(Language.getString("window.tabs.serverinfo.string.has_whitelist"), JLabel.RIGHT);
		info_allowEnd = new JLabel(Language.getString("window.tabs.serverinfo.string.allow_end"), JLabel.RIGHT);
		info_allowNether = new JLabel(Language.getString("window.tabs.serverinfo.string.allow_nether"), JLabel.RIGHT);
		info_allowFlight = new JLabel(Language.getString("window.tabs.serverinfo.string.allow_flight"), JLabel.RIGHT);
		info_ishardcore = new JLabel(Language.getString("window.tabs.serverinfo.string.is_hardcore"), JLabel.RIGHT);
		info_defaultgamemode = new JLabel(Language.getString("window.tabs.serverinfo.string.default_gamemode"), JLabel.RIGHT);
		info_maxplayers = new JLabel(Language.getString("window.tabs.serverinfo.string.max_players"), JLabel.RIGHT);
		info_worldcount = new JLabel(Language.getString("window.tabs.serverinfo.string.worldcount"), JLabel.RIGHT);
		info_onlineplayercount = new JLabel(Language.getString("window.tabs.serverinfo.string.online_players"), JLabel.RIGHT);
		info_offlineplayercount = new JLabel(Language.getString("window.tabs.serverinfo.string.offline_players"), JLabel.RIGHT);
		info_whitelitedplayercount = new JLabel(Language.getString("window.tabs.serverinfo.string.whitelisted_players"), JLabel.RIGHT);
		info_bannedplayercount = new JLabel(Language.getString("window.tabs.serverinfo.string.banned_players"), JLabel.RIGHT);
		info_operatorcount = new JLabel(Language.getString("window.tabs.serverinfo.string.ops"), JLabel.RIGHT);
		// These keys are passed to Language exactly as written, so any change to their spelling
		// has to match the language resources.
		info_spawnradius = new JLabel(Language.getString("window.tabs.serverinfo.string.spwan_radius"), JLabel.RIGHT);
		info_ambientspawnlimit = new JLabel(Language.getString("window.tabs.serverinfo.string.ambient_spwanlimit"), JLabel.RIGHT);
		info_monsterspawnlimit = new JLabel(Language.getString("window.tabs.serverinfo.string.monster_spwanlimit"), JLabel.RIGHT);
		info_animalspawnlimit = new JLabel(Language.getString("window.tabs.serverinfo.string.animal_spwanlimit"), JLabel.RIGHT);
		info_wateranimalspawnlimit = new JLabel(Language.getString("window.tabs.serverinfo.string.wateranimal_spwanlimit"), JLabel.RIGHT);
		info_tickspermonsterspawn = new JLabel(Language.getString("window.tabs.serverinfo.string.ticks_per_monster_spawn"), JLabel.RIGHT);
		info_ticksperanimalspawn = new JLabel(Language.getString("window.tabs.serverinfo.string.ticks_per_animal_spawn"), JLabel.RIGHT);
		info_generatestructures = new JLabel(Language.getString("window.tabs.serverinfo.string.generate_structures"), JLabel.RIGHT);
		info_shutdownmessage = new JLabel(Language.getString("window.tabs.serverinfo.string.shutdown_message"), JLabel.RIGHT);
		info_viewdistance = new JLabel(Language.getString("window.tabs.serverinfo.string.view_distance"), JLabel.RIGHT);

		// Variable
		servername = new JLabel();
		// Value labels start with no text, and the update call at the end of the constructor fills
		// them. If update throws before reaching a label, that label stays blank after
		// construction.
		name = new JLabel();
		ip = new JLabel();
		port = new JLabel();
		serverid = new JLabel();
		version = new JLabel();
		bukkitversion = new JLabel();
		connectionthrottle = new JLabel();
		idletimeout = new JLabel();
		isprimarythread = new JLabel();
		onlinemode = new JLabel();
		haswhitelist = new JLabel();
		allowEnd = new JLabel();
		allowNether = new JLabel();
		allowFlight = new JLabel();
		ishardcore = new JLabel();
		defaultgamemode = new JLabel();
		maxplayers = new JLabel();
		worldcount = new JLabel();
		onlineplayercount = new JLabel();
		offlineplayercount = new JLabel();
		whitelitedplayercount = new JLabel();
		bannedplayercount = new JLabel();
		operatorcount = new JLabel();
		spawnradius = new JLabel();
		ambientspawnlimit = new JLabel();
		monsterspawnlimit = new JLabel();
		animalspawnlimit = new JLabel();
		wateranimalspawnlimit = new JLabel();
		tickspermonsterspawn = new JLabel();
		ticksperanimalspawn = new JLabel();
		generatestructures = new JLabel();
		shutdownmessage = new JLabel();
		viewdistance = new JLabel();

		/**
		 * Position
		 * 
		 * Set everything to its correct position
		 */
		// MOTD
		motd.setBounds(30, 30, 700, 45);

		// Text
		info_servername.setBounds(10, 100, 150, 25);
		// Rows step down by 30 pixels from y = 100 to y = 580, with 25-pixel-high boxes leaving a
		// 5-pixel gap between them. That gives 17 rows in this column, from servername at 100 to
		// defaultgamemode at 100 + 16 × 30 = 580.
		info_name.setBounds(10, 130, 150, 25);
		info_ip.setBounds(10, 160, 150, 25);
		info_port.setBounds(10, 190, 150, 25);
		info_serverid.setBounds(10, 220, 150, 25);
		info_version.setBounds(10, 250, 150, 25);
		info_bukkitversion.setBounds(10, 280, 150, 25);
		info_connectionthrottle.setBounds(10, 310, 150, 25);
		info_idletimeout.setBounds(10, 340, 150, 25);
		info_isprimarythread.setBounds(10, 370, 150, 25);
		info_onlinemode.setBounds(10, 400, 150, 25);
		info_haswhitelist.setBounds(10, 430, 150, 25);
		info_allowEnd.setBounds(10, 460, 150, 25);
		info_allowNether.setBounds(10, 490, 150, 25);
		info_allowFlight.setBounds(10, 520, 150, 25);
		info_ishardcore.setBounds(10, 550, 150, 25);
		info_defaultgamemode.setBounds(10, 580, 150, 25);

		// Variable
		servername.setBounds(200, 100, 300, 25);
		// Each value label uses the same y as its caption, which is what pairs them into a row;
		// for example, servername and info_servername both sit at y = 100.
		name.setBounds(200, 130, 300, 25);
		ip.setBounds(200, 160, 300, 25);
		port.setBounds(200, 190, 300, 25);
		serverid.setBounds(200, 220, 300, 25);
		version.setBounds(200, 250, 300, 25);
		bukkitversion.setBounds(200, 280, 300, 25);
		connectionthrottle.setBounds(200, 310, 300, 25);
		idletimeout.setBounds(200, 340, 300, 25);
		isprimarythread.setBounds(200, 370, 300, 25);
		onlinemode.setBounds(200, 400, 300, 25);
		haswhitelist.setBounds(200, 430, 300, 25);
		allowEnd.setBounds(200, 460, 300, 25);
		allowNether.setBounds(200, 490, 300, 25);
		allowFlight.setBounds(200, 520, 300, 25);
		ishardcore.setBounds(200, 550, 300, 25);
		defaultgamemode.setBounds(200, 580, 300, 25);

		// Text
		info_viewdistance.setBounds(400, 100, 150, 25);
		// The second caption column repeats the same 17 row positions starting at x = 400. Its
		// 150-pixel boxes end at x = 550, again leaving a 40-pixel gap before its value column at
		// x = 590.
		info_maxplayers.setBounds(400, 130, 150, 25);
		info_worldcount.setBounds(400, 160, 150, 25);
		info_onlineplayercount.setBounds(400, 190, 150, 25);
		info_offlineplayercount.setBounds(400, 220, 150, 25);
		info_whitelitedplayercount.setBounds(400, 250, 150, 25);
		info_bannedplayercount.setBounds(400, 280, 150, 25);
		info_operatorcount.setBounds(400, 310, 150, 25);
		info_spawnradius.setBounds(400, 340, 150, 25);
		info_ambientspawnlimit.setBounds(400, 370, 150, 25);
		info_monsterspawnlimit.setBounds(400, 400, 150, 25);
		info_animalspawnlimit.setBounds(400, 430, 150, 25);
		info_wateranimalspawnlimit.setBounds(400, 460, 150, 25);
		info_tickspermonsterspawn.setBounds(400, 490, 150, 25);
		info_ticksperanimalspawn.setBounds(400, 520, 150, 25);
		info_generatestructures.setBounds(400, 550, 150, 25);
		info_shutdownmessage.setBounds(400, 580, 150, 25);

		// Variable
		viewdistance.setBounds(590, 100, 300, 25);
		// Values in the second column start at x = 590 and are 300 pixels wide, so each ends at x
		// = 890, on the same rows as their captions.
		maxplayers.setBounds(590, 130, 300, 25);
		worldcount.setBounds(590, 160, 300, 25);
		onlineplayercount.setBounds(590, 190, 300, 25);
		offlineplayercount.setBounds(590, 220, 300, 25);
		whitelitedplayercount.setBounds(590, 250, 300, 25);
		bannedplayercount.setBounds(590, 280, 300, 25);
		operatorcount.setBounds(590, 310, 300, 25);
		spawnradius.setBounds(590, 340, 300, 25);
		ambientspawnlimit.setBounds(590, 370, 300, 25);
		monsterspawnlimit.setBounds(590, 400, 300, 25);
		animalspawnlimit.setBounds(590, 430, 300, 25);
		wateranimalspawnlimit.setBounds(590, 460, 300, 25);
		tickspermonsterspawn.setBounds(590, 490, 300, 25);
		ticksperanimalspawn.setBounds(590, 520, 300, 25);
		generatestructures.setBounds(590, 550, 300, 25);
		shutdownmessage.setBounds(590, 580, 300, 25);

		/**
		 * Add the instantiated elements to the frame
		 */
		// MOTD
		motd.setFont(new Font("HERE IS AN EASTEREGG IN THE CODE!", Font.BOLD, 40));
		// When the family name matches no installed font, Font falls back to a default family, so
		// bold style and size 40 are what take effect on the 700 × 45 MOTD box.
		this.add(motd);

		// Text
		this.add(info_servername);
		// With a null layout, the order of add calls does not move anything; each label's place
		// comes only from the bounds set earlier.
		this.add(info_name);
		this.add(info_ip);
		this.add(info_port);
		this.add(info_serverid);
		this.add(info_version);
		this.add(info_bukkitversion);
		this.add(info_connectionthrottle);
		this.add(info_idletimeout);
		this.add(info_isprimarythread);
		this.add(info_onlinemode);
		this.add(info_haswhitelist);
		this.add(info_allowEnd);
		this.add(info_allowNether);
		this.add(info_allowFlight);
		this.add(info_ishardcore);
		this.add(info_defaultgamemode);

		// Variable
		this.add(servername);
		this.add(name);
		this.add(ip);
		this.add(port);
		this.add(serverid);
		this.add(version);
		this.add(bukkitversion);
		this.add(connectionthrottle);
		this.add(idletimeout);
		this.add(isprimarythread);
		this.add(onlinemode);
		this.add(haswhitelist);
		this.add(allowEnd);
		this.add(allowNether);
		this.add(allowFlight);
		this.add(ishardcore);
		this.add(defaultgamemode);

		// Text
		this.add(info_maxplayers);
		this.add(info_worldcount);
		this.add(info_onlineplayercount);
		this.add(info_offlineplayercount);
		this.add(info_whitelitedplayercount);
		this.add(info_bannedplayercount);
		this.add(info_operatorcount);
		this.add(info_spawnradius);
		this.add(info_ambientspawnlimit);
		this.add(info_monsterspawnlimit);
		this.add(info_animalspawnlimit);
		this.add(info_wateranimalspawnlimit);
		this.add(info_tickspermonsterspawn);
		this.add(info_ticksperanimalspawn);
		this.add(info_generatestructures);
		this.add(info_shutdownmessage);
		this.add(info_viewdistance);

		// Variable
		this.add(maxplayers);
		// viewdistance is likewise added last, while its bounds place it on the top row of the
		// second value column.
		this.add(worldcount);
		this.add(onlineplayercount);
		this.add(offlineplayercount);
		this.add(whitelitedplayercount);
		this.add(bannedplayercount);
		this.add(operatorcount);
		this.add(spawnradius);
		this.add(ambientspawnlimit);
		this.add(monsterspawnlimit);
		this.add(animalspawnlimit);
		this.add(wateranimalspawnlimit);
		this.add(tickspermonsterspawn);
		this.add(ticksperanimalspawn);
		this.add(generatestructures);
		this.add(shutdownmessage);
		this.add(viewdistance);

		/**
		 * Fill in the current values
		 */
		update();
	}

	/**
	 * Any exception ends the refresh at that point. Labels set before it show new values, the rest
	 * keep their old text, and the exception is printed to the console.
	 */
	public void update() {
		// All reads share one try block, so they run in this order and stop at the first
		// exception. The stop point decides which labels still show old text.
		try {
			server.getServerIcon();

			// The MOTD is read again here, although the constructor already created motd with it,
			// so later calls pick up a changed message.
			motd.setText(server.getMotd());
			servername.setText(server.getServerName());
			name.setText(server.getName());
			ip.setText(server.getIp());
			// Numbers and booleans become text through String.valueOf; for example, a port of
			// 25565 shows as "25565" and a true flag shows as "true".
			port.setText(String.valueOf(server.getPort()));
			serverid.setText(server.getServerId());
			version.setText(server.getVersion());
			bukkitversion.setText(server.getBukkitVersion());
			connectionthrottle.setText(String.valueOf(server.getConnectionThrottle()));
			idletimeout.setText(String.valueOf(server.getIdleTimeout()));
			isprimarythread.setText(String.valueOf(server.isPrimaryThread()));
			onlinemode.setText(String.valueOf(server.getOnlineMode()));
			haswhitelist.setText(String.valueOf(server.hasWhitelist()));
			allowEnd.setText(String.valueOf(server.getAllowEnd()));
			allowNether.setText(String.valueOf(server.getAllowNether()));
			allowFlight.setText(String.valueOf(server.getAllowFlight()));
			ishardcore.setText(String.valueOf(server.isHardcore()));
			// name() gives the enum constant's name as written, for example SURVIVAL. If
			// getDefaultGameMode returned null, the call would throw, and maxplayers and every
			// label after it would keep their old text.
			defaultgamemode.setText(String.valueOf(server.getDefaultGameMode().name()));
			maxplayers.setText(String.valueOf(server.getMaxPlayers()));
			// The counts are sizes of what the server returns: size() for the world, player and
			// operator collections.
			worldcount.setText(String.valueOf(server.getWorlds().size()));
			onlineplayercount.setText(String.valueOf(server.getOnlinePlayers().size()));
			// getOfflinePlayers returns an array rather than a collection, so its count is taken
			// with length.
			offlineplayercount.setText(String.valueOf(server.getOfflinePlayers().length));
			whitelitedplayercount.setText(String.valueOf(server.getWhitelistedPlayers().size()));
			// getBannedPlayers counts banned players, which the Bukkit API keeps separate from the
			// IP bans listed by GeneralPanel, so the two numbers can differ.
			bannedplayercount.setText(String.valueOf(server.getBannedPlayers().size()));
			operatorcount.setText(String.valueOf(server.getOperators().size()));
			spawnradius.setText(String.valueOf(server.getSpawnRadius()));
			ambientspawnlimit.setText(String.valueOf(server.getAmbientSpawnLimit()));
			monsterspawnlimit.setText(String.valueOf(server.getMonsterSpawnLimit()));
			animalspawnlimit.setText(String.valueOf(server.getAnimalSpawnLimit()));
			wateranimalspawnlimit.setText(String.valueOf(server.getWaterAnimalSpawnLimit()));
			// Animal spawn ticks are read before monster spawn ticks here, the reverse of their
			// row order. This matters only for which of the two keeps its old text when the first
			// one fails.
			ticksperanimalspawn.setText(String.valueOf(server.getTicksPerAnimalSpawns()));
			tickspermonsterspawn.setText(String.valueOf(server.getTicksPerMonsterSpawns()));
			generatestructures.setText(String.valueOf(server.getGenerateStructures()));
			shutdownmessage.setText(server.getShutdownMessage());
			viewdistance.setText(String.valueOf(server.getViewDistance()));
		} catch (Exception e) {
			// printStackTrace writes to System.err, which GeneralPanel does not redirect, so these
			// traces don't show in that panel's console area, only in whatever System.err is bound
			// to.
			e.printStackTrace();
		}
	}
}
