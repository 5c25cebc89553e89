import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

	/** A major version other than 5 brings the Version Warning and leaves the views closed. */
	@Test
	public void wrongMajorVersion() throws Exception {
		Program.connect("4 1 3");
		Program.dialog("Version Warning");
		Program.until("polling after the check", () -> polls() > 1);
		assertFalse(Program.menu("View").isEnabled());
		assertEquals("-", Application.mainFrame.getViewTitle());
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
