import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;

/**
 * This class subclasses the JavaHelp broker. The only constructor creates
 * the broker, loads the primary helpset and logs an error if the load
 * fails for any reason.
 */
public class HelpBrokerMain extends DefaultHelpBroker {

	/**
	 * Cached Application class, whose class loader is used to load the
	 * help set.
	 */
	static Class applicationClass;
	
	/**
	 * Create a new help broker and load the help set into class
	 */
	public HelpBrokerMain() {
		URL url = null;
		try {
		  // The helpset file is portal.hs, in the directory named by the
		  // EnvironmentJava.keyUserDir system property.
		  String filePath = System.getProperty(EnvironmentJava.keyUserDir)
		                                        + File.separator
		                                        + "portal.hs";
		  // Backslashes become forward slashes so a Windows path forms a file URL. For example,
		  // C:\app\portal.hs becomes C:/app/portal.hs.
		  url = new URL("file", "", "//" + filePath.replace('\\', '/'));
		}
		catch(MalformedURLException ex) {
			url = null;
			Application.debugError.record(
			  "Main Help Broker Constructor cannot created URL for portal.hs.");
		}
		
		// url is null only when building it threw.
		if (url == null) {
			Application.debugInfo.record(
		"Main Help Broker Constructor HelpSet cannot find portal.hs.");
		} else {
			ClassLoader loader;
			// The Application class is looked up once and cached. If it cannot be found, loadClass
			// throws NoClassDefFoundError, which is not caught here.
			Class clazz = (applicationClass == null) ?
			  (applicationClass = loadClass("Application"))
			  : applicationClass;
			loader = clazz.getClassLoader();
			
			HelpSet helpSet = null;
			try {
				// A missing or malformed helpset is only logged. The broker is still built, but
				// without a help set.
				helpSet = new HelpSet(loader, url);
				setHelpSet(helpSet);
			} catch(HelpSetException ex) {
				helpSet = null;
				Application.debugError.record("Main Help Broker Constructor "
				  	+ "Error Loading Helpset: " + ex.toString());
			}
		}
		Application.debugInfo.record("Main Help Broker Constructed.");
	}
	
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
