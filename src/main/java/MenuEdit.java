import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * The edit menu contains Copy and the password entry. The menu tells
 * the main frame to do the desired actions.
 */
public class MenuEdit extends JMenu implements ActionListener {

	/**
	 * The menu used to issue a copy command to the system.
	 */
	private JMenuItem copy = new JMenuItem("Copy");

	private JMenuItem paste;

	/**
	 * The menu item that asks for a password.
	 */
	private JMenuItem password;

	/**
	 * A dialog that pops up and asks for a password.
	 */
	private JDialogPassword dialog;

	/**
	 * Create a new Edit menu with the Copy and Password items and the
	 * password dialog.
	 */
	public MenuEdit() {
		super("Edit");

		copy.setMnemonic(KeyEvent.VK_C);
		copy.addActionListener(this);

		paste = new JMenuItem("Paste");
		paste.setMnemonic(KeyEvent.VK_P);

		password = new JMenuItem("Password...");
		password.setMnemonic(KeyEvent.VK_A);
		password.addActionListener(this);

		add(copy);
		addSeparator();
		add(password);
		copy.setEnabled(true);

		// One dialog is made along with the menu and reused on every Password selection.
		dialog = new JDialogPassword();

		Application.debugInfo.record("Edit Menu Constructed.");
	}

	/**
	 * Listen for when the password, copy or paste is requested.
	 */
	public void actionPerformed(ActionEvent e) {
		// Each branch compares the event source with a single item, so a click runs at most one
		// action.
		if (e.getSource() == password)
			dialog.checkPassword();
		if (e.getSource() == copy)
			Application.mainFrame.copy();
		if (e.getSource() == paste)
			Application.mainFrame.paste();
	}
}
