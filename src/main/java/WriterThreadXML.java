/*
 * Writes a list of XMLTag objects to an XML file on a separate low-priority thread, so the caller
 * does not wait for disk output. The constructor stores the file name and the tag vector, and run
 * writes the XML declaration, an index start tag, each tag's text on its own line and the closing
 * index tag.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * WriterThreadXML writes the tags to an xml file in the background.
 */
public class WriterThreadXML extends Thread {
    // static
    private static final String defaultFilename = "data.xml";
    private static final String xmlVersion = "<?xml version='1.0' encoding='ISO-8859-1' ?>";
    private static final String dataVersionStartTag = "<index version=\"1.0\">";
    private static final String dataVersionEndTag = "</index>";
    // private objects.
    private String filename;
    private Vector tags;

   /**
    * constructor.
    */
   public WriterThreadXML(String file, Vector data) {
	   super("XML File Writer");
	   try {
	       // Failing to lower the priority is only logged; the thread is still built and can run.
	       this.setPriority(MIN_PRIORITY);
	   } catch (IllegalArgumentException earg) {
	       Application.debugInfo.record("WriterThreadXML constructor thread set priority argument exception.");
	   } catch (SecurityException esec) {
		   Application.debugInfo.record("WriterThreadXML constructor thread set priority security exception.");
	   }
	   filename = file;
	   // The vector is kept by reference, so run writes whatever it holds when the thread runs.
	   tags = data;
	   Application.debugInfo.record("WriterThreadXML - constructed.");
   }
   
   /**
    * run.
    */
   public void run() {
       // Nothing is written unless there is at least one tag and the name is longer than four
       // characters, e.g. "a.xml" (5) is accepted and "data" (4) is not.
       if (! tags.isEmpty() && filename != null && filename.length() > 4){
    	   File file = new File(filename);
    	   FileWriter fileWriter = null;
    	   BufferedWriter bufferWriter = null;
           try {
        	   fileWriter = new FileWriter(file);
        	   bufferWriter = new BufferedWriter(fileWriter);
          	   bufferWriter.write(xmlVersion);
        	   bufferWriter.newLine();
        	   bufferWriter.newLine();
        	   bufferWriter.write(dataVersionStartTag);
        	   bufferWriter.newLine();
           	   Enumeration entities = tags.elements();
        	   while (entities.hasMoreElements()) {
        		   // Every element must be an XMLTag, otherwise the cast throws.
        		   XMLTag tag = (XMLTag)entities.nextElement();
        		   bufferWriter.write(tag.toString());
        		   bufferWriter.newLine();
        	   }
        	   bufferWriter.write(dataVersionEndTag);
        	   bufferWriter.newLine();
        	   bufferWriter.flush();
        	   bufferWriter.close();              
           } catch (IOException e) {
        	   Application.debugError.record(
        			   "WriterThreadXML method saveAs: " + 
        			   "Can not open or write to the file: " + file.getName());
           }
       } else {
    	   Application.debugError.record(
    			   "WriterThreadXML method saveAs: \n" +
    			   "o Filname name is invalid: " + filename + "\n" +
    			   "o tag vector is empty: " + tags.size());
       }

   }
   
////////////////////////////////////////////////////////////////////////////////////////////////////
}// end class
