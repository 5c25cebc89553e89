import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFileChooser;

/**
 *   WriterXML class collects tags and writes them to an xml file.
 *
 */
public class WriterXML {
   // static
   private static final String defaultFilename = "data.xml";
   private static final String xmlVersion = "<?xml version='1.0' encoding='ISO-8859-1' ?>";
   private static final String dataVersionStartTag = "<index version=\"1.0\">";
   private static final String dataVersionEndTag = "</index>";
   // private objects.
   private String filename;
   private Vector tags;

   /**
    * constructor 0.
    */
   public WriterXML() {
      super();
      filename = "";
      tags = new Vector();
      Application.debugInfo.record("WriterXML - constructed.");
   }
   /**
    * open the file again.
    */
   public synchronized void open() {
	   // A new vector is made instead of clearing the old one, so a writer thread already given
	   // the old vector keeps its tags.
	   this.tags = new Vector();
   }
   /**
    * close the file again.
    */
   public synchronized void close() {
   }
   /**
    * save the file again.
    * @return :true if saved, false otherwise.
    */
   public boolean save() {
	   boolean status = false;
	   // A name longer than four characters counts as already chosen, so no dialog is shown. The
	   // writing itself happens in flush.
	   if (filename.length() > 4) {
		   status = true;
	   } else {
		   status = this.saveAs();
	   }
	   return status;
   }
   /**
    * Save the file .
    * @return :true if saved, false otherwise.
    */
   public boolean saveAs() {
      boolean status = false;
      // With no tags the dialog is never shown, and false is returned.
      if (!tags.isEmpty()) {
         JFileChooser fileChooser = new JFileChooser(".");
         fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
         fileChooser.setFileFilter(new FileFilterXML());
         int approve = fileChooser.showSaveDialog(Application.mainFrame);
         if (approve == JFileChooser.APPROVE_OPTION) {
            // Save the file
            File file = fileChooser.getSelectedFile();
            File dir = fileChooser.getCurrentDirectory();
            String name = dir.getPath() + File.separator + file.getName();
            // check for desired file extension; a dot before the last separator is the folder's.
            int index = name.lastIndexOf('.');
            if (index < name.lastIndexOf(File.separator)) index = -1;
            if (index < 1) {
            	if (index == -1 && name.length() > 0) {
                	name = name.concat(".xml");
                } else {
                    Application.debugError.record(
                       "WriterXML method saveAs filename was invalid: " + name +
                       " using " + defaultFilename);
                    name = defaultFilename;
                }
            } else {
            	name = name.substring(0, index) + ".xml";
            }
            // look for slashes.
            String regex = "\\\\";
            index = name.indexOf(regex);
            if (index >= 0) {
               try {
            	   filename = name.substring(0, index) + name.substring(index+1, name.length());
               } catch (IndexOutOfBoundsException exc) {
                  Application.debugError.record(
                     "WriterXML method saveAs filename: " + name +
                     " exception: " + exc.toString());
               }
            } else {
            	filename = name;
            }
            status = true;
         } else {
        	 Application.debugInfo.record("WriterXML method saveAs: fileChooser was cancelled!");
         }
      } else {
    	  Application.debugInfo.record("WriterXML method saveAs: tag vector is empty!");
      }
      return status;
   }

   /**
    * write the tag to the vector.
    * @param tag tag.
    */
   public synchronized void write(XMLTag tag) {
	   if (tags.size() > 0) {
		   // Tags are matched on their tag name and LC location. The last match is
		   // replaced in place, keeping the order, and a new key is appended, so each key has one
		   // entry.
		   short id = tag.get(XMLTag.TagName,0);
		   short location = tag.get(XMLTag.AttrValue, XMLTag.LocaAttr);
		   int index = -1;
		   Enumeration entities = tags.elements();
		   int i = 0;
		   while (entities.hasMoreElements()) {
			   XMLTag compare = (XMLTag)entities.nextElement();
			   if (id == (compare.get(XMLTag.TagName, 0)) && location == (compare.get(XMLTag.AttrValue, XMLTag.LocaAttr))) {
				   index = i;
			   }
			   i++;
		   }
		   try {
			   if (index >= 0) {
				   tags.setElementAt(tag, index);
			   } else {
				   tags.add(tag);
			   }
		   } catch (ArrayIndexOutOfBoundsException e) {
			   Application.debugError.record("WriterXML - write: " +
					   e.getMessage());
		   }
	   } else {
	   		tags.add(tag);
	   }
   }
   /**
    * flush the tags to the file.
    */
   public void flush() {
	   // construct the thread and run it.
	   WriterThreadXML thread = new WriterThreadXML(filename, tags);
	   thread.start();
   }

///////////////////////////////////////////////////////////////////////////
}// end class
