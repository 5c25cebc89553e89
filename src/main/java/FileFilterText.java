/*
 * Swing file-chooser filter that shows every directory, for browsing, and each file whose
 * lower-cased extension is txt.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

public class FileFilterText extends FileFilter {
 
   public final static String text = "txt";
 
   public boolean accept(File file) {
      boolean status = false;
 
      if (file.isDirectory()) {
         status = true;
      }
      if ( file.isFile() ) {
         String extn = getExtension(file);
         if (extn.equals(text)) {
            status =  true;
         }
      }
      return status;
   }
 
   public String getDescription() {
      return "Text";
   }
 
   private String getExtension(File file) {
      String extn = "";
      String name = file.getName();
 
      int i = name.lastIndexOf('.');
 
      // Needs a dot that does not start the name and at least three characters after it: "a.TXT"
      // yields txt, ".txt" yields nothing.
      if (i > 0 &&  i < name.length() - 3) {
         extn = name.substring(i+1).toLowerCase();
      }
 
      return extn;
   }
}
