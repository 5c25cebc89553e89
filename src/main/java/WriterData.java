/*
 * Writes text to one file through a buffered writer: open must succeed before record and newLine
 * write anything, and close flushes and releases the file. The active flag carries that open state
 * between calls; while it is false, writes only print a notice.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 *   WriterData class writes/stores data to a file.
 *
 */
public class WriterData {
    // boolean
    private boolean active;
    // private objects.
    private File file;
    private FileWriter fileWriter;
    private BufferedWriter bufferWriter;
    

   /**
    * open.
    * @param filename file name
    * @return boolean true/false status
    */
   public boolean open(String filename) {
      // append an extension if needed.
      if (filename.indexOf('.') == -1) {
         // Only a name with no dot at all gets the extension, e.g. "log" becomes "log.txt" while
         // "log.csv" or "run.1/log" is kept as given.
         filename = filename + ".txt";
      }
      file = new File(filename);
      // construct the writer chain.
      try {
         // FileWriter with no append flag replaces any existing content of the file.
         fileWriter = new FileWriter(file);
         bufferWriter = new BufferedWriter(fileWriter);
         active = true;
      } catch (IOException e) {
         System.out.println("Can not open the file: " + file.getName() + " for writing data.");
         active = false;
      }
      return active;
   }
   /**
    * isOpen.
    * @return boolean true/false status
    */
   public boolean isOpen() {
      return active;
   }
   /**
    * close.
    */
   public void close() {
      if (active) {
         try {
   	      bufferWriter.flush();
   	      bufferWriter.close();
   	      // If flush or close throws, active stays true and later writes still go to the same
   	      // writer.
   	      active = false;
         } catch (IOException e) {
            System.out.println("Can not close the file: " + file.getName());
         }
      }
   }
   /**
    * record 1.
    * @param text text
    */
   public void record(String text) {
      if (active) {
         try {
            bufferWriter.write(text);
         } catch (IOException e) {
            System.out.println("Can not write to file: " + file.getName());
         }
      } else {
         System.out.println("File: " + file.getName() + " is closed.");
      }
   }
   /**
    * newLine.
    */
   public void newLine() {
      if (active) {
         try {
            bufferWriter.newLine();
         } catch (IOException e) {
            System.out.println("Can not write to file: " + file.getName());
         }
      } else {
         System.out.println("File: " + file.getName() + " is closed.");
      }
   }

///////////////////////////////////////////////////////////////////////////
}// end class
