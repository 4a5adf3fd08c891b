/*
 * A small settings window, created once when the class is first used, holds three checkboxes that
 * PlayerEvents reads on each join, quit or login event to decide whether that kind of event shows
 * a tray message. The tray popup opens it through openDefaultDialog, and Main restyles it through
 * getDefault.
 */
package events;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

import lang.Language;

import main.Main;

public class PlayerEventNotificationManager extends JDialog {
	private static final long serialVersionUID = 1L;

	private JLabel info;
	public JCheckBox show_join, show_quit, show_login;
	
	/**
	 * Built eagerly at class initialisation, so its owner is whatever Main.frame holds at that
	 * moment.
	 */
	private static PlayerEventNotificationManager defaultDialog = new PlayerEventNotificationManager();

	public static void openDefaultDialog() {
		defaultDialog.open();
	}

	public static PlayerEventNotificationManager getDefault() {
		return defaultDialog;
	}

	/**
	 * Private, so the static instance is the only one and all callers share its checkbox state.
	 */
	private PlayerEventNotificationManager() {
		super(Main.frame, Language.getString("event.player.settings.title"), false);
		setSize(400, 300);
		setLocationRelativeTo(null);
		// With no layout manager, each component is placed only by the setBounds calls below.
		setLayout(null);
		// Closing only hides the window, so the checkbox choices stay in place for later events
		// and later opens.
		setDefaultCloseOperation(HIDE_ON_CLOSE);

		info = new JLabel(Language.getString("event.player.settings.message"));
		show_join = new JCheckBox(Language.getString("event.player.join"),true);
		show_quit = new JCheckBox(Language.getString("event.player.quit"),true);
		show_login = new JCheckBox(Language.getString("event.player.login"),false);
		
		info.setBounds(10, 10, 400, 25);
		show_join.setBounds(10, 60, 200, 25);
		show_quit.setBounds(10, 100, 200, 25);
		show_login.setBounds(10, 140, 200, 25);
		
		show_join.setFocusable(false);
		show_quit.setFocusable(false);
		show_login.setFocusable(false);

		add(info);
		add(show_join);
		add(show_quit);
		add(show_login);
	}

	private void open() {
		setVisible(true);
	}
}
