import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Test;

public class StartTest {
	/**
	 * Application.main checks the runtime first: on a wrong one it says so and exits with 1; on
	 * one that lacks its files it copies them from the working folder, says so and exits; on the
	 * right one it shows the main window with Edit and View disabled.
	 */
	@Test
	public void runtimeCheckThenMainWindow() throws Exception {
		Program.trapExit();
		Thread wrong = Program.answering("Environment  method verifyEnvironment Incorrect", JOptionPane.NO_OPTION);
		Program.exits(1, () -> Application.main(new String[0]));
		wrong.join();

		RuntimeStandIn.premain("jre");
		File dll = new File("jre/bin/win32com.dll");
		assertTrue(dll.delete());
		for (String name : new String[] {"comm.jar", "javax.comm.properties", "jh.jar", "win32com.dll"})
			new File(name).createNewFile();
		Thread configured = Program.answering("Java Environment Configured", JOptionPane.OK_OPTION);
		Program.exits(1, () -> Application.main(new String[0]));
		configured.join();
		assertTrue(dll.exists());

		Application.main(new String[0]);
		assertTrue(Application.mainFrame.isShowing());
		assertNotNull(Application.mainDocument);
		assertTrue(Program.menu("File").isEnabled() && Program.menu("Help").isEnabled());
		assertFalse(Program.menu("Edit").isEnabled() || Program.menu("View").isEnabled());
		assertEquals("-", Application.mainFrame.getViewTitle());
		assertNotNull(Program.find(JTextField.class, field -> !field.isEditable()));
		for (String button : new String[] {"Communicate with Unit", "View a Unit Record"})
			assertNotNull(Program.find(AbstractButton.class, b -> button.equals(b.getText())));
	}

	/**
	 * The runtime check takes the library folder from the boot class path entry of rt.jar and the
	 * first of several extension folders, and a copy that fails is not reported as configured.
	 */
	@Test(timeout = 60000)
	public void runtimeFolders() throws Exception {
		Properties properties = (Properties) System.getProperties().clone();
		try {
			RuntimeStandIn.premain("jre");
			String lib = new File("jre/lib").getAbsolutePath();
			System.setProperty("sun.boot.class.path", lib + "/jsse.jar" + File.pathSeparator + lib + "/rt.jar");
			System.setProperty("java.ext.dirs", System.getProperty("java.ext.dirs") + File.pathSeparator + lib);
			assertTrue(new EnvironmentJava().verify());

			RuntimeStandIn.premain("jre-copy");
			assertTrue(new File("jre-copy/lib/comm.jar").delete());
			assertTrue(new File("jre-copy/bin/win32com.dll").delete() && new File("jre-copy/bin/win32com.dll").mkdir());
			for (String name : new String[] {"comm.jar", "javax.comm.properties", "jh.jar", "win32com.dll"})
				new File(name).createNewFile();
			assertFalse(new EnvironmentJava().verify());
			assertTrue(new File("jre-copy/lib/comm.jar").exists());
		} finally {
			System.setProperties(properties);
		}
	}
}
