import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *  This is the default splash pane the application holds before one of the panes
 *  are chosen.
 */
public class PaneStartup extends JPanel implements PaneInterface,ActionListener
{
  //
  // - Constants -  
  //
  public static final String  unitString = "Communicate with Unit";
  /**
   * The labels double as action commands. actionPerformed compares against these constants, so
   * changing the text changes the command too.
   */
  public static final String  fileString = "View a Unit Record";

  /**
   *  Default Constructor.
   */
   public PaneStartup()
   {
     JButton              unitButton;
     JButton              fileButton;
     JLabel               label;
     JPanel               panel;
     ImageIcon            logo;

     setLayout(new BorderLayout());

     // place the logo for now in the center of the splash screen
     logo = new ImageIcon("SFLogo.jpg");
     label = new JLabel(logo);
     add(label,BorderLayout.CENTER);
     
     // button panel for communicating with the unit either remotely or in the
     // field.
     unitButton = new JButton(unitString);
     // Alt+C and Alt+V trigger the buttons.
     unitButton.setMnemonic(KeyEvent.VK_C);
     unitButton.setActionCommand(unitString);
     unitButton.setToolTipText("Click this button to communicate with the unit");
     unitButton.addActionListener(this);
     unitButton.setEnabled(true);
     
     // button to view an existing unit
     fileButton = new JButton(fileString);
     fileButton.setMnemonic(KeyEvent.VK_V);
     fileButton.setActionCommand(fileString);
     fileButton.setToolTipText("Click this button to view a record of a unit");
     fileButton.addActionListener(this);
     fileButton.setEnabled(true);
     
     // place both buttons on the bottom of the splash page
     panel = new JPanel(new FlowLayout());
     panel.add(unitButton);
     panel.add(fileButton);
     add(panel,BorderLayout.SOUTH); 

     Application.debugInfo.record("Pane Constructed");
   }
  
  /**
   *  Destructor routine.  Must be call before releasing this object.
   */
   public void destructor()
   {  
   }
  
   /**
    * Copy method picture and buttons have no clipboard data.
    */
   public void copy()
   {
   }
   
   /**
    *  Handle any button pushes specific to the startup panel among other Application
    * specific commands.
    */
   public void actionPerformed(ActionEvent event)
   {
     // The two checks are independent. A command matches at most one because the strings differ.
     if (event.getActionCommand().equals(fileString))
       Application.open();
     
     // Starts a session with the unit. The other command opens a saved record.
     if (event.getActionCommand().equals(unitString))
       Application.neww();
   }

}
