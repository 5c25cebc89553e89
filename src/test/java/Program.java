import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Test support: starts the program as Application.main does, behind its runtime check, plays the
 * unit on the document's serial port (what the program writes is kept, and the unit's lines go to
 * Document.read), and works the program's buttons, menus, tables and dialogs.
 */
public class Program extends SerialPortConnection {
	/** The unit's reply to a get request; any other get is answered with the data word 0. */
	final Map<String, String> replies = new ConcurrentHashMap<>();
	/** Every line the program wrote to the port. */
	final List<String> sent = new CopyOnWriteArrayList<>();
	volatile boolean answering = true;
	private boolean open;

	static Program unit;
	static volatile int exitCode = -1;

	/**
	 * Application.main on the runtime stand-in, with the test's unit on the document's port.
	 */
	static Program start() throws Exception {
		trapExit();
		RuntimeStandIn.premain("jre");
		Application.main(new String[0]);
		unit = new Program();
		Field port = Document.class.getDeclaredField("port");
		port.setAccessible(true);
		port.set(Application.mainDocument, unit);
		return unit;
	}

	/** The program's System.exit records its code and throws instead of ending the test's JVM. */
	static void trapExit() {
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permission) {
			}

			public void checkExit(int status) {
				if (!StackWalker.getInstance().walk(s -> s.anyMatch(f -> f.getClassName().equals("Application")))) return;
				exitCode = status;
				throw new SecurityException("exit " + status);
			}
		});
	}

	public synchronized void open() {
		open = true;
	}

	public synchronized void close() {
		open = false;
	}

	public synchronized boolean isOpen() {
		return open;
	}

	public void write(String message) {
		sent.add(message);
		String reply = message;
		if (message.contains(" OP=\"GT\"")) {
			reply = replies.getOrDefault(message, message.replace("/>", ">0</" + message.substring(1, 3) + ">"));
		}
		if (answering) read(reply);
	}

	/** The unit sends a line, handed on to the document as the serial port does. */
	static void read(String line) {
		SwingUtilities.invokeLater(() -> Application.mainDocument.read(line + "\r\n"));
	}

	/** The unit's reply to the get request of a name and location. */
	void reply(String name, String location, String data) {
		String tag = "<" + name + " OP=\"GT\" LC=\"" + location + "\"";
		replies.put(tag + "/>", tag + ">" + data + "</" + name + ">");
	}

	/** Closes any session and returns the startup pane's button. */
	static AbstractButton startup(String button) throws Exception {
		if (menu("Edit").isEnabled()) click(menu("Close"));
		until("the startup pane", () -> find(AbstractButton.class, b -> button.equals(b.getText())) != null);
		return find(AbstractButton.class, b -> button.equals(b.getText()));
	}

	/** Communicate with Unit, on a unit that reports the firmware version words. */
	static void connect(String version) throws Exception {
		AbstractButton button = startup("Communicate with Unit");
		unit.reply("SY", "PR", version);
		unit.sent.clear();
		unit.answering = true;
		click(button);
	}

	/** Communicate with a unit of firmware 5.1 and wait for the Status view. */
	static void connect() throws Exception {
		connect("5 1 3");
		until("the Status view", () -> "Status View".equals(Application.mainFrame.getViewTitle()));
	}

	static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	static void edt(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

	static void until(String what, BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(50)) {
			if (System.currentTimeMillis() > end) fail("waited in vain for " + what + (unit == null ? "" : ", sent " + unit.sent.subList(Math.max(0, unit.sent.size() - 12), unit.sent.size())));
		}
	}

	/** The first component of a type that passes the test, in any showing window. */
	static <T extends Component> T find(Class<T> type, Predicate<T> which) {
		List<Component> all = new ArrayList<>();
		for (Window window : Window.getWindows()) {
			if (window.isShowing()) all.add(window);
		}
		for (int i = 0; i < all.size(); i++) {
			Component component = all.get(i);
			if (type.isInstance(component) && which.test(type.cast(component))) return type.cast(component);
			if (component instanceof JMenu) all.addAll(List.of(((JMenu) component).getMenuComponents()));
			if (component instanceof Container) all.addAll(List.of(((Container) component).getComponents()));
		}
		return null;
	}

	/** A menu or menu item of the main frame, by its text. */
	static JMenuItem menu(String text) {
		return find(JMenuItem.class, item -> text.equals(item.getText()));
	}

	/** The showing dialog with this title. */
	static JDialog dialog(String title) throws InterruptedException {
		until("the dialog " + title, () -> find(JDialog.class, d -> title.equals(d.getTitle())) != null);
		return find(JDialog.class, d -> title.equals(d.getTitle()));
	}

	/** Answers the option pane of the dialog with this title and returns its message. */
	static String answer(String title, Object value) throws Exception {
		JDialog dialog = dialog(title);
		JOptionPane pane = (JOptionPane) find(JOptionPane.class, p -> SwingUtilities.getWindowAncestor(p) == dialog);
		edt(() -> pane.setValue(value));
		return pane.getMessage().toString();
	}

	/** Answers, from another thread, a dialog that blocks its caller. */
	static Thread answering(String title, Object value) {
		Thread thread = new Thread(() -> {
			try {
				answer(title, value);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		thread.start();
		return thread;
	}

	/** Runs the action, which must end in System.exit with the code. */
	static void exits(int code, Runnable action) {
		try {
			action.run();
			fail("no exit");
		} catch (SecurityException e) {
			org.junit.Assert.assertEquals(code, exitCode);
		}
	}

	/** The file's text, or "" while it cannot be read. */
	static String text(File file) {
		try {
			return new String(java.nio.file.Files.readAllBytes(file.toPath()));
		} catch (java.io.IOException e) {
			return "";
		}
	}

	/** Chooses the file in the showing file chooser. */
	static void choose(File file) throws Exception {
		until("a file chooser", () -> find(JFileChooser.class, c -> true) != null);
		JFileChooser chooser = find(JFileChooser.class, c -> true);
		edt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/** Selects a tab of the current view and returns its table. */
	static JTable tab(String title) throws Exception {
		until("the tab " + title, () -> find(PaneTabbed.class, p -> p.indexOfTab(title) >= 0) != null);
		PaneTabbed view = find(PaneTabbed.class, p -> p.indexOfTab(title) >= 0);
		edt(() -> view.setSelectedIndex(view.indexOfTab(title)));
		return (JTable) ((JScrollPane) view.getSelectedComponent()).getViewport().getView();
	}

	/** The showing table of a model class. */
	static JTable table(Class<?> model) throws Exception {
		until("a table of " + model, () -> find(JTable.class, t -> model.isInstance(t.getModel())) != null);
		return find(JTable.class, t -> model.isInstance(t.getModel()));
	}

	/** Waits until the table's cell shows the text. */
	static void shows(JTable table, int row, int col, String text) throws InterruptedException {
		until(table.getModel().getClass().getName() + " showing " + text + " at " + row + "," + col,
			() -> String.valueOf(table.getModel().getValueAt(row, col)).equals(text));
	}

	/** Gives the password through Edit > Password... */
	static void password(String text) throws Exception {
		click(menu("Password..."));
		JDialog dialog = dialog("Logon Information");
		edt(() -> {
			((JDialogPassword) dialog).field.setText(text);
			((JDialogPassword) dialog).field.postActionEvent();
		});
	}
}
