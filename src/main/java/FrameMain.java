import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;

/*

The main frame of the application.

The main frame constructor builds the menu bar, the help broker,
the date field, the view label and the initial view pane.

*/
public class FrameMain extends JFrame 
	implements WindowListener, Printable, ActionListener {

	// Identifiers that describe the current view in the viewPanel.
	public static final int LogoViewType = 19527;
	/**
	 * These values only need to be distinct, since changeView switches on them. Any value not
	 * listed there, LogoViewType included, shows the startup pane under the dash label.
	 */
	public static final int SetPointViewType = 21328;
	public static final int StatusViewType = 21332;
	public static final int FaultRecordViewType = 18002;
	public static final int TerminalViewType = 21586;
	public static final int ManfViewType = 19782;
	public static final int TestViewType = 21587;

	// the default view name is a dash.
	private static final String DefaultViewName = new String("-");

	// the different view labels for the view panel
	private static final String SetPointViewName = new String("Set Points View");
	private static final String StatusViewName = new String("Status View");
	private static final String FaultRecordViewName = new String("Fault Records View");
	private static final String TerminalViewName = new String("Terminal View");
	private static final String ManfViewName = new String("Manufacturing View");
	private static final String TestViewName = new String("Test View");

	// the icon shown on the upper left side of the frame
	private static final ImageIcon stiIcon = new ImageIcon("STIIcon.jpg");

	// a reference to the menubar used by the program
	private transient MenuBarMain bar;

	// the text description of the current view that is show in the
	// view label.
	private JLabel viewLabel;

	// A timer to update the JTextField showing the date
	private Timer tick;

	// reference to the JTextField showing the date
	private JTextField dateField;

	// the pane that shows the contents of the main frame
	private JPanel contentPane;

	// the pane that fills the main area of the frame
	private PaneInterface pane;

	// flag set if the user entered the correct password
	boolean password;

	// the current view version
	private static final int ViewVersion2 = 3;

	/**
	 * The help broker. Used to find the help desk.
	 */
	public HelpBrokerMain broker;

	/*
	The constructor creates all the panels, menus and so forth that
	are shown on the frame.
	*/
	public FrameMain() {
		super(Application.name);
		setIconImage(stiIcon.getImage());

		// password flag cleared until password has entered to enable
		// manufacturing view.
		password = false;

		// create the menu bar and all the menu
		bar = new MenuBarMain();
		setJMenuBar(bar);

		broker = new HelpBrokerMain();
		bar.setHelpBroker(broker);

		// initialize a timer used to update the date field on the frame.
		tick = new Timer(1000, this);

		contentPane = new JPanel();
		contentPane.setLayout(new BorderLayout(1, 1));

		// Create a JLabel to above the intial view label.
		viewLabel = new JLabel(DefaultViewName);
		viewLabel.setHorizontalTextPosition(JLabel.CENTER);
		viewLabel.setHorizontalAlignment(JLabel.CENTER);
		// A null family gives the default font. The size is the label's default size plus 2, in
		// bold.
		viewLabel.setFont(new Font(null, Font.BOLD, viewLabel.getFont().getSize() + 2));

		// A JTextField to hold the date
		dateField = new JTextField();
		dateField.setEditable(false);
		dateField.setHorizontalAlignment(JTextField.RIGHT);

		// create a panel to hold the viewLabel and the dateField
		JPanel viewPanel = new JPanel();
		// Two rows and one column. The date field sits above the view label because it is added
		// first.
		viewPanel.setLayout(new GridLayout(2, 1));
		viewPanel.add(dateField);
		viewPanel.add(viewLabel);

		// add the view label to the north edge of the content pane
		contentPane.add(viewPanel, BorderLayout.NORTH);

		// add the current pane to the center
		pane = new PaneStartup();
		// The pane must exist before changeView runs, because changeView destroys and removes the
		// current pane first. Every PaneInterface placed here must also be a JComponent, or the
		// cast throws ClassCastException.
		contentPane.add((JComponent) pane, BorderLayout.CENTER);

		// set the content pane. Now all the components added to this
		// pannels remain in view.
		setContentPane(contentPane);

		// select the logo view as the initial view the user experiences.
		changeView(LogoViewType);
		// the main frame is visible
		setVisible(true);

		// With DO_NOTHING_ON_CLOSE the close button neither hides nor disposes the frame. Only
		// windowClosing reacts, by handing shutdown to Application.destructor.
		addWindowListener(this);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		Application.debugInfo.record("Main Frame Constructed");
	}

	/** 
	 * The life of the frame is over. It has come time to destruct
	 * the frame.
	 *
	 */

	public void destructor() {
		// The timer is stopped before dispose so no further ticks write into the date field of a
		// disposed frame.
		if (tick.isRunning()) {
			tick.stop();
		}

		pane.destructor();

		// close the window.
		dispose();
		Application.debugInfo.record("Main Frame Destructed");
	}

	/**
	 * Does nothing.
	 */
	public void neww() {}

	/**
	 * Does nothing.
	 */
	public void open() {}

	/**
	 * The call enables the Edit and View Menus. The Manf view item keeps
	 * its enabled state, which is only set by the password validation.
	 */
	public void enableView() {
		// Only Edit and View change here. The Manufacturing item keeps whatever setPassword last
		// gave it.
		bar.setEnableView(true);
	}

	/**
	 * A view is no longer available. The Edit and View menus are disabled
	 * and the logo view is shown.
	 */
	public void close() {
		bar.setEnableView(false);
		changeView(LogoViewType);
	}

	/**
	 * Tells the product to print the current screen. Use the PrintJob
	 * class to perform the operation.
	 */
	public void print() {
		// No print dialog is shown, so the job goes to the default printer. Any failure is only
		// logged and the user gets no message.
		PrinterJob printJob = PrinterJob.getPrinterJob();

		printJob.setPrintable(this);
		try {
			printJob.print();
		} catch (Exception ex) {
			Application.debugError.record("FrameMain method print can not execute the print job!");
		}
	}

	/**
	 * Asks the current view to copy all or the selected part of the 
	 * contents to out clipboard.
	 */
	public void copy() {
		pane.copy();
	}

	/**
	 * Asks the clipboard for data to be pasted into the document. Since the clipboard
	 * is known globally, the selction with the current view is irrevalent.
	 */
	public void paste() {
		// A new PanePaste is made on every call. The local name hides the pane field, so the
		// current view is neither asked nor replaced.
		PanePaste pane = new PanePaste();
		pane.paste();
	}

	/**
	 * The user has chosen to change the current view from one 
	 * view state to another.  The types of views are defined by
	 * interger values that specify the view requested.
	 *
	 * @param type The type of view
	 */
	public void changeView(int type) {
		// Every call tears down the current pane and builds a fresh one, even when the same view
		// is requested again.
		pane.destructor();
		contentPane.remove((JComponent) pane);

		switch (type) {
			case FaultRecordViewType:
				viewLabel.setText(FaultRecordViewName);
				pane = new PaneFault();
				break;
			case ManfViewType:
				viewLabel.setText(ManfViewName);
				pane = new PaneManufacture();
				break;
			case SetPointViewType:
				viewLabel.setText(SetPointViewName);
				pane = new PaneSetpoint();
				break;
			case StatusViewType:
				viewLabel.setText(StatusViewName);
				pane = new PaneStatus();
				break;
			case TerminalViewType:
				viewLabel.setText(TerminalViewName);
				pane = new PaneTerminal();
				break;
			case TestViewType:
				viewLabel.setText(TestViewName);
				pane = new PaneTest();
				break;
			// This covers LogoViewType and any unknown value.
			default:
				viewLabel.setText(DefaultViewName);
				pane = new PaneStartup();
				break;
		}

		contentPane.add((JComponent) pane, BorderLayout.CENTER);

		// The timer runs only while a data view is shown. The logo view stops it, and the date
		// field then keeps its last text.
		switch (type) {
			case FaultRecordViewType:
			case ManfViewType:
			case SetPointViewType:
			case StatusViewType:
			case TerminalViewType:
			case TestViewType:
				if (!tick.isRunning()) {
					tick.start();
				}
				break;
			default:
				if (tick.isRunning()) {
					tick.stop();
				}
				break;
		}
		// pack resizes the frame to the new pane's preferred size, so the window size can change
		// on each view switch.
		pack();
		validate();
	}

	/*
	The methods that follow are all standard listeners.
	*/

	// windowOpened
	public void windowOpened(WindowEvent e) {}

	// windowClosing
	public void windowClosing(WindowEvent e) {
		Application.destructor();
	}

	// windowClosed
	public void windowClosed(WindowEvent e) {
	}

	// windowIconified
	public void windowIconified(WindowEvent e) {}

	// windowDeiconified
	public void windowDeiconified(WindowEvent e) {
	}

	// windowActivated
	public void windowActivated(WindowEvent e) {}

	// windowDeactivated
	public void windowDeactivated(WindowEvent e) {}

	/**
	 * print: This is a standard print handler called by the print job.
	 * The content pane is shifted to the imageable area of the page,
	 * scaled down and printed.
	 * @method print
	 * @param g Graphics object frame the system printing source
	 * @param pageFormat - PageFormat object - Page format ?specifies things like margins, horizontal vs. vertical and paper
	 *  size.
	 * @param pageIndex - int - Page number to print. Only the first page
	 *  exists, this always does a 1 page print.
	 */
	public int print(Graphics g, PageFormat pageFormat, int pageIndex)
		throws PrinterException {
		// Only page 0 exists. Returning NO_SUCH_PAGE for index 1 ends the job after one page.
		if (pageIndex >= 1) {
			return (NO_SUCH_PAGE);
		}

		// The scale is fixed and not fitted to the page. For example, a content pane 1000 units
		// wide prints 650 units wide.
		double scale = 0.65;

		Graphics2D canvasImage = (Graphics2D) g;
		// Translating before scaling keeps the margin offset in page units instead of scaled
		// units.
		canvasImage.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		canvasImage.scale(scale, scale);

		contentPane.print(canvasImage);
		canvasImage.dispose();

		return (PAGE_EXISTS);
	}

	public String getViewTitle() {
		return viewLabel.getText();
	}

	/**
	 * A failed check passes false, which disables the Manufacturing item again rather than just
	 * leaving it off.
	 */
	public void setPassword(boolean status) {
		password = status;
		bar.enableManufacturing(status);
	}

	public boolean isPasswordValid() {
		return password;
	}

	/*
	  The action listener listens for timer events in order to keep the
	  date field current.
	*/
	public void actionPerformed(ActionEvent e) {
		// Only this frame's timer is handled. Any other source is logged as unrecognized.
		if (tick == e.getSource()) {
			Calendar cal = Calendar.getInstance();
			Date date = cal.getTime();
			// The date and time use the default-locale format, fetched fresh on each one-second
			// tick.
			DateFormat dateFormatter = DateFormat.getDateTimeInstance();
			if (dateField != null)
				dateField.setText(dateFormatter.format(date));
		} else {
			Application.debugError.record(
				"The event " + e.getSource().getClass().getName() + " was not recognized!");
		}
	}
}
