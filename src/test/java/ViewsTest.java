import static org.junit.Assert.assertTrue;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

public class ViewsTest {
	@BeforeClass
	public static void start() throws Exception {
		Program.start();
	}

	private static void view(String item, String title) throws Exception {
		Program.click(Program.menu(item));
		Program.until(title, () -> title.equals(Application.mainFrame.getViewTitle()));
	}

	/** The Status view's tables show the unit's times and measurements, converted. */
	@Test
	public void statusView() throws Exception {
		// The replies are set before connect so that the first reads of the connection receive
		// them.
		Program.unit.reply("TM", "CR", "2 5 1E 2D");
		Program.unit.reply("TM", "AC", "200 7 1C2 13");
		Program.unit.reply("TP", "MS", "4B8A 75FD 3167 4C46");
		Program.unit.reply("PW", "MS", "563 5C3 312 5C29 4000 2D1 13B 5C3 56E");
		Program.connect();
		JTable time = Program.tab("Time");
		Program.shows(time, 0, 1, "53");
		Program.shows(time, 2, 1, "10819");
		JTable measure = Program.tab("Measure");
		Program.shows(measure, 0, 1, "77.02");
		Program.shows(measure, 2, 1, "35.2");
		Program.shows(measure, 3, 1, "24.8");
		Program.shows(measure, 5, 1, "5.9");
	}

	/** The Fault Records view shows which faults are recorded and each fault record. */
	@Test
	public void faultRecordsView() throws Exception {
		Program.unit.reply("FL", "ST", "1 0 1 0 0 0");
		Program.unit.reply("FL", "PM", "7 4 3 1F 4 4E2 21D 7 4DFE 30B3 75D4 4711 5B64 5F4 32D 1E35");
		Program.connect();
		view("Fault Records", "Fault Records View");
		JTable status = Program.tab("Status");
		// Rows 1 and 2 follow words 1 and 2 of the FL ST reply, which are 0 and 1.
		Program.shows(status, 2, 1, "true");
		Program.shows(status, 1, 1, "false");
		JTable first = Program.tab("Pm First");
		Program.shows(first, 0, 1, "Ploop");
		Program.shows(first, 1, 1, "Shutdown");
		Program.shows(first, 3, 1, "748:20:50");
		Program.shows(first, 8, 1, "77.4");
	}

	/** The Set Points view shows versions, error counts and serial numbers; Reset clears the PC's count. */
	@Test
	public void setPointsView() throws Exception {
		Program.unit.reply("SY", "ST", "2A 1 1");
		Program.unit.reply("SY", "CM", "3");
		// Program.unit.reply takes only a name, a location and data, so a word-data reply with
		// DT="WD" is stored by its full request and answer text.
		Program.unit.replies.put("<SY OP=\"GT\" LC=\"SY\"/>", "<SY OP=\"GT\" LC=\"SY\" DT=\"WD\">SY 03 01 27</SY>");
		Program.connect();
		Program.unit.reply("SY", "PR", "5 1 3 A 7 7D3 3C5A");
		// The Set Points and Manufacturing views are opened only after the password is given.
		Program.password("PASSWORD_PLACEHOLDER");
		view("Set Points", "Set Points View");
		JTable version = Program.tab("Version");
		Program.shows(version, 0, 1, "5.1.3");
		// The hex words A 7 7D3 are shown as the date 10/7/2003: A is 10, and 7D3 is 2003.
		Program.shows(version, 0, 2, "10/7/2003");
		// The check word 3C5A is shown in lower case.
		Program.shows(version, 0, 3, "3c5a");
		Program.shows(version, 0, 4, "valid");
		// The count is changed after the view is open, so the table must show the new value.
		Program.unit.errorCount = 2;
		JTable comm = Program.tab("Communications");
		Program.shows(comm, 0, 1, "2");
		Program.shows(comm, 1, 1, "3");
		assertTrue(comm.isCellEditable(0, 2));
		// The table is changed on the Swing event thread, and setting the Reset cell to true must
		// bring row 0's count from 2 to 0.
		Program.edt(() -> comm.setValueAt(Boolean.TRUE, 0, 2));
		Program.shows(comm, 0, 1, "0");
		// The word data SY 03 01 27 is shown with its blanks removed, in the same way that RX 88
		// 1A becomes RX881A.
		Program.shows(Program.tab("Serial Number"), 0, 1, "SY030127");
	}

	/** With the password, the Manufacturing view shows its stack of tables read from the unit. */
	@Test
	public void manufacturingView() throws Exception {
		Program.unit.replies.put("<SY OP=\"GT\" LC=\"MD\"/>", "<SY OP=\"GT\" LC=\"MD\" DT=\"WD\">RX 88 1A</SY>");
		Program.unit.reply("SY", "EP", "2 0 7 9 1C 7D3 12F4");
		Program.connect();
		Program.password("PASSWORD_PLACEHOLDER");
		view("Manufacuturing", "Manufacturing View");
		// The Manufacturing view is a stack of tables, so each table is found by its model class
		// rather than by tab name.
		Program.shows(Program.table(ModelSetpointSerial.class), 4, 1, "RX881A");
		Program.shows(Program.table(ModelSetpointVersion.class), 1, 1, "2.0.7");
	}
}
