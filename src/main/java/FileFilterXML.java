/*
 * Swing file-chooser filter that shows every directory, for browsing, and each file whose
 * lower-cased extension is xml.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

public class FileFilterXML extends FileFilter {
 
   public final static String xml = "xml";
 
   public boolean accept(File file) {
      boolean status = false;
 
      if (file.isDirectory()) {
         status = true;
      }
      if ( file.isFile() ) {
         String extn = getExtension(file);
         if (extn.equals(xml)) {
            status =  true;
         }
      }
      return status;
   }
 
   public String getDescription() {
      return "XML Data";
   }
 
   private String getExtension(File file) {
      String extn = "";
      String name = file.getName();
 
      int i = name.lastIndexOf('.');
 
      // Needs a dot that does not start the name and at least three characters after it: "a.XML"
      // yields xml, "a.xm" yields nothing.
      if (i > 0 &&  i < name.length() - 3) {
         extn = name.substring(i+1).toLowerCase();
      }
 
      return extn;
   }
}
