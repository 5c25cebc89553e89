/**
 *  The Application class defines the STI System Status Portal application.
 *  The main method and all callbacks from events are defined in this class.
 */
public class Application {
    /**
     *   The name of the application.<br>
     */
    public static String name = new String("STI System Status Portal");
    /**
     *   The main frame manages the overall appearance of the application.<br>
     */
    public static FrameMain mainFrame = null;
    /**
     *   The main document manages the overall operations of the application.<br>
     */
    public static Document mainDocument = null;
    /**
     *   Provides an output stream to record events for debugging.<br>
     */
    public static WriterDebug debugInfo = new WriterDebug("Info.txt");
    /**
     *   Provides an output stream to record errors for debugging.<br>
     */
    public static WriterDebug debugError = new WriterDebug("Error.txt");
    /**
     *   Flag set to true if the Java Runtime Environment is ok; else false.<br>
     */
    private static boolean environment = false;

    /** 
     *   Main constructs the mainFrame and mainDocument objects. If a correct 
     * Java environment exists, mainFrame and mainDocument objects are created.<br>
     */
    public static void main(String [] args) {
        // status is set to true if the creation of the objects has occurred nominally.
        boolean status = true;
        
        // Record a time stamp and note that the method is being entered.
        debugInfo.record("Application main function entering Main Function.");        
                
        // If the Java Runtime Environment is not correct then don't create either object.
        environment = (new EnvironmentJava()).verify();
        // Kept in a static field so destructor can pick the exit code later.
        if (environment == false) {
            // Notify the user of the condition on the terminal.
            System.out.println("Application detected an incorrect Java Runtime Environment.");
            // Note that the mainFrame and mainDocument were not created.
            status = false;
        }
        else {
            // Create the frame view and verify the frame view was created.
            mainFrame = new FrameMain();
            if (mainFrame == null) {
                // Record that the frame could not be created.
                status = false;
                debugError.record("Application main function Main Frame was not created!");        
            }

            // Create the document model and verify the document model was created.
            if (status == true) {
                mainDocument = new Document();
                if (mainDocument == null) {
                    // Record that the document could not be created.
                    status = false;
                    debugError.record("Application main function Main Document was not created!");        
                }
            }
        }    
        
        // If all objects were not created then clean up the Application.
        if (status == false) {
            // On an environment failure both objects are still null, so the destructor logs two
            // errors before exiting with code 1.
            destructor();
        }
        
        // Record a time stamp and note that the method is being left.
        debugInfo.record("Application main function leaving Main Function.");        
    }
    
    /** 
     *   neww creates a new document session. It creates a new document then 
     * updates the frame to show a new session has been created. If document 
     * or frame are null then the Application is destructed.<br>
     */
    public static void neww() {
        if ((mainDocument != null) && (mainFrame != null)) {
            // A false return means the port did not open, and the frame is closed rather than
            // switched to a live session.
            if (mainDocument.neww()) {
                mainFrame.neww();
            }
            else {
                mainFrame.close();
            }
        }
        else {
            // Reached only when main did not create both objects; this ends the process.
            destructor();
        }
    }
    
    /** 
     *   open the main document. If document or frame are null then 
     * destruct the Application.<br>
     */
    public static void open() {
        if ((mainDocument != null) && (mainFrame != null)) {
            // Same pattern as neww, but here false means the recorded file did not open.
            if (mainDocument.open()) {
                mainFrame.open();
            }
            else {
                mainFrame.close();
            }
        }
        else {
            destructor();
        }
    }
        
    /**
     *   close the document session then close the frame.<br>
     */
    public static void close() {
        // The document goes first so its timers and port are shut down before the frame goes away.
        if ((mainDocument != null) && (mainFrame != null)) {
            mainDocument.close();
            mainFrame.close();
        }
        else {
            destructor();
        }
    }
    
    /**
     *   The destructor will close and free the resources for all objects 
     * created in this Application. The exit code will be properly set.<br>
     */
    public static void destructor() {
        int code = 0;

        // Destruct objects and record any error messages.
        if (mainDocument != null) {
            mainDocument.destructor();
        }
        else {
            code = 3;
            // The writers are public, non-final statics, so each use is guarded against null.
            if (debugError != null) {
                debugError.record("Application destructor function Main Document not destroyed!");        
            }
        }
        if (mainFrame != null) {
            mainFrame.destructor();
        }
        else {
            code = 2;
            if (debugError != null) {
                debugError.record("Application destructor function Main Frame not destroyed!");        
            }
        }
        // The debug writers are destroyed after the document and frame, so messages from those
        // destructors can still be recorded.
        if (debugError != null) {
            debugError.destructor();
        }
        if (debugInfo != null) {
            debugInfo.destructor();
        }
        
        // Checked last so an environment failure always yields exit code 1. Otherwise a missing
        // frame (2) outranks a missing document (3), and 0 means both were destroyed.
        if (environment == false) {
            code = 1;
        }
        
        // Ends the JVM, so no statement after a destructor() call in any caller ever runs.
        System.exit(code);
    }    
}
