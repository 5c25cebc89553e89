/*
 * Drives the main frame through a connected session with the test unit and checks what each part
 * produces: the clipboard text of Edit > Copy, one printed page, the Help menu's windows and
 * messages, the Terminal and Test views, and the files the plant tables read and write. The class
 * setup runs once, so every test shares one started program and one connection. Each test selects
 * its own view or tab before checking it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class FrameTest {
	@BeforeClass
	public static void start() throws Exception {
		// The help set files are copied into the working folder before the start, replacing
		// earlier copies, so the help test can open them.
		for (String name : new String[] {"portal.hs", "portal.jhm", "portal.html"})
			Files.copy(new File("../..", name).toPath(), new File(name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		Program.start();
		// Registered before connecting, so every runtime request of the session gets these words
		// instead of the default 0; copy expects 53 from them.
		Program.unit.reply("TM", "CR", "2 5 1E 2D");
		Program.connect();
	}

	/** Edit > Copy puts the view title and the selected tab's table on the clipboard as text. */
	@Test
	public void copy() throws Exception {
		Program.click(Program.menu("Status"));
		Program.shows(Program.tab("Time"), 0, 1, "53");
		// The first clipboard read sets up AWT's data transfer here, not at once with the copy's.
		clipboard();
		Program.click(Program.menu("Copy"));
		// The click is only posted, so the clipboard is polled until the copy lands.
		Program.until("the table on the clipboard", () -> clipboard().startsWith("Status View\r\n"));
		String text = clipboard();
		assertTrue(text, text.contains("\r\n   Time Tab\r\nTime Type               Hours   \r\n"));
		assertTrue(text, text.contains("Runtime since Powerup   53      \r\n"));
	}

	private static String clipboard() {
		try {
			return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		} catch (Exception e) {
			// Any failure reads as empty text, which lets the poll above simply try again.
			return "";
		}
	}

	/** The frame prints the current view on one page. */
	@Test
	public void print() throws Exception {
		BufferedImage page = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
		// Both results are kept in an array because the lambda cannot assign to local variables.
		int[] pages = new int[2];
		Program.edt(() -> {
			try {
				Graphics2D graphics = page.createGraphics();
				graphics.setColor(Color.WHITE);
				// The page starts white, so the final check can see that printing drew on it.
				graphics.fillRect(0, 0, 612, 792);
				pages[0] = Application.mainFrame.print(graphics, new PageFormat(), 0);
				pages[1] = Application.mainFrame.print(page.createGraphics(), new PageFormat(), 1);
			} catch (java.awt.print.PrinterException e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(Printable.PAGE_EXISTS, pages[0]);
		assertEquals(Printable.NO_SUCH_PAGE, pages[1]);
		assertTrue(page.getRGB(100, 100) != Color.WHITE.getRGB() || page.getRGB(200, 120) != Color.WHITE.getRGB());
	}

	/** Help > Overview... shows the help set of the working folder; Support... and About... their messages. */
	@Test
	public void help() throws Exception {
		Program.click(Program.menu("Overview..."));
		Program.until("the help", () -> Program.find(Frame.class, f -> "Help Overview".equals(f.getTitle())) != null);
		Program.click(Program.menu("Support..."));
		assertTrue(Program.answer("Support", JOptionPane.OK_OPTION).startsWith("For support contact"));
		Program.click(Program.menu("About..."));
		assertEquals("Version:  1.1.2\nBuilt on: 10/07/2003", Program.answer("About", JOptionPane.OK_OPTION));
	}

	/** The Terminal view shows the tags that arrive as text. */
	@Test
	public void terminalView() throws Exception {
		Program.edt(() -> Application.mainFrame.changeView(FrameMain.TerminalViewType));
		String line = "<TP OP=\"GT\" LC=\"LP\">1 2 3</TP>";
		// The line is sent again every 250 ms, up to 40 times, because the new view may miss lines
		// that arrive before it is ready.
		for (int i = 0; i < 40 && Program.find(JTextArea.class, a -> a.getText().contains(line)) == null; i++) {
			Program.read(line);
			Thread.sleep(250);
		}
		assertEquals("Terminal View", Application.mainFrame.getViewTitle());
		Program.until("the tag as text", () -> Program.find(JTextArea.class, a -> a.getText().contains(line)) != null);
	}

	/** The Test view's temperature loop table shows the loop's state from the unit. */
	@Test
	public void testView() throws Exception {
		// Registered before the Test view opens, so its first loop read already gets these words.
		Program.unit.reply("TP", "LP", "C FFDD 2A40 3");
		Program.edt(() -> Application.mainFrame.changeView(FrameMain.TestViewType));
		Program.shows(Program.tab("Temperature Loop"), 1, 1, "12.0");
		Program.shows(Program.tab("Temperature Loop"), 2, 1, "-35.0");
		Program.shows(Program.tab("Temperature Loop"), 3, 1, "207424.0");
	}

	/** A run of the plant tables reads the coefficient file chosen, also outside the working folder. */
	@Test
	public void testViewCoefficients() throws Exception {
		File coefficients = new File("coefficients.d/plant.txt").getAbsoluteFile();
		coefficients.getParentFile().mkdir();
		Files.write(coefficients.toPath(), List.of("Ki", "0.3", "Wz", "0.5", ""));
		// Output files are deleted first, so the waits below only pass on files written in this
		// run.
		new File("MatlabCoef.txt").delete();
		new File("PlantKi0r3Wz0r5.txt").delete();
		Program.edt(() -> Application.mainFrame.changeView(FrameMain.TestViewType));
		JTable model = Program.tab("Plant Modeling");
		// Posted without waiting, since the edit opens a file chooser that would hold an
		// invokeAndWait until choose approves it.
		SwingUtilities.invokeLater(() -> model.setValueAt(Boolean.TRUE, 2, 4));
		Program.choose(coefficients);
		Program.until("the run's record", () -> new File("PlantKi0r3Wz0r5.txt").exists());
		JTable plant = Program.tab("Plant Characterization");
		SwingUtilities.invokeLater(() -> plant.setValueAt(Boolean.TRUE, 2, 4));
		Program.choose(coefficients);
		Program.until("the coefficients read", () -> Program.text(new File("MatlabCoef.txt")).matches("Ki\\s+0.3\\s+Wz\\s+0.5\\s+"));
	}
}
