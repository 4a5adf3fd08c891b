/*
 * Looks up display text by key in a resource bundle that defaults to English and can be switched
 * to German. Player-specific texts also have their name, address and the player list's current
 * reason put in place of placeholders. The language index is kept apart from the bundle so that
 * settings code can read back the active choice.
 */
package lang;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.bukkit.entity.Player;

import tabs.activePlayers.PlayerListPanel;

public class Language {
	
	public static String EN = "lang.en";
	public static String DE = "lang.de";
	private static String[] availableLanguages;
	/**
	 * Index into availableLanguages; 0 matches EN and 1 matches DE, the same order
	 * setLanguage(int) uses.
	 */
	private static int selectedLanguage = 0;
	
	static {
		availableLanguages = new String[]{"EN", "DE"};
	}
	
	private static ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(EN);

	/**
	 * Unlike the one-argument overload, a key missing here is not caught, so
	 * MissingResourceException reaches the caller.
	 */
	public static String getString(String key, Player player) {
		return format(RESOURCE_BUNDLE.getString(key), player);
	}
	
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch(MissingResourceException e) {
			// A missing key shows up as the key in exclamation marks, for example
			// "!window.title!", rather than failing.
			return '!' + key + '!';
		}
	}
	
	private static String format(String s, Player player) {
		String result = "";
		
		// Any null among player, name or address switches all three placeholders to fixed markers,
		// even those that were available. A reason not given yet reads "null".
		try {
			// For example, "&playername joined" for a player whose name is Steve becomes "Steve
			// joined".
			result = s
					.replaceAll("&playername", player.getName())
					.replace("&reason", String.valueOf(PlayerListPanel.reason))
					.replaceAll("&ip", player.getAddress().getAddress().getHostAddress());
		} catch(NullPointerException e) {
			result = s
					.replaceAll("&playername", "!player!")
					.replaceAll("&reason", "!unknown!")
					.replaceAll("&ip", "!client!");
		}
		
		return result;
	}

	public static void setLanguage(String boundle_name) {
		RESOURCE_BUNDLE = ResourceBundle.getBundle(boundle_name);
	}
	
	public static int getActiveLanguage() {
		return selectedLanguage;
	}

	/**
	 * Index 1 loads German and any other value loads English, yet the raw index is stored, so
	 * setLanguage(5) loads English while getActiveLanguage returns 5.
	 */
	public static void setLanguage(int index) {
		if (index == 1)
			RESOURCE_BUNDLE = ResourceBundle.getBundle(DE);
		else
			RESOURCE_BUNDLE = ResourceBundle.getBundle(EN);
		
		selectedLanguage = index;
	}

	public static String[] getAvailableLanguages() {
		return availableLanguages;
	}

}
