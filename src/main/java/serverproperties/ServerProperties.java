/*
 * Parses server.properties line by line into typed Property entries kept in one shared static
 * list, and writes them back as name=value lines. Since isDisabled returns true, the static block,
 * read, write, getProp and print all skip their bodies, so the list stays empty and getProp
 * returns null.
 */
package serverproperties;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

import javax.swing.JOptionPane;

import main.Main;

public class ServerProperties {
	
	static File server_properties;
	private static ArrayList<Property> properties = new ArrayList<Property>();
	
	private static Scanner scanner;
	private static FileWriter writer;
	private static String read;
	private static String name;
	private static String value;
	
	static {
		if(!isDisabled())
			try {
				server_properties = new File("server.properties");
				scanner = new Scanner(server_properties);
				writer = new FileWriter(server_properties, false);
			} catch (FileNotFoundException e) {
				
			} catch (IOException e) {
				
			}
	}
	
	/**
	 * Always true, so every body guarded by it is skipped.
	 */
	private static boolean isDisabled() {
		return true;
	}
	
	public static void read() {
		if(!isDisabled())
			try {
				if(server_properties.exists()) {
					if(!server_properties.canRead())
						JOptionPane.showMessageDialog(Main.frame, "\"server.properties kann nicht gelesen werden\"", "Fehler", JOptionPane.ERROR_MESSAGE);
					else if(server_properties.canWrite()) {
						while(scanner.hasNextLine()) {
							read = scanner.nextLine();
							System.out.println("READING " + read);
							// The name is the text before the first '=', and the value is only the
							// next segment, so "motd=a=b" gives name "motd" and value "a".
							if(read.split("=").length > 0) {
								name = read.split("=")[0];
								
								if(read.split("=").length > 1)
									value = read.split("=")[1];
							}
							
							if(value != null) {
								// Typing order: exact "true" or "false" becomes a boolean;
								// otherwise Integer.valueOf is tried and a NumberFormatException
								// falls back to a string, so "20" becomes int 20 and "abc" a
								// string.
								if(value.equals("true") || value.equals("false")) {
									properties.add(new Property(name, value.equals("true")));
								} else
									try {
										properties.add(new Property(name, Integer.valueOf(value)));
									} catch(NumberFormatException e) {
										properties.add(new Property(name, value));
									}
							} else
								properties.add(new Property(name));
						}
					} else
						JOptionPane.showMessageDialog(Main.frame, "\"server.properties kann nicht geschrieben werden\"", "Fehler", JOptionPane.ERROR_MESSAGE);
				} else
					JOptionPane.showMessageDialog(Main.frame, "\"" + server_properties.getAbsolutePath() + "\" konnte nicht gefunden werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	public static ArrayList<Property> getProperties() {
		return properties;
	}
	
	public static void write() {
		if(!isDisabled()) {
			for(Property p : properties)
				try {
					// An entry without a value is written as its bare name, with no '='.
					if(p.id != 0) // If the property has a value...
						writer.write(p.name + "=" + p.getValueAsString() + "\n");
					else
						writer.write(p.name + "\n");
				} catch (IOException e) {
					
				}
			try {
				writer.flush();
				writer.close();
			} catch (IOException e) {
				
			}
		}
	}
	
	/**
	 * Linear search by exact name; if names repeat, the first match is returned.
	 */
	public static Property getProp(String name) {
		if(!isDisabled())
			for(Property p : properties)
				if(p.name.equals(name))
					return p;
		
		return null;
	}
	
	public static void print() {
		if(!isDisabled())
			for(Property p : properties)
				p.print();
	}
}
