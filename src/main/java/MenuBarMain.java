import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.help.CSH;
import javax.swing.JMenuBar;

/**
 * Generates the menu bar at the upper left corner of the MainFrame. The
 * menu bar is made up of sevearl menus each with menu items assigned.
 */
public class MenuBarMain extends JMenuBar {

	/**
	 * The reference to the simple file menu
	 */
	private MenuFile fileMenu = new MenuFile();

	/**
	 * The edit menu
	 */
	private MenuEdit editMenu;

	/**
	 * The view menu
	 */
	private MenuView viewMenu;

	/**
	 * The help menu
	 */
	private MenuHelp helpMenu;

	/**
	 * Create a new menu bar. The default ones are the File, Edit, View and Help menus.
	 */
	public MenuBarMain() {
		super();

        fileMenu.setMnemonic(KeyEvent.VK_F);
        fileMenu.getAccessibleContext().setAccessibleDescription("File");
        
        editMenu = new MenuEdit();
        editMenu.setMnemonic(KeyEvent.VK_E);
        editMenu.getAccessibleContext().setAccessibleDescription("Edit");

        viewMenu = new MenuView();
        viewMenu.setMnemonic(KeyEvent.VK_V);
        viewMenu.getAccessibleContext().setAccessibleDescription("View");

        helpMenu = new MenuHelp();
        helpMenu.setMnemonic(KeyEvent.VK_H);
        helpMenu.getAccessibleContext().setAccessibleDescription("Help");

        // Menus appear left to right in the order they are added.
        add(fileMenu);
        add(editMenu);
        add(viewMenu);
        add(helpMenu);

		// Edit and View stay disabled until FrameMain.enableView is called. setEnableView always
		// switches both menus together.
		editMenu.setEnabled(false);
		viewMenu.setEnabled(false);
		Application.debugInfo.record("Main Menu Bar Constructed.");
	}

	public void setEnableView(boolean value) {
		editMenu.setEnabled(value);
		viewMenu.setEnabled(value);
	}

	public void enableManufacturing(boolean status) {
		viewMenu.enableManufacturing(status);
	}

	public void setHelpBroker(HelpBrokerMain broker) {
		// With a null broker, the overview item gets no listener.
		if (broker != null) {
			ActionListener listener;
			// This listener shows the broker's help when the overview item fires it.
			listener = new CSH.DisplayHelpFromSource(broker);
			if (listener != null) {
				helpMenu.setOverviewListener(listener);
			}
			else {
				Application.debugError.record(
				  "Help Menu Constructor overview listener is null.");
			}
		}
	}
}
