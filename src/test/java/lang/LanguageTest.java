/*
 * Checks the Language lookups: switching between the two languages by index or by the EN constant,
 * the marker text for unknown keys, and filling a player's name, IP and the kick reason from
 * PlayerListPanel.reason into texts. The After step sets index 0 again, so the other tests see
 * English.
 */
package lang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.MissingResourceException;

import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Test;

import main.Harness;
import standin.StandInServer;
import tabs.activePlayers.PlayerListPanel;

/** The texts in English and German, and the player's values filled into them. */
public class LanguageTest {
	@After
	public void english() {
		Language.setLanguage(0);
	}

	@Test
	public void textsComeInTheChosenLanguage() {
		assertArrayEquals(new String[] { "EN", "DE" }, Language.getAvailableLanguages());
		Language.setLanguage(1);
		assertEquals(1, Language.getActiveLanguage());
		assertEquals("T\u00f6ten", Language.getString("window.tabs.activeplayers.button.kill"));
		Language.setLanguage(Language.EN);
		assertEquals("Kill", Language.getString("window.tabs.activeplayers.button.kill"));
		// A key missing from the bundle comes back wrapped in exclamation marks instead of
		// failing.
		assertEquals("!no.such.key!", Language.getString("no.such.key"));
	}

	/**
	 * Every assertion before the last call must pass, since an AssertionError is not the expected
	 * exception; only the lookup of an unknown key with a player may throw it.
	 */
	@Test(expected = MissingResourceException.class)
	public void playersTextsAreFilledIn() throws Exception {
		// A fresh folder is needed because the server here is built but never started.
		Harness.folder();
		StandInServer server = new StandInServer(Harness.folder);
		server.dispatchCommand(server.getConsoleSender(), "join Alice");
		Player alice = server.getOnlinePlayers().iterator().next();
		PlayerListPanel.reason = "spam";
		assertEquals("Alice was kicked: spam", Language.getString("window.tabs.activeplayers.message.kick.success_message", alice));
		assertEquals("The IP 127.0.0.1 of Alice is banned.", Language.getString("window.tabs.activeplayers.message.ban_ip.success_message", alice));
		assertEquals("!player! was kicked: !unknown!", Language.getString("window.tabs.activeplayers.message.kick.success_message", null));
		PlayerListPanel.reason = null;
		assertEquals("Alice joined the game.", Language.getString("event.player.notification.joined", alice));
		Language.getString("no.such.key", alice);
	}
}
