import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * The view menu basically allows the user to select which view should be
 * active.
 */

public class MenuView extends JMenu implements ActionListener {

	/**
	 * Sets the set point mode.
	 */
	private JMenuItem setpoint;
	
	/**
	 * Displays the status of the device.
	 */
	private JMenuItem status = new JMenuItem("Status");

	/**
	 * Displays the fault records.
	 */
	private JMenuItem faultrecord;
    
	/**
	 * Terminal mode allows one to use the terminal window.
	 */
	private JMenuItem terminal;
	
	/**
	 * Selects the password protected manufacturing view.
	 */
	private JMenuItem manf;

	/**
	 * Selects the test view.
	 */
	private JMenuItem test;
    
	/**
	 * The view constructor generates a menu that alows a user to select
	 * the views available for the interface.
	 */
	public MenuView() {
		super("View");

		status.setMnemonic(KeyEvent.VK_S);
		status.addActionListener(this);

		faultrecord = new JMenuItem("Fault Records");
		faultrecord.setMnemonic(KeyEvent.VK_F);
		faultrecord.addActionListener(this);

		setpoint = new JMenuItem("Set Points");
		// P is used because S belongs to Status.
		setpoint.setMnemonic(KeyEvent.VK_P);
		setpoint.addActionListener(this);

		terminal = new JMenuItem("Terminal");
		terminal.setMnemonic(KeyEvent.VK_T);
		
		manf = new JMenuItem("Manufacuturing");
		manf.setMnemonic(KeyEvent.VK_M);
		manf.addActionListener(this);

		test = new JMenuItem("Test");
		// E is used because T belongs to Terminal.
		test.setMnemonic(KeyEvent.VK_E);
		test.addActionListener(this);

		add(status);
		add(faultrecord);
		add(setpoint);
		addSeparator();
		// The separator sets the password-protected item apart from the others.
		add(manf);

		// Manufacturing starts disabled. Only enableManufacturing, driven by the password check,
		// turns it on.
		manf.setEnabled(false);
		Application.debugInfo.record("View Menu Constructed.");
	}

	/**
	 * Inside this method, the parameter status shadows the status menu item field.
	 */
	public void enableManufacturing(boolean status) {
		manf.setEnabled(status);
	}
    
	/**
	 * Listen for any menu items being selected and tell the main frame
	 * to change to the matching view.
	 */
	public void actionPerformed(ActionEvent e) {
		// Each item maps to one FrameMain view type. Choosing the current view again still
		// rebuilds its pane.
		if (e.getSource() == setpoint) {
			Application.mainFrame.changeView(FrameMain.SetPointViewType);
		}
		if (e.getSource() == status) {
			Application.mainFrame.changeView(FrameMain.StatusViewType);
		}
		if (e.getSource() == faultrecord) {
			Application.mainFrame.changeView(FrameMain.FaultRecordViewType);
		}
		if (e.getSource() == terminal) {
			Application.mainFrame.changeView(FrameMain.TerminalViewType);
		}
		if (e.getSource() == manf) {
			Application.mainFrame.changeView(FrameMain.ManfViewType);
		}
		if (e.getSource() == test) {
			Application.mainFrame.changeView(FrameMain.TestViewType);
		}
	}
}
