package tabs.settings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

import javax.swing.JOptionPane;

import main.Main;

import serverproperties.Property;

/**
 * Static store for name=value settings. setup() must run first; until then properties is null.
 */
public class SettingsWriter
{
	private static File file;
	
	private static Scanner scanner;
	private static FileWriter writer;
	
	private static String read, name, value;
	
	private static ArrayList<Property> properties;
	
	public static void setup(Main plugin)
	{
		properties = new ArrayList<Property>();
		
		// Servers do not create a plug-in's data folder, so a first start makes it here.
		plugin.getDataFolder().mkdirs();
		file = new File(plugin.getDataFolder(), "config.yml");
		
		if(file.exists() == false)
			try {
				file.createNewFile();
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(Main.frame, "IOException", "Error", JOptionPane.ERROR_MESSAGE);
			}
	}
	
	/**
	 * Reads lines as name=value. Exactly "true" or "false" becomes a boolean, integers become
	 * ints, and anything else a string. For "a=b=c" the value is "b". For "a=" trailing empties
	 * are dropped, so "a" becomes a name-only entry. Entries are added directly, so duplicate
	 * names are kept and getProp returns the first. Each read reads the file from its start, and
	 * its entries take the place of those held.
	 */
	public static void read()
	{
		properties.clear();
		try {
			scanner = new Scanner(file);
		} catch (FileNotFoundException e) {
			try {
				file.createNewFile();
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(Main.frame, "The config file " + file.getAbsolutePath() + "does not exsist and cannot be crated. Please create it maually to save changes." , "Error", JOptionPane.ERROR_MESSAGE);
			}
			return;
		}
		while(scanner.hasNextLine())
		{
			read = scanner.nextLine();
			value = null;
			
			if(read.split("=").length > 0)
			{
				name = read.split("=")[0];
				if(read.split("=").length > 1)
				{
					value = read.split("=")[1];
				}
			}
			
			if(value != null)
			{
				if(value.equals("true") || value.equals("false"))
				{
					properties.add(new Property(name, value.equals("true")));
				}else
				{
					try
					{
						// An out-of-range number such as "99999999999" throws
						// NumberFormatException and is kept as a string.
						properties.add(new Property(name, Integer.valueOf(value)));
					}catch(NumberFormatException e){ properties.add(new Property(name, value)); }
				}
			}else
			{
				properties.add(new Property(name));
			}
		}
		scanner.close();
	}
	
	public static void write()
	{
		try {
			// false means the file is truncated and fully rewritten from the list.
			writer = new FileWriter(file, false);
		} catch (IOException e1) { JOptionPane.showMessageDialog(Main.frame, "IOException", "Error", JOptionPane.ERROR_MESSAGE); }
		
		for(Property property : properties)
		{
			try {
				// Entries with id 0 are written as the bare name.
				if(property.id != 0)
					writer.write(property.name + "=" + property.getValueAsString() + "\n");
				else
					writer.write(property.name + "\n");
			} catch (IOException e) {}
		}
		
		try {
			writer.flush();
			writer.close();
		} catch (IOException e) {}
	}
	
	public static void addPropertyValue(String name, String value)
	{
		if(isPropetiySet(name) && getProp(name).getString() != null && !getProp(name).getString().isEmpty())
		{
			// Values accumulate comma-separated: "a" plus "b" gives "a,b".
			getProp(name).set(getProp(name).getString() + "," + value);
		}else
		{
			// A name-only or empty entry cannot take a string, so it is replaced.
			properties.remove(getProp(name));
			add(new Property(name, value));
		}
	}
	
	public static boolean add(Property property)
	{
		if(isPropetiySet(property.name) == false)
		{
			properties.add(property);
			return true;
		}else
		{
			return false;
		}
	}
	
	public static boolean isPropetiySet(String name)
	{
		if(getProp(name) != null)
			return true;
		else
			return false;
	}
	
	/**
	 * Case-sensitive linear search. Returns the first match, or null when the name is absent.
	 */
	public static Property getProp(String name)
	{
		for(Property property : properties)
		{
			if(property.name.equals(name))
				return property;
		}
		return null;
	}

}
