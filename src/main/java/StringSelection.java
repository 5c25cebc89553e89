import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.StringReader;

/**
 * Provide a clipboard, copy and paste functionality.
 */
public class StringSelection implements Transferable, ClipboardOwner {
   // static objects.
   public static DataFlavor PlainTextFlavor;
   public static DataFlavor StringFlavor;
   // static initializaion
   static {
      // Both flavors are built once, when the class loads. If the String class lookup fails, the
      // trace is printed and StringFlavor stays null.
      try {
         PlainTextFlavor = new DataFlavor("text/plain; class=java.io.InputStream; charset=unicode", "Plain Text");
         StringFlavor = new DataFlavor(Class.forName("java.lang.String"), "Unicode String");
      } catch (ClassNotFoundException e) {
         e.printStackTrace();
      }
   }
   // strings.
   private String text;
   // interfaces/classes
   private DataFlavor[] flavors = {
      PlainTextFlavor, StringFlavor
   };

   /**
    * contructor 1.
    * @param data
    */
   public StringSelection(String data) {
      super();
      text = data;
   }
   /**
    * getTransferDataFlavors.
    * @return DataFlavor[]
    */
   public DataFlavor[] getTransferDataFlavors() {
      // A clone is returned so callers cannot reorder or replace entries of the shared flavors
      // array.
      return flavors.clone();
   }
   /**
    * isDataFlavorSupported.
    * @param flavor
    * @return boolean
    */
   public boolean isDataFlavorSupported(DataFlavor flavor) {
      for (int i = 0; i < flavors.length; i++) {
         if (flavors[i].equals(flavor)) {
            return (true);
         }
      }
      return (false);
   }
   /**
    * getTransferData.
    * @param flavor
    * @return Object
    * @throws UnsupportedFlavorException
    * @throws IOException
    */
   public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
      Object data = null;
      // Flavors are matched with equals. The String flavor gets the text itself, and the plain
      // text flavor gets a new reader on every call.
      if (flavor.equals(StringSelection.StringFlavor)) {
         data = text;
      } else if (flavor.equals(StringSelection.PlainTextFlavor)) {
         data = new StringReader(text);
      } else {
         throw new UnsupportedFlavorException(flavor);
      }
      return (data);
   }
   /**
    * lostOwnership.
    * @param clipboard
    * @param contents
    */
   public void lostOwnership(Clipboard clipboard, Transferable contents) {
      // Only the text is held, so losing clipboard ownership needs no cleanup.
      return;
   }

}
