import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JPanel;

/**
 *  This class is used to receive paste requests and report the contents of
 * the system clipboard.
 */
public class PanePaste extends JPanel implements PaneInterface
{
  /**
   *  Default Constructor.
   */
  public PanePaste()
  {
  }
  
  /**
   *  Destructor routine.  Must be call before releasing this object.
   */
   public void destructor()
   {  
   }
  
   /**
    * Copy method for Paste
    */
   public void copy()
   {
   }
   
   /**
    * The paste will print each data flavor of the system clipboard contents
    * along with the class of its data.
    */
   public void paste()
   {
    Clipboard                       cb;
    Transferable                    transfer;
    DataFlavor                      flavors [];
    // Starts as an empty String. If a flavor fails to load, the class line shows the exception's
    // class.
    Object                          data = new String("");
    StringBuffer                    message; 
          
    cb          = Toolkit.getDefaultToolkit().getSystemClipboard();
    transfer    = cb.getContents(null);
    flavors     = transfer.getTransferDataFlavors();
    
    // Output goes to standard output only, with CRLF line ends.
    System.out.println("Clipboard " + cb.getName() + "\r\n");
    
    for (int i=0; i< flavors.length; i++)
    {
      message = new StringBuffer();
      
      message.append(flavors [i].getHumanPresentableName() + "\r\n");
      message.append("o  " + flavors [i].getMimeType() + "\r\n");
      
      try
      {
        data = transfer.getTransferData(flavors [i]);
      }
      catch(UnsupportedFlavorException e){ data = e; }
      catch(IOException e){ data = e; }

      message.append("o  " + data.getClass().getName() + "\r\n");
      
      System.out.println(message.toString());
    }
   }
}
