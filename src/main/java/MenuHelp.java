import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Generates the help menu for the product. The menu currently causes
 * information to be provided as a message and dialog.
 */

public class MenuHelp extends JMenu implements ActionListener {

    /**
     * The software version that is (hardcoded) for now.
     */
    private static final String version = "1.1.2";    

    /**
     * The build date for now also hard coded.
     */
    private static final String buildDate = "10/07/2003";    

    /**
     * The overview menu item that forwards the request to the help broker.
     */
    private JMenuItem overview = new JMenuItem("Overview...");

    /**
     * The menu item that displays the support information
     */
    private JMenuItem support;

    /**
     * The about item which displays the version and build date.
     */
    private JMenuItem about;

	/**
	 * Create a new help menu for the main frame.
	 */
	public MenuHelp() {
		super("Help");

		// Overview gets no listener here. setOverviewListener attaches the help broker's listener
		// later.
		overview.setMnemonic(KeyEvent.VK_O);

		support = new JMenuItem("Support...");
		support.setMnemonic(KeyEvent.VK_S);
		support.addActionListener(this);

		about = new JMenuItem("About...");
		about.setMnemonic(KeyEvent.VK_A);
		about.addActionListener(this);

		add(overview);
		add(support);
		addSeparator();
		add(about);

		Application.debugInfo.record("Help Menu Constructed.");
	}

	/**
	 * Dispatches the events for the help menu.
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == support) {
			// The newline splits the message into two lines in the dialog.
			String message =
				"For support contact: \nAcme Customer Service Hot Line at 555-0100";
			JOptionPane.showMessageDialog(
				Application.mainFrame,
				message,
				"Support",
				JOptionPane.INFORMATION_MESSAGE);
		}

		if (e.getSource() == about) {
			// "Version:  " and "Built on: " have the same length, so the values line up when the
			// font is monospaced.
			String message = "Version:  " + version + "\nBuilt on: " + buildDate;
			JOptionPane.showMessageDialog(
				Application.mainFrame,
				message,
				"About",
				JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Sets the listener called when the help overview is requested.
	 *
	 * @param listener the action listener that dispatches to the help desk.
	 */
	public void setOverviewListener(ActionListener listener) {
		// Listeners are added, not replaced. Calling this twice makes one click run both.
		overview.addActionListener(listener);
	}
}
