import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

import org.junit.BeforeClass;
import org.junit.Test;

public class CommunicateTest {
	private static final String Ok = "<SY OP=\"OK\"/>";

	@BeforeClass
	public static void start() throws Exception {
		Program.start();
	}

	private static boolean closed() {
		return !Program.menu("Edit").isEnabled() && !Program.menu("View").isEnabled()
			&& "-".equals(Application.mainFrame.getViewTitle()) && !Program.unit.isOpen();
	}

	private static long polls() {
		return Program.unit.sent.stream().filter(Ok::equals).count();
	}

	/** The version check of firmware 5.x enables Edit and View, shows Status and keeps polling. */
	@Test
	public void versionCheckOpensTheStatusView() throws Exception {
		Program.connect();
		assertTrue(Program.menu("Edit").isEnabled() && Program.menu("View").isEnabled());
		assertTrue(Program.unit.sent.contains("<SY OP=\"GT\" LC=\"PR\"/>"));
		long polls = polls();
		Program.until("more status polls", () -> polls() > polls + 2);
	}

	/**
	 * A major version other than 5, or no answer to the version request, brings the Version
	 * Warning and leaves the views closed.
	 */
	@Test
	public void wrongMajorVersion() throws Exception {
		Program.connect("4 1 3");
		Program.dialog("Version Warning");
		Program.until("polling after the check", () -> polls() > 1);
		assertFalse(Program.menu("View").isEnabled());
		assertEquals("-", Application.mainFrame.getViewTitle());
		Program.edt(Program.dialog("Version Warning")::dispose);
		AbstractButton button = Program.startup("Communicate with Unit");
		Program.unit.replies.put("<SY OP=\"GT\" LC=\"PR\"/>", "");
		Program.click(button);
		Program.dialog("Version Warning");
		assertFalse(Program.menu("View").isEnabled());
	}

	/** A line that the unit ends with CR LF reaches the document once, ended by its CR. */
	@Test
	public void serialLine() throws Exception {
		List<String> lines = new CopyOnWriteArrayList<>();
		Document document = Application.mainDocument;
		Application.mainDocument = new Document() {
			public void read(String message) {
				lines.add(message);
			}
		};
		SerialPortConnection connection = new SerialPortConnection();
		Field input = SerialPortConnection.class.getDeclaredField("is");
		input.setAccessible(true);
		input.set(connection, new ByteArrayInputStream((Ok + "\r\n" + Ok + "\r\n").getBytes()));
		Constructor<?> port = SerialPort.class.getDeclaredConstructors()[0];
		port.setAccessible(true);
		connection.serialEvent(new SerialPortEvent((SerialPort) port.newInstance(null, null), SerialPortEvent.DATA_AVAILABLE));
		Application.mainDocument = document;
		assertEquals(List.of(Ok + "\r", Ok + "\r"), lines);
	}

	/** File > Close ends the session: the port closes, the startup pane returns. */
	@Test
	public void close() throws Exception {
		Program.connect();
		Program.click(Program.menu("Close"));
		Program.until("the session closed", CommunicateTest::closed);
	}

	/** A unit that stops answering brings Serial Port Connection Error: Yes reconnects, No closes. */
	@Test
	public void unitStopsAnswering() throws Exception {
		Program.connect();
		Program.unit.answering = false;
		Program.answer("Serial Port Connection Error", JOptionPane.YES_OPTION);
		Program.unit.answering = true;
		long polls = polls();
		Program.until("polling again", () -> polls() > polls + 2);
		assertEquals("Status View", Application.mainFrame.getViewTitle());
		Program.unit.answering = false;
		Program.answer("Serial Port Connection Error", JOptionPane.NO_OPTION);
		Program.until("the session closed", CommunicateTest::closed);
	}

	/** A unit that only speaks to a terminal program brings Model Type Error and ends the session. */
	@Test
	public void terminalOnlyUnit() throws Exception {
		Program.connect();
		Program.read("Pardon me?");
		assertTrue(Program.answer("Model Type Error", JOptionPane.OK_OPTION).contains("terminal program"));
		Program.until("the session closed", CommunicateTest::closed);
	}
}
