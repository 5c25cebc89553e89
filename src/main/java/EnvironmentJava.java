/*
 * Checks that the running Java runtime is a Sun Microsystems one, version 1.4 or later, with
 * usable home, native library, boot library and extension directories. If any of comm.jar,
 * javax.comm.properties, jh.jar or win32com.dll is missing from those directories, it copies all
 * four into them. verify is the entry point. verifyEnvironment scans the system properties and
 * fills the lib, ext, exe, home and user fields, which verify and copyOverFiles then read, so
 * verifyEnvironment must run first. copyOverFiles takes the four files from the working directory
 * and copyFile streams each one across. Results are recorded through Application's debugInfo and
 * debugError, and failures also appear in Swing dialogs.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 * The directory fields and found values belong to one instance and are filled by a
 * verifyEnvironment pass; the static strings are constants shared by all instances.
 */
public class EnvironmentJava {
   /**
    * Prefix for every log line this class records.
    */
   private static String name = "EnvironmentJava";
 
// Look at System.getProperties() for Java Virtual Machine environment data.
 
   // key and value for the environment properties
   private static String  keyBootBin = "sun.boot.library.path";
   /**
    * System property names, compared with equals against each key while verifyEnvironment walks
    * all properties.
    */
   private static String  keySpecName = "java.specification.name";
   private static String  keySpecVers = "java.specification.version";
   private static String  keyClasPath = "java.class.path";
   private static String  keyHomeDir = "java.home";
   private static String  keyRunVers = "java.version";
   private static String  keyExtenDir = "java.ext.dirs";
   private static String  keyBtClsPath = "sun.boot.class.path";
   public static String  keyUserDir = "user.dir";
   private static String  keyVendor = "java.vendor";
 
   /**
    * Matched as a substring anywhere in java.vendor, so "Sun Microsystems Inc." passes.
    */
   private static String  valVendor = "Sun Microsystems";
 
   /**
    * Shown by verify after a successful copy; verify then returns false instead of continuing with
    * the newly configured runtime.
    */
   private static String JREUpdatedMessage =
           "The Java Environment was configured to run with this application.\n"
         + "This is a one time configuration after installation.\n"
         + "The application will terminate.\n"
         + "Restart the application and the new configuration will take effect.\n";
 
   /**
    * Set by verifyEnvironment only when the matching check passes, and used in its summary
    * messages.
    */
   private String vendor = "";
   private String version = "";
   private String clspath = "";
   /**
    * Null until verifyEnvironment finds the matching property as an existing directory; verify
    * dereferences lib, ext and exe, and copyOverFiles also home and user.
    */
   private File lib = null;
   private File ext = null;
   private File exe = null;
   private File home = null;
   private File user = null;
 
   /**
    * Only records construction; no environment check happens until verify is called.
    */
   public EnvironmentJava() {
      super();
 
      lib = null;
      ext = null;
      exe = null;
      home = null;
      user = null;
 
      Application.debugInfo.record(name + " Constructed");
   }
 
   /**
    * Returns true only when the environment checks pass and all four files are already installed;
    * a run that installs them, or fails to, returns false.
    */
   public boolean verify() {
      boolean status;
 
      // Must run first, because it sets lib, ext and exe, which the file checks below dereference;
      // a true result guarantees those three are set.
      status = verifyEnvironment();
      if ( status ) {
         // the environment is OK.
         // Now look at whether the verify needs updating.
         // If any of the files are missing then recopy the set of files
         File comm = new File(lib.getPath() + File.separator + "comm.jar");
         File prop = new File(lib.getPath() + File.separator + "javax.comm.properties");
         File help = new File(ext.getPath() + File.separator + "jh.jar");
         File win = new File(exe.getPath() + File.separator + "win32com.dll");
         // One missing file triggers copying all four, overwriting any that are already there.
         if (!comm.exists() || !prop.exists() || !help.exists() || !win.exists()) {
            status = copyOverFiles();
            if (status) {
               JOptionPane.showMessageDialog(null,
                       JREUpdatedMessage,
                       "Java Environment Configured", JOptionPane.WARNING_MESSAGE);
               status = false;  // exit the application
            }
         }
      }
      Application.debugInfo.record(name + " verify: " + status);
 
      return status;
   }
 
   /**
    * Walks every system property once and checks each key of interest as it appears, so property
    * order does not matter. Returns true only if vendor, version, home, executable, library and
    * extension checks all pass and java.class.path exists; the user directory is checked and
    * reported but not required.
    */
   private boolean verifyEnvironment() {
      boolean vendorValid = false;
      boolean versionValid = false;
      boolean homeDirValid = false;
      boolean userDirValid = false;
      boolean exeDirValid = false;
      boolean libDirValid = false;
      boolean extDirValid = false;
 
      Properties prop = System.getProperties();
      Enumeration enumeration = prop.propertyNames();
      StringBuffer message = new StringBuffer(name + " method verifyEnvironment list properties:\n");
      // Verify properties in that enumeration.
      while (enumeration.hasMoreElements()) {
         String key = (String) enumeration.nextElement();
         String value = prop.getProperty(key);
message.append("o  key: " + key + "   value: " + value);
         if (key != null && value != null) {
            if (key.equals(keyVendor)) {
               if (value.indexOf(valVendor) >= 0) {
                  vendor = value;
                  vendorValid = true;
               } else {
                  Application.debugError.record(name + " method verifyEnvironment: Verify invalid vendor " + value);
               }
            }
 
            if (key.equals(keyRunVers)) {
               if (verifyVersion(value)) {
                  version = value;
                  versionValid = true;
               } else {
                  Application.debugError.record(name + " method verifyEnvironment: Verify invalid version " + value);
               }
            }
 
            if (key.equals(keyHomeDir)) {
               // The File is kept once verifyDirectory passes even if the writability test then
               // fails, so home can be set while homeDirValid stays false; the other directory
               // checks follow the same pattern.
               if (verifyDirectory(value)) {
                  home = new File(value);
                  if (home.exists() && home.isDirectory() && home.canWrite()) {
                     homeDirValid = true;
                     Application.debugInfo.record(name + " method verifyEnvironment: Can access home directory " + value);
                  } else {
                     Application.debugError.record(name + " method verifyEnvironment: Cannot access home directory " + value);
                  }
               } else {
                  Application.debugError.record(name + " method verifyEnvironment: Verify invalid home directory " + value);
               }
            }
 
            if (key.equals(keyUserDir)) {
               if (verifyDirectory(value)) {
                  user = new File(value);
                  if (user.exists() && user.isDirectory() && user.canWrite()) {
                     userDirValid = true;
                     Application.debugInfo.record(name + " method verifyEnvironment: Can access user directory " + value);
                  } else {
                     Application.debugError.record(name + " method verifyEnvironment: Cannot access user directory " + value);
                  }
               } else {
                  Application.debugError.record(name + " method verifyEnvironment: Verify invalid user directory " + value);
               }
            }
 
            if (key.equals(keyBootBin)) {
               // sun.boot.library.path becomes exe, the destination for win32com.dll.
               if (verifyDirectory(value)) {
                  exe = new File(value);
                  if (exe.exists() && exe.isDirectory() && exe.canWrite()) {
                     exeDirValid = true;
                     Application.debugInfo.record(name + " method verifyEnvironment: Can access executable directory " + value);
                  } else {
                     Application.debugError.record(name + " method verifyEnvironment: Cannot access executable directory " + value);
                  }
               } else {
                  Application.debugError.record(name + " method verifyEnvironment: Verify invalid executable directory " + value);
               }
            }
 
            if ( key.equals(keyBtClsPath) ) {
               int endIndex;
 
               // The library directory is the text of the entry holding the first "rt.jar", before
               // "rt.jar" and the separator before it. For example,
               // "C:\jre\lib\i18n.jar;C:\jre\lib\rt.jar" keeps "C:\jre\lib\rt.jar", gives endIndex 11
               // and lib "C:\jre\lib". If rt.jar is absent, lib stays null and the check fails.
               value = value.substring(value.lastIndexOf(File.pathSeparatorChar, value.indexOf("rt.jar")) + 1);
               endIndex = value.indexOf("rt.jar");
               // endIndex above 2 leaves at least two characters before the separator, so an entry
               // that is only rt.jar is skipped and lib stays null.
               if ( endIndex > 2 ) {
                  if (verifyDirectory(value.substring(0,endIndex-1))) {
                     lib = new File(value.substring(0,endIndex-1));
                     if (lib.exists() && lib.isDirectory() && lib.canWrite()) {
                        libDirValid = true;
                        Application.debugInfo.record(name + " method verifyEnvironment: Can access library directory " + value);
                     } else {
                        Application.debugError.record(name + " method verifyEnvironment: Cannot access library directory " + value);
                     }
                  } else {
                     Application.debugError.record(name + " method verifyEnvironment: Verify invalid library files directory " + value.substring(0,endIndex-1));
                  }
               }
            }
 
            if (key.equals(keyExtenDir)) {
               // Of several extension directories, jh.jar goes to the first, the runtime's own.
               value = value.split(File.pathSeparator)[0];
               if (verifyDirectory(value)) {
                  ext = new File(value);
                  if (ext.exists() && ext.isDirectory() && ext.canWrite()) {
                     extDirValid = true;
                     Application.debugInfo.record(name + " method verifyEnvironment: Can access extension directory " + value);
                  } else {
                     Application.debugError.record(name + " method verifyEnvironment: Cannot access extension directory " + value);
                  }
               } else {
                  Application.debugError.record(name + " method verifyEnvironment: Verify invalid executable directory " + value);
               }
            }
         } else {
            Application.debugError.record(name + " method verifyEnvironment: Verify key " + "null" + " value " + "null");
         }
      }
      Application.debugInfo.record(message.toString());
 
      if (vendorValid && versionValid && homeDirValid && exeDirValid && libDirValid && extDirValid) {
         // The existing class path is only tested for presence. It is then replaced by "." and the
         // library directory joined with a semicolon, for example ".;C:\jre\lib".
         // System.getProperties returns the live system properties, so this changes
         // java.class.path for the whole JVM.
         String classpath = prop.getProperty(keyClasPath);
         if ( classpath != null ) {
 
            message = new StringBuffer(".;");
            message.append(lib);
            prop.setProperty(keyClasPath,message.toString());
 
            message = new StringBuffer("Environment method verifyEnvironment verified: \n");
            // The tested flags are all true on this path, so only the user line can be missing
            // from the summary.
            if ( vendorValid ) {
               message.append("o  Java Vendor " + vendor + "\n");
            }
            if ( versionValid ) {
               message.append("o  Java Version " + version + "\n");
            }
            if ( homeDirValid ) {
               message.append("o  home directory " + home.getPath() + "\n");
            }
            if ( userDirValid ) {
               message.append("o  user directory " + user.getPath() + "\n");
            }
            if ( exeDirValid ) {
               message.append("o  executables directory " + exe.getPath() + "\n");
            }
            if ( libDirValid ) {
               message.append("o  library directory " + lib.getPath() + "\n");
            }
            if ( extDirValid ) {
               message.append("o  extension directory " + ext.getPath() + "\n");
            }
            Application.debugInfo.record(message.toString());
 
            return true;
         } else {
            message = new StringBuffer("Environment method verifyEnvironment can not set classpath!");
            // The answer to this dialog is not read; the method falls through to return false
            // either way.
            JOptionPane.showConfirmDialog(null, message, "Environment Java Incorrect", JOptionPane.YES_NO_OPTION);
         }
      } else {
         // Lists only the checks that passed, so the absent entries show which ones failed.
         message = new StringBuffer("Environment method verifyEnvironment wrong: \n");
         if ( vendorValid ) {
            message.append("o  Java Vendor " + vendor + "\n");
         }
         if ( versionValid ) {
            message.append("o  Java Version " + version + "\n");
         }
         if ( homeDirValid ) {
            message.append("o  home directory " + home.getPath() + "\n");
         }
         if ( userDirValid ) {
            message.append("o  user directory " + user.getPath() + "\n");
         }
         if ( exeDirValid ) {
            message.append("o  executables directory " + exe.getPath() + "\n");
         }
         if ( libDirValid ) {
            message.append("o  library directory " + lib.getPath() + "\n");
         }
         if ( extDirValid ) {
            message.append("o  extension directory " + ext.getPath() + "\n");
         }
         JOptionPane.showConfirmDialog(null, message.toString(), "Environment  method verifyEnvironment Incorrect", JOptionPane.YES_NO_OPTION);
      }
 
      return false;
   }
 
   /**
    * Source files are resolved against the current working directory. Every existence, type and
    * permission check runs before any copy is made. A true result means those checks passed and
    * every copyFile succeeded.
    */
   private boolean copyOverFiles() {
      boolean status = false;
 
      // comm.jar and javax.comm.properties go to lib, jh.jar goes to ext and win32com.dll goes to
      // exe.
      File comm = new File("comm.jar");
      File prop = new File("javax.comm.properties");
      File help = new File("jh.jar");
      File win = new File("win32com.dll");
 
      // verify the environment
      if ( home.exists()
        && user.exists()
        && exe.exists()
        && lib.exists()
        && ext.exists()
        && comm.exists()
        && prop.exists()
        && help.exists()
        && win.exists()) {
 
         if ( home.isDirectory()
           && user.isDirectory()
           && exe.isDirectory()
           && lib.isDirectory()
           && ext.isDirectory()
           && comm.isFile()
           && prop.isFile()
           && help.isFile()
           && win.isFile() ) {
 
            // home and the three destination directories must be writable; user needs only read
            // access.
            if ( home.canWrite()
              && user.canRead()
              && exe.canWrite()
              && lib.canWrite()
              && ext.canWrite()
              && comm.canRead()
              && prop.canRead()
              && help.canRead()
              && win.canRead()) {
 
               // Move files from the local runtime Disk directory to
               // the Java Library Directory and/or
               // Java Extension Directory and you are ready for the runtime.
               status = copyFile(comm,lib);
               // The compound assignment still calls copyFile each time, so all four copies are
               // attempted and any single failure makes the result false.
               status &= copyFile(prop,lib);
               status &= copyFile(help,ext);
               status &= copyFile(win,exe);
               Application.debugInfo.record(name + " method copyOverFiles files copied:"
                    + comm.getName() + ", "
                    + prop.getName() + ", "
                    + help.getName() + ", "
                    + win.getName()
                    );
 
               Application.debugInfo.record("The Java Environment files updated are:\n"
                    + "+  the executable directory: " + exe.getPath() + " is updated with: " + win.getName() + "\n"
                    + "+  the library directory: " + lib.getPath() + " is updated with: " + comm.getName()  + "\n"
                    + "+  the library directory: " + lib.getPath() + " is updated with: " + prop.getName() + "\n"
                    + "+  the library directory: " + ext.getPath() + " is updated with: " + help.getName() + "\n"
                    + "The Java Environment files are updated."
                    );
 
            } else {
               Application.debugError.record(name + " method copyOverFiles: Directories can not be written to or files can not be read.");
            }
 
         } else {
            Application.debugError.record(name + " method copyOverFiles: Directories and files are not the correct type.");
         }
 
      } else {
 
         // Reports each of the nine paths separately, so the log shows exactly which ones are
         // absent.
         StringBuffer message = new StringBuffer(name + " method copyOverFiles: Directories and files do not exist.\n");
         if ( home.exists() ) {
            message.append("o  home does exist.\n");
         } else {
            message.append("o  home does not exist.\n");
         }
         if ( user.exists() ) {
            message.append("o  user does exist.\n");
         } else {
            message.append("o  user does not exist.\n");
         }
         if ( exe.exists() ) {
            message.append("o  exe does exist.\n");
         } else {
            message.append("o  exe does not exist.\n");
         }
         if ( lib.exists() ) {
            message.append("o  lib does exist.\n");
         } else {
            message.append("o  lib does not exist.\n");
         }
         if ( ext.exists() ) {
            message.append("o  ext does exist.\n");
         } else {
            message.append("o  ext does not exist.\n");
         }
         if ( comm.exists() ) {
            message.append("o  comm does exist.\n");
         } else {
            message.append("o  comm does not exist.\n");
         }
         if ( prop.exists() ) {
            message.append("o  prop does exist.\n");
         } else {
            message.append("o  prop does not exist.\n");
         }
         if ( help.exists() ) {
            message.append("o  help does exist.\n");
         } else {
            message.append("o  help does not exist.\n");
         }
         if ( win.exists() ) {
            message.append("o  win does exist.\n");
         } else {
            message.append("o  win does not exist.\n");
         }
         Application.debugError.record(message.toString());
      }
 
      return status;
   }
 
   /**
    * Reads the major number before the first dot and the minor number between the first and second
    * dots, then accepts major 1 with minor 4 or more, or any major above 1. "1.4.2" passes with 1
    * and 4, "1.3.1" fails, and "9.0.1" passes on major 9.
    */
   private boolean verifyVersion(String value) {
      boolean status = false;
      int beginIndex = 0;
      int endIndex = 0;
      int major = 0;
      int minor = 0;
      endIndex = value.indexOf('.');
      // With no dot, as in "11", major stays 0 and the version fails.
      if ( endIndex > 0 ) {
         // A non-numeric part here or in the minor parse makes parseInt throw
         // NumberFormatException to the caller.
         major = Integer.parseInt(value.substring(beginIndex,endIndex));
         beginIndex = endIndex + 1;
         if ( value.length() > beginIndex ) {
            endIndex = value.indexOf('.',beginIndex);
            // Minor is parsed only when a second dot follows, so "1.8" keeps minor 0 and fails.
            if ( endIndex > beginIndex ) {
               minor = Integer.parseInt(value.substring(beginIndex,endIndex));
            }
         }
      }
      if ( major == 1 && minor >= 4 ) {
         status = true;
      }
      if ( major > 1 ) {
         status = true;
      }
      return status;
   }
 
   /**
    * File.isDirectory is false for a missing path, so this also checks existence.
    */
   private boolean verifyDirectory(String value) {
      File file = new File(value);
      if (file.isDirectory()) {
         return true;
      }
      return false;
   }
 
   /**
    * Copies from into dir under the same name in 256-byte chunks and truncates any existing
    * target. Returns true only when both streams opened, the copy loop ended without an
    * IOException, and the output flushed and closed.
    */
   private boolean copyFile(File from, File dir) {
      boolean status = false;
      File to = new File(dir.getPath() + '/' + from.getName());
      FileInputStream input = null;
      FileOutputStream output = null;
      try {
         // Input opens first, so a missing source means the output is never created and no empty
         // target is left.
         input = new FileInputStream(from);
         output = new FileOutputStream(to);
      } catch (FileNotFoundException exception ) {
         // Closes whichever stream did open and leaves both null, which the copy step treats as
         // nothing to copy.
         try {
            if (input != null) {
               input.close();
            }
            input = null;
         } catch (IOException closeException) {
            input = null;
            Application.debugError.record(name + " method copyFile: " + exception.getMessage() + closeException.getMessage() );
         }
         try {
            if (output != null) {
               output.close();
            }
            output = null;
         } catch (IOException closeException) {
            output = null;
            Application.debugError.record(name + " method copyFile: " + exception.getMessage() + closeException.getMessage() );
         }
         Application.debugError.record(name + " method copyFile: " + exception.getMessage());
      }
      try {
         byte[] buffer = new byte[256];
         int length = 0;
         // Setting length to -1 skips the loop when either stream is missing.
         if (input == null || output == null) {
            length = -1;
         }
         while (length != -1) {
            length = input.read(buffer, 0, 256);
            if (length != -1) {
               output.write(buffer, 0, length);
            }
         }
      } catch (IOException exception) {
         // Nulling the streams keeps the final block from closing them again and from reporting
         // success.
         try {
            if (input != null) {
               input.close();
            }
            input = null;
         } catch (IOException closeException) {
            input = null;
            Application.debugError.record(name + " method copyFile: " + exception.getMessage() + closeException.getMessage() );
         }
         try {
            if (output != null) {
               output.close();
            }
            output = null;
         } catch (IOException closeException) {
            output = null;
            Application.debugError.record(name + " method copyFile: " + exception.getMessage() + closeException.getMessage() );
         }
         Application.debugError.record(name + " method copyFile: " + exception.getMessage());
      }
      try {
         if (input != null) {
            input.close();
         }
      } catch (IOException exception) {
         input = null;
         Application.debugError.record(name + " method copyFile: " + exception.getMessage());
      }
      // status becomes true only here, so an output nulled by any earlier failure returns false.
      try {
         if (output != null) {
            output.flush();
            output.close();
            status = true;
         }
      } catch (IOException exception) {
         output = null;
         Application.debugError.record(name + " method copyFile: " + exception.getMessage());
      }
      return status;
   }
}
