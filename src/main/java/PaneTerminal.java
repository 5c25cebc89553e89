/*
 * Provides a terminal view: a text area fills the panel and a one-line input field sits below it.
 * The panel owns a ModelTerminal built with a reference to itself, attached to the main document
 * on construction and released by destructor. Typed lines go to that model, and output comes back
 * through textAreaUpdated.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * PaneTerminal shows terminal output in a text area and sends the
 * text typed into its input field to the terminal model.
 */
public class PaneTerminal
	extends JPanel
	implements PaneInterface, ActionListener
{
	private JTextArea area;
	private JTextField field;
	private ModelTerminal terminal;

	public PaneTerminal()
	{
		super();
			this.setLayout(new BorderLayout());
		area = new JTextArea();
			area.setLineWrap(false);
				area.setPreferredSize( new Dimension(250,250));
					this.add(area, BorderLayout.CENTER);
		field = new JTextField();
			field.setPreferredSize( new Dimension(250,20));
				this.add(field, BorderLayout.SOUTH);
		field.addActionListener(this);
		terminal = new ModelTerminal(this);
		Application.mainDocument.attachModel(terminal);
	}
	
	public void destructor()
	{
		Application.mainDocument.releaseModel(terminal);
	}
	
	public void copy()
	{
	}
	
	public void textAreaUpdated(String text)
	{
		String old = area.getText();
		// Adds each update as its own CRLF-terminated line by rewriting the whole text.
		area.setText(old+text+'\r'+'\n');
	}
		
	/**
	 * Runs when Enter is pressed in the field; the line goes to the model and the field is cleared
	 * for the next one.
	 */
	public void actionPerformed(ActionEvent event)
	{
		String text = field.getText();
		terminal.setValueAt(text);
		field.setText("");
	}
	
}
