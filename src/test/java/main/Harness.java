package main;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import standin.StandInServer;

/**
 * Test helper: starts the stand-in server in a new folder with the plug-in in its plugins/, finds
 * the window's components and answers its dialogs.
 */
public class Harness {
	public static StandInServer server;
	public static File folder;
	private static final PrintStream out = System.out;

	/** A new folder with the given server.properties lines; the server starts in it. */
	public static StandInServer start(String... properties) throws Exception {
		folder(properties);
		return restart();
	}

	public static void folder(String... properties) throws Exception {
		folder = Files.createTempDirectory("standin").toFile();
		new File(folder, "plugins").mkdirs();
		Files.write(new File(folder, "server.properties").toPath(), String.join("\n", properties).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Puts a plug-in jar into plugins/. It holds plugin.yml alone: the classes come from the test
	 * class path, where the tests reach the plug-in's statics such as Main's window.
	 */
	public static void jar(String name, String main) throws Exception {
		jar(name, ("name: " + name + "\nversion: 1.0\nmain: " + main + "\ndescription: " + name + " for the tests\n").getBytes(StandardCharsets.UTF_8));
	}

	private static void jar(String name, byte[] pluginYml) throws Exception {
		JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(folder, "plugins/" + name + ".jar")));
		jar.putNextEntry(new ZipEntry("plugin.yml"));
		jar.write(pluginYml);
		jar.close();
	}

	/** Starts a server in the same folder, with the plug-in's own plugin.yml. */
	public static StandInServer restart() throws Exception {
		jar("ServerDesk", Files.readAllBytes(Paths.get("target/classes/plugin.yml")));
		server = new StandInServer(folder);
		server.start();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Main.frame != null && Main.frame.isShowing();
			}
		});
		edt(null);
		return server;
	}

	/** Clicks Reload and waits for the window that the reload builds; gives the old window. */
	public static JFrame reload() throws Exception {
		final JFrame old = Main.frame;
		click(find(Main.frame, JButton.class, "Reload"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Main.frame != old && Main.frame != null && Main.frame.isShowing();
			}
		});
		return old;
	}

	/** Stops the server, if it still runs, and gives System.out back its stream. */
	public static void stop() {
		if (server != null)
			server.shutdown();
		System.setOut(out);
	}

	public static File config() {
		return new File(folder, "plugins/ServerDesk/config.yml");
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			if (condition.call())
				return;
			Thread.sleep(50);
		}
		fail("waited in vain");
	}

	/** Runs the code on the event thread and waits for it; null only waits for earlier events. */
	public static void edt(Runnable code) throws Exception {
		SwingUtilities.invokeAndWait(code != null ? code : new Runnable() {
			public void run() {}
		});
	}

	/** Chooses a row of a list on the event thread. */
	public static void choose(final JList<?> list, final int row) throws Exception {
		edt(new Runnable() {
			public void run() {
				list.setSelectedIndex(row);
			}
		});
	}

	/** Clicks without waiting, since the click may open a modal dialog. */
	public static void click(final AbstractButton button) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/** Clicks and waits for what the click does. */
	public static void clickAndWait(AbstractButton button) throws Exception {
		click(button);
		edt(null);
	}

	public static <T extends Component> List<T> findAll(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component each : root.getComponents()) {
			if (type.isInstance(each))
				found.add(type.cast(each));
			if (each instanceof Container)
				found.addAll(findAll((Container) each, type));
		}
		return found;
	}

	/** The component of that type with that text, or the first of that type for null. */
	public static <T extends Component> T find(Container root, Class<T> type, String text) {
		for (T each : findAll(root, type))
			if (text == null || text.equals(each instanceof AbstractButton ? ((AbstractButton) each).getText()
					: each instanceof JLabel ? ((JLabel) each).getText() : null))
				return each;
		throw new AssertionError("no " + type.getSimpleName() + " " + text);
	}

	/** The rows of a list, each followed by a comma. */
	public static String rows(JList<?> list) {
		String rows = "";
		for (int i = 0; i < list.getModel().getSize(); i++)
			rows += list.getModel().getElementAt(i) + ",";
		return rows;
	}

	/** The text of the nearest label right of the caption on its row. */
	public static String value(Container panel, String caption) {
		JLabel label = find(panel, JLabel.class, caption), next = null;
		for (JLabel each : findAll(panel, JLabel.class))
			if (each.getY() == label.getY() && each.getX() > label.getX() && (next == null || each.getX() < next.getX()))
				next = each;
		return next.getText();
	}

	/** The option pane of the dialog that is showing, or null. */
	public static JOptionPane showing() {
		for (Window window : Window.getWindows())
			if (window instanceof JDialog && window.isShowing() && !findAll(window, JOptionPane.class).isEmpty())
				return findAll(window, JOptionPane.class).get(0);
		return null;
	}

	/** The option pane of the dialog that is showing, waited for. */
	public static JOptionPane dialog() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return showing() != null;
			}
		});
		return showing();
	}

	/** Answers the dialog that is showing with an option, and with a text where it asks for one. */
	public static JOptionPane answer(final Object option, final String input) throws Exception {
		final JOptionPane pane = dialog();
		edt(new Runnable() {
			public void run() {
				if (input != null)
					pane.setInputValue(input);
				pane.setValue(option);
			}
		});
		edt(null);
		return pane;
	}

	public static JOptionPane answer(Object option) throws Exception {
		return answer(option, null);
	}
}
