import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.WindowConstants;

/**
 * The password dialog. The manufacturing view is protected by a password.
 * The JDialogPassword class presents a dialog panel to the user that
 * requests the password and tells the main frame whether it was valid.
 */
public class JDialogPassword
	extends JDialog
	implements ActionListener {
	
	/**
	 * Current portal password.
	 */
	private final static String password = "PASSWORD_PLACEHOLDER";
	/**
	 * A password field into which the user can type a password. The password is
	 * checked once the user hits the enter button.
	 */
	public JPasswordField field;

	/**
	 * @method JDialogPassword
	 * Constuctor: constructs a non-modal JDialog with an instruction label
	 * and a password field. The field starts out empty.
	 */
	public JDialogPassword() {
		// JDialog (Frame owner, String title, boolean modal)
		super(Application.mainFrame, "Logon Information", false);

		// One instance is built by MenuEdit and reused for every password request.
		JLabel label = new JLabel("Enter a password that is valid for this unit.");
		label.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		getContentPane().add(label, BorderLayout.NORTH);

		field = new JPasswordField(10);
		// Each typed character shows as an asterisk.
		field.setEchoChar('*');
		field.setText("");
		field.setBorder(BorderFactory.createEmptyBorder(1, 10, 1, 10));
		field.addActionListener(this);
		getContentPane().add(field, BorderLayout.CENTER);

		// A blank label that only adds space below the field.
		label = new JLabel(" ");
		label.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		getContentPane().add(label, BorderLayout.SOUTH);

        setLocationRelativeTo(Application.mainFrame);
        // Closing with the window control never calls setPassword, so the previous password state
        // stays.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		pack();
	}

	/**
	 * @method public void actionPerformed(ActionEvent e)
	 * This method is called when the user hits the enter button in the
	 * password field.
	 *
	 * @param e the action event
	 */
	public void actionPerformed(ActionEvent e) {

		// Hide the dialog and pass the result of the check to the main frame.
		setVisible(false);
		// The comparison is exact and case-sensitive. Any mismatch, including an empty entry,
		// sends false and disables the Manufacturing item.
		char[] entry = field.getPassword();
		String entered = new String(entry);
		Application.mainFrame.setPassword(entered.equals(password));
	}

	/**
	 * Show the password dialog and clear the password field.
	 */
	public void checkPassword() {
		// The dialog is not modal, so setVisible returns at once. The field is cleared right after
		// the dialog appears, before the user types.
		setVisible(true);
		field.setText("");
	}
}
