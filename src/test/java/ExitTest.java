/*
 * Checks that the program's two exits, the Exit menu item and the window's closing event, both end
 * with code 0 after writing the record files. The helper deletes those files first, so what it
 * reads afterwards comes from that one exit.
 */
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ExitTest {
	private static void exits(Runnable action) throws Exception {
		new File("Info.txt").delete();
		new File("Error.txt").delete();
		// Reset before each exit so the wait below only passes once this exit has recorded 0.
		Program.exitCode = -1;
		SwingUtilities.invokeLater(action);
		Program.until("the exit", () -> Program.exitCode == 0);
		String info = new String(Files.readAllBytes(new File("Info.txt").toPath()));
		assertTrue(info.contains("EnvironmentJava verify: true"));
		assertTrue(info.contains("Document Destructed") && info.contains("Main Frame Destructed"));
		assertTrue(new File("Error.txt").exists());
	}

	/** File > Exit and the window's close button write Info.txt and Error.txt and exit with 0. */
	@Test
	public void exit() throws Exception {
		Program.start();
		Program.connect();
		exits(Program.menu("Exit")::doClick);
		exits(() -> Application.mainFrame.dispatchEvent(new WindowEvent(Application.mainFrame, WindowEvent.WINDOW_CLOSING)));
	}
}
