/*
 * Keeps the most recent debug messages in memory, up to 512, and writes them all to a file only
 * when destructor is called. record and destructor are synchronized on the same object, so a
 * message cannot be added while the list is being written out.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 *   WriterDebug class keeps the latest debug messages and writes them to a file.
 *
 */
public class WriterDebug {
   // static
   private static final int MaxCapacity = 512;
   private static final String debuggerName = "Debugger.txt";
   // private objects.
   private String fileName;
   /**
    * The capacity is only a starting size; record keeps the count from going past it.
    */
   private Vector messages = new Vector(MaxCapacity);

   /**
    * constructor 0.
    */
   public WriterDebug() {
      super();
      fileName = debuggerName;
   }
   
   /**
    * constructor 1.
    * @param name file name
    */
   public WriterDebug(String name) {
      super();
      fileName = name;
   }

   /**
    * destructor writes the debug stack.
    */
   public synchronized void destructor() {
      // construct the writer chain.
      File file = new File(fileName);
      FileWriter fileWriter = null;
      BufferedWriter bufferWriter = null;
      try {
    	  // The file is rewritten from the start on each destructor call, so it holds only the
    	  // messages kept at that time.
    	  fileWriter = new FileWriter(file);
    	  bufferWriter = new BufferedWriter(fileWriter);
    	  // write all the required information.
    	  String message = "";
    	  Enumeration entities = messages.elements();
    	  while (entities.hasMoreElements()) {
    		  try {
    			  message = (String)entities.nextElement();
    			  bufferWriter.write(message);
    			  bufferWriter.newLine();
    		  } catch (IOException e) {
    			  // A failed write is reported and the loop goes on with the next message.
    			  Application.debugError.record(
    					  "WriterDebug method destructor:\n" +
    					  "o  can not write to file: " + file.getName() + "\n" +
    					  "o  the message: " + message);
    		  }
    	  }
    	  // end the streams.
    	  bufferWriter.flush();
    	  bufferWriter.close();
      } catch (IOException e) {
    	  Application.debugError.record(
				  "WriterDebug method destructor:\n" +
				  "o  the file: " + file.getName() + "\n" +
    	  "o  through exception: " + e.getMessage());
      }
   }
   /**
    * record 1.
    * @param message text
    */
   public synchronized void record(String message) {
	   // Once full, the oldest message is dropped before the new one is added, e.g. the 513th call
	   // discards the first message and the list stays at 512.
	   if (messages.size() == MaxCapacity) {
		   try {
			   messages.remove(0);
			   messages.add(message);
		   } catch (ArrayIndexOutOfBoundsException e) {
			   Application.debugError.record(
					   "WriterDebug method record:\n" +
					   "o  can not remove at index 0.\n" +
					   "o  have not added " + message);
		   }
	   } else {
		   messages.add(message);
	   }
   }

///////////////////////////////////////////////////////////////////////////
}// end class
