import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

public class RecordTest {
	@BeforeClass
	public static void start() throws Exception {
		Program.start();
	}

	/**
	 * File > Save collects every value from the unit and writes the chosen record, with one entry,
	 * the latest, for each name and location.
	 */
	@Test
	public void save() throws Exception {
		Program.unit.reply("TM", "CR", "1 1");
		Program.connect();
		// Waiting for the first value makes sure TM CR was read before its reply changes on the
		// next line.
		Program.shows(Program.tab("Time"), 0, 1, "25");
		// The saved record must hold this later value, so Save has to read the unit again after
		// the view was filled.
		Program.unit.reply("TM", "CR", "2 5 1E 2D");
		File file = new File("saved.xml").getAbsoluteFile();
		Program.click(Program.menu("Save"));
		Program.choose(file);
		// The save completes asynchronously, and the file counts as whole only once it ends with
		// the closing index tag and a newline.
		Program.until("the record", () -> Program.text(file).endsWith("</index>\n"));
		List<String> lines = Files.readAllLines(file.toPath());
		assertEquals("<?xml version='1.0' encoding='ISO-8859-1' ?>", lines.get(0));
		assertEquals("<index version=\"1.0\">", lines.get(2));
		assertTrue(lines.contains("<SY OP=\"GT\" LC=\"PR\">5 1 3</SY>"));
		assertTrue(lines.contains("<TM OP=\"GT\" LC=\"CR\">2 5 1E 2D</TM>"));
		// Cutting each line at its first '>' leaves only the start tag, so <TM OP="GT" LC="CR">2 5
		// 1E 2D</TM> becomes <TM OP="GT" LC="CR". The counts are equal only if no two lines share
		// a name, operation and location.
		assertEquals(lines.size(), lines.stream().map(line -> line.replaceAll(">.*", "")).distinct().count());
		assertTrue(lines.contains("<FL OP=\"GT\" LC=\"IM\">0</FL>"));
		File folder = new File("records.d").getAbsoluteFile();
		folder.mkdir();
		// Deleting any earlier unit.xml means the wait below can only be satisfied by this save.
		new File(folder, "unit.xml").delete();
		Program.click(Program.menu("Save As..."));
		// The name is chosen without an extension, and the record is expected as unit.xml.
		Program.choose(new File(folder, "unit"));
		Program.until("the record in its folder", () -> Program.text(new File(folder, "unit.xml")).endsWith("</index>\n"));
	}

	/** View a Unit Record plays a record back: the views fill from the file, by its firmware version. */
	@Test
	public void viewRecord() throws Exception {
		File file = new File("record.xml").getAbsoluteFile();
		Files.write(file.toPath(), List.of("<?xml version='1.0' encoding='ISO-8859-1' ?>", "", "<index version=\"1.0\">",
			"<SY OP=\"OK\"/>", "<SY OP=\"GT\" LC=\"PR\">5 2 1</SY>", "<TM OP=\"GT\" LC=\"CR\">3 1 0 0</TM>",
			"<PW OP=\"GT\" LC=\"ST\">1 0 0 0</PW>", "</index>"));
		Program.click(Program.startup("View a Unit Record"));
		// The record carries firmware 5 2 1, which the views use to decode the other entries.
		Program.choose(file);
		Program.until("the Status view", () -> "Status View".equals(Application.mainFrame.getViewTitle()));
		Program.shows(Program.tab("Time"), 0, 1, "73");
		JTable system = Program.tab("System");
		Program.shows(system, 1, 1, "true");
		Program.shows(system, 2, 1, "false");
		assertEquals("Power Loop Active", system.getValueAt(2, 0));
	}
}
