/*
 * Builds the settings tab with a language chooser and registers the "language" setting, mapping
 * its stored text to an active language index.
 */
package tabs.settings;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import lang.Language;

import serverproperties.Property;

public class SettingsPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	
	private JComboBox<String> languages;
	
	public SettingsPanel()
	{
		this.setLayout(null);
		this.setBackground(Color.white);
		
		// Main.onLoad and reloadConfig have registered the settings, so the stored language is
		// the active one here.
		languages = new JComboBox<String>(Language.getAvailableLanguages());
		// Relies on the combo box positions matching the language indexes used by
		// Language.setLanguage.
		languages.setSelectedIndex(Language.getActiveLanguage());
		languages.setBounds(400, 10, 400, 25);
		languages.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// Only the stored setting changes here; the active language is picked from it the
				// next time registerSettingsProperties runs.
				SettingsWriter.getProp("language").set(languages.getSelectedItem().toString());
			}
		});
		
		this.add(languages);
	}
	
	public static void registerSettingsProperties()
	{
		// add keeps any existing entry, so "EN" is stored only when the file had no language line.
		SettingsWriter.add(new Property("language", "EN"));
		// The stored text is compared case-insensitively with the language at index 1; any other
		// value, including an unknown one, selects index 0.
		if(SettingsWriter.getProp("language").getString().equalsIgnoreCase(Language.getAvailableLanguages()[1]))
		{
			Language.setLanguage(1);
		}else
		{
			Language.setLanguage(0);
		}
	}
}
