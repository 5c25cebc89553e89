import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * Shows a warning dialog that displays a message to the user.
 */

public class JDialogWarning extends JDialog {

	/**
	 * Constructing the dialog is enough to display it: it is non-modal and shows itself at once.
	 * Closing it disposes it.
	 */
	public JDialogWarning(String title, String message) {
		// JDialog (Frame owner, String title, boolean modal)
		super(Application.mainFrame, title, false);

		JTextArea text = new JTextArea(message);
		text.setBorder(BorderFactory.createEmptyBorder(15, 20, 15, 20));
		getContentPane().add(text, BorderLayout.CENTER);

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		pack();
        setLocationRelativeTo(Application.mainFrame);
		setVisible(true);
	}
}
