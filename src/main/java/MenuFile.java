import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * This is a secondary menu that serves as the file menu.
 */

public class MenuFile extends JMenu implements ActionListener {

	/**
	 * The user wants to open a new file
	 */
	private JMenuItem newx = new JMenuItem("New...");

	/**
	 * The user wants to open an existing file
	 */
	private JMenuItem open;

	/**
	 * The user wants to close the current view.
	 */
	private JMenuItem close;

	/**
	 * The user wants to save the current file.
	 */
	private JMenuItem save;

	/**
	 * The user wants to save the current file as a new file
	 */
	private JMenuItem saveas;

	private JMenuItem sample;

	/**
	 * The user wants to print the currently open view.
	 */
	private JMenuItem print;

	/**
	 * The user wants to just quit the current application.
	 */
	private JMenuItem exit;

	/**
	 * Create a new file menu with the new, open, close, save, print and
	 * exit items.
	 */
	public MenuFile() {
		super("File");

		// Each item gets its own mnemonic. Save As uses A because S belongs to Save.
		newx.setMnemonic(KeyEvent.VK_N);
		newx.addActionListener(this);

		open = new JMenuItem("Open...");
		open.setMnemonic(KeyEvent.VK_O);
		open.addActionListener(this);

		close = new JMenuItem("Close");
		close.setMnemonic(KeyEvent.VK_C);
		close.addActionListener(this);

		save = new JMenuItem("Save");
		save.setMnemonic(KeyEvent.VK_S);
		save.addActionListener(this);

		saveas = new JMenuItem("Save As...");
		saveas.setMnemonic(KeyEvent.VK_A);
		saveas.addActionListener(this);

		print = new JMenuItem("Print");
		print.setMnemonic(KeyEvent.VK_P);
		print.addActionListener(this);

		exit = new JMenuItem("Exit");
		exit.setMnemonic(KeyEvent.VK_X);
		exit.addActionListener(this);

		// Separators group the file commands, the save commands, printing and exit.
		add(newx);
		add(open);
		add(close);
		addSeparator();
		add(save);
		add(saveas);
		addSeparator();
		add(print);
		addSeparator();
		add(exit);

		Application.debugInfo.record("File Menu Constructed.");
	}

	/**
	 * New, Open and Close go through Application, Save and Save As go to Application.mainDocument,
	 * and Print goes to the main frame. Exit calls Application.destructor directly, the same path
	 * as closing the window.
	 */
	public void actionPerformed(ActionEvent e) {

		// When new data file is wanted
		if (e.getSource() == newx)
			Application.neww();

		// When an existing data file is wanted
		if (e.getSource() == open)
			Application.open();

		// When the current view is closed.
		if (e.getSource() == close)
			Application.close();

		// When a file is saved.
		if (e.getSource() == save)
			Application.mainDocument.save();

		// When the file is saved in a new location giving a new name.
		if (e.getSource() == saveas)
			Application.mainDocument.saveAs();

		// When Print is selected, the current view is printed.
		if (e.getSource() == print)
			Application.mainFrame.print();

		// When the program is going to exit immediately
		if (e.getSource() == exit)
			Application.destructor();
	}
}
