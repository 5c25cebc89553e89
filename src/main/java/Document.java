import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * The Document class manages the running model data both to and from the SuperFilter DSP.
 * Document manages a stack of models, how they are run, and verifies that the
 * model is communicating.
 */
public class Document implements ActionListener {

    /**
     * Class names of the models that communicate between the DSP and a PC Status monitor.
     */
    private static final String ModelStatusClosedName = "ModelStatusClosed";
    /**
     * These must equal getClass().getName() of the models exactly, so renaming a model class or
     * placing it in a package changes which branches run.
     */
    private static final String ModelStatusOkName = "ModelStatusOk";
    private static final String ModelSavingDataName = "ModelAll";
    private static final String ModelVerifyVersName = "ModelVerifyVersion";
    /**
     * Serial port for communication between DSP and PC Status monitor.
     */
    private SerialPortConnection port = new SerialPortConnection();
    /**
     * Writer recording session data to an XML file and reader for recorded files.
     */
    private WriterXML record;
    private ReaderXML file = new ReaderXML();
    /**
     * The active model that is currently communicating to the DSP.
     */
    private ModelInterface modelActive;
    /**
     * Models can be stacked if a model is interrupted before it completes.
     */
    private VectorModel modelStack;
    /**
     * The master interval between the time for each read/write operation on the DSP.
     */
    private static final int TimeDelay = 250; // 1/4 seconds
    /**
     * The Master Document Timer being reset to zero up to TimerDelay.
     */
    private Timer timer;
    /**
     * The Master Document Status Timer resets to zero up to TimerDelay when connection is good.
     * This delay limits the number of messages sent to the DSP.
     */
    private Timer delay;
    /**
     * timeout action that models will detect when they fail to communicate.
     */
    private static int LostCommunicationTimeout = 10 * TimeDelay; // 2.5 seconds
    /**
     * Both limits are multiples of TimeDelay, so the 250 ms timer reaches them in whole ticks: 5
     * ticks for 1250 ms and 10 for 2500 ms.
     */
    private static int ModelNotCommunicatingTimeout = 5 * TimeDelay; // 1.25
    // seconds
    private Timeout timeout = new Timeout();
    /**
     * number of errors during the session
     */
    public int errors = 0;
    /**
     * the parser and tag objects used by this document.
     */
    private XMLDecoder parser = new XMLDecoder();
    private ParserDecoderTerminal partrm = new ParserDecoderTerminal();
    /**
     * The version of the DSP software
     */
    private int versionDSP;

    /**
     * Initializes the Document and creates the communication channel and Status Status.
     * Creates a vector stack for nested models.
     */
    public Document() {
        record = new WriterXML();
        versionDSP = -1;
        // Construct the model vector stack.
        modelStack = new VectorModel();

        // Start the model for verifying SuperFilter is communicating.
        modelActive = new ModelStatusClosed();

        // Construct the Document Timers.
        timer = new Timer(TimeDelay, this);
        // Both timers report to this object, and actionPerformed tells them apart by event source.
        delay = new Timer(TimeDelay, this);

        timer.setInitialDelay(TimeDelay);
        delay.setInitialDelay(TimeDelay);

        // Notify user.
        Application.debugInfo.record("Document Constructed.");
    }

    /**
     * closes the document and frees up memory.
     */
    public void destructor() {
        // Close the file document and destruct vector stack.
        close();

        // Notify the user that the document has been desconstructed.
        Application.debugInfo.record("Document Destructed");
    }

    /**
     * Setup a new document. Start a new file and open a port.
     *
     * @return returns true if the port is open to begin communicating; false
     * otherwise.
     */
    public boolean neww() {
        // In case the document is alread in use close all resources.
        close();

        // Open the port and determine if the port is actually connected to the SuperFilter.
        port.open();
        // The XML record is opened only together with the port, which is why close() closes it
        // only along with the port.
        if (port.isOpen()) {
            // Create and open XML file to save session data.
            record.open();

            // Write the new model.
            if (modelActive.getClass().getName() == ModelStatusClosedName) {
                ModelInterface model = new ModelStatusOk();
                modelActive = model;

                // construct the models and add them to the stack
                modelStack.addModel(new ModelVerifyVersion());
                modelStack.addModel(model);
            } else {
                // construct the models and add them to the stack
                modelStack.addModel(new ModelStatusOk());
                modelStack.addModel(new ModelVerifyVersion());
                // In this branch the active model is kept, and a fresh status-ok model and version
                // model are queued behind it.
                Application.debugInfo.record("Document method neww the model: "
                        + modelActive.getClass().getName() + " is not Closed!");
            }

            // Start the timeout at the not-communicating threshold.
            timeout.set(ModelNotCommunicatingTimeout);

            // Start the timers to begin communicating.
            timer.start();
            // restart drops any pending event, so the first tick arrives one full TimeDelay after
            // the session starts. Because the timeout begins at 1250 ms, processDSP will not
            // advance models until a reply clears it, and the first tick (1500 ms) already takes
            // the recovery path in actionPerformed.
            timer.restart();
        } else {
            Application.debugError.record("Document method neww: the port was not opened!");
        }

        // Application.neww closes the frame when this is false.
        return port.isOpen();
    }

    /**
     * Open a recorded session from a file.
     *
     * @return returns true if the file is open to begin reading; false
     * otherwise.
     */
    public boolean open() {
        // In case the document is alread in use close all resources.
        close();

        // Open the file to read the recorded data.
        file.open();
        // Playback path: the same model setup as neww, but outgoing tags go to file.read instead
        // of the port.
        if (file.isOpen()) {
            // Write the new model.
            if (modelActive.getClass().getName() == ModelStatusClosedName) {
                ModelInterface model = new ModelStatusOk();
                modelActive = model;

                // construct the models and add them to the stack
                modelStack.addModel(new ModelVerifyVersion());
                modelStack.addModel(model);
            } else {
                // construct the models and add them to the stack
                modelStack.addModel(new ModelStatusOk());
                modelStack.addModel(new ModelVerifyVersion());
                Application.debugInfo.record("Document method open the model: "
                        + modelActive.getClass().getName() + " is not Closed!");
            }

            // Start the timeout at the not-communicating threshold.
            timeout.set(ModelNotCommunicatingTimeout);

            // Start the timers to begin communicating.
            timer.start();
            timer.restart();
        } else {
            Application.debugError.record("Document method open: the file was not opened!");
        }

        // Return whether the file was opened.
        return file.isOpen();
    }

    /**
     * Records the state of the SuperFilter and save as the current file name.
     * If the record is saved then a model to save all settings is pushed.
     */
    public void save() {
        if (port.isOpen()) {
            // Save the record, then push the model that saves all settings.
            if (record.save() == true) {
                // ModelAll is queued only after the XML save succeeded. When it completes,
                // processDSP flushes the record.
                saveAll();
            }
        } else {
            Application.debugError.record("Document method save port is not open.");
        }
    }

    /**
     * Records the state of the SuperFilter to a specified file name. This
     * function gets the file name from the user. It then call to write the
     * system setting to the XML file.
     */
    public void saveAs() {
        if (port.isOpen()) {
            // Get name file to save the data.
            // Call saveAs to do the write of the data to XML file.
            if (record.saveAs() == true) {
                saveAll();
            }
        } else {
            Application.debugError.record("Document method saveAs port is not open.");
        }
    }

    /**
     * Private method that pushes a model for saving of all devices to the DSP.
     */
    private void saveAll() {
        if (port.isOpen()) {
            // Push a model to save all settings to the DSP.
            modelStack.addModel(new ModelAll());
        } else {
            Application.debugError.record("Document method saveAll port is not open.");
        }
    }

    /**
     * close the communication port and file file.
     */
    public void close() {
        // Disable timers.
        if (timer.isRunning()) {
            // Timers stop first so no tick writes to a port or a stack that is being torn down.
            timer.stop();
        }
        if (delay.isRunning()) {
            delay.stop();
        }

        // Close the vector model stack restore the state machine.
        modelStack.destructor();

        // Clean up the reading of the file.
        if (file.isOpen()) {
            file.close();
        }

        // Clean up the serial port.
        if (port.isOpen()) {
            port.close();
            // The record is closed only alongside the port because neww opens it only after the
            // port opens.
            record.close();
        }
    }

    /**
     * Attach a model to the communication channel. this method makes sure a
     * model must complete before a new model can be started.
     *
     * @param model the model to be executed by the DSP.
     */
    public void attachModel(ModelInterface model) {
        // The model is queued, not made active. It starts only when processDSP or the timer
        // recovery pulls it from the stack.
        modelStack.addModel(model);
    }

    /**
     * Remove the current model from the vector stack. This method talks to the
     * model stack directly. Should not be called unless a model must be
     * removed! This method is provided to allow the user to remove a model that
     * must release the communication channel for some reason..
     *
     * @param model the model to be executed by the DSP.
     */
    public void releaseModel(ModelInterface model) {
        modelStack.removeModel(model);
    }

    /**
     * Get the tag from the XML stream. The tag is processed only if it is not
     * empty.
     *
     * @param tag a set of XML triples from the SuperFilter DSP.
     */
    public void read(XMLTag tag) {
        // Empty tags are dropped here and never reach the models or the timeout.
        if (tag.isEmpty(XMLTag.TagName) == false) {
            processDSP(tag);
        }
    }

    /**
     * Get the XML message from the XML stream. The length of the message is
     * tested to be non zero. The message is parsed both for XML triples and
     * for terminal messages.
     *
     * @param message the message to be tested for XML triples.
     */
    public void read(String message) {
        if (message.length() != 0) {
            // Parse the message to detemrine if it contains a triple message.
            parser.parse(message.toString());
            // A DSP tag is written to the session file before the models see it.
            if (parser.isMessage() == true) {
                // Since a message was detected bs tag is in the parser.
                XMLTag tag = parser.getTag();

                // Record the tag to the session file.
                record.write(tag);

                // Get the new tag to be processed by the models.
                processDSP(tag);
            }

            // The same text also goes to the terminal parser. A match there ends the session
            // through processTrm.
            partrm.parse(message.toString());
            if (partrm.isMessage() == true) {
                // Since a message was detected bs tag is in the parser.
                XMLTag tag = partrm.getTag();

                processTrm(tag);
            }
        }
    }

    /**
     * A model detected that the user has selected the wrong type of serial
     * communication. User must use a terminal program such as hyperterm.
     *
     * @param tag XML information from the device attached to the serial port.
     */
    private void processTrm(XMLTag tag) {
        //  Stop the timer to verify the SuperFilter is communicating.
        timer.stop();

        // Swing timers keep firing while a modal dialog is open, so the master timer is stopped
        // first to keep a lost-communication dialog from appearing over this one.
        String message = "Detected a model of SuperFilter that "
                + "requires a terminal program to communicate with it.\n"
                + "Terminate this application and open a terminal program configured to: \n"
                + "o  Baud rate 19200 \n"
                + "o  Data bits     8 \n"
                + "o  Parity     none \n"
                + "o  Stop bits     1 \n"
                + "o  Flow       none \n";

        // Insert the pop up box to notify the user to select the correct type of connection.
        JOptionPane.showMessageDialog(Application.mainFrame, message,
                "Model Type Error", JOptionPane.WARNING_MESSAGE);

        // Closes the document and frame; the process keeps running.
        Application.close();
    }

    /**
     * Send the XML model the DSP.
     *
     * @param tag information that was read from the serial port by the DSP.
     */
    private void processDSP(XMLTag tag) {

        // Checked again because read(String) calls this method without the check in read(XMLTag).
        if (tag.isEmpty(XMLTag.TagName) == false) {
            // Make the last tag from the Master to be the tag processed.
            if (modelActive.setValueAt(tag) == true) {
                // Clear the timeout to note that the SuperFilter has been updated.
                timeout.clear();
            }

            // Send the next tag in the current model.
            if (modelActive.hasNextValue() == true) {
                // Send the next tag for the active model if port is still open.
                if (port.isOpen()) {
                    // Only a tag the active model accepts clears the timeout, but any tag still
                    // advances the exchange. neww and open each call close() first, so only one of
                    // port and file is open and only one of these branches runs.
                    port.write(modelActive.getNextValue());
                }

                if (file.isOpen()) {
                    file.read(modelActive.getNextValue());
                }
            } else {
                // That model is done, notify SuperFilter is still connected.
                if (modelActive.getClass().getName() == ModelStatusClosedName) {
                    Application.debugError.record("Document method processDSP removed model:  "
                            + modelActive.getClass().getName());
                }
                // The version model is released whether or not the version is valid. versionDSP
                // stays -1 until a valid version is seen.
                if (modelActive.getClass().getName() == ModelVerifyVersName) {
                    if (((ModelVerifyVersion) modelActive).isVersionValid() == true) {
                        versionDSP
                                = ((ModelVerifyVersion) modelActive).getVersionRunning();

                        // Enable Status View automatically
                        Application.mainFrame.enableView();
                        Application.mainFrame.changeView(FrameMain.StatusViewType);
                    }
                    releaseModel(modelActive);
                }
                if (modelActive.getClass().getName() == ModelSavingDataName) {
                    // The session file is flushed before the save model is released.
                    record.flush();
                    releaseModel(modelActive);
                }

                // If the SuperFilter was updated then process the remaining models.
                if (timeout.get() < ModelNotCommunicatingTimeout) {
                    // Clear the current model so that stack is good once again.
                    modelActive = modelStack.getModel();

                    // Get next model
                    modelActive.reloadValues();

                    // If status is ok then process timer delay
                    // else skip to end.
                    if (modelActive.getClass().getName() == ModelStatusOkName) {
                        // Send the updates at a slower rates.
                        delay.start();
                        // Reached only when a reply has cleared the timeout below 1250 ms. The
                        // status-ok query is not sent here: the one-shot delay timer sends it one
                        // TimeDelay later, which limits status traffic to about four queries a
                        // second.
                        delay.restart();
                    } else {
                        // Any other model sends its next tag at once, so those exchanges run at
                        // the reply rate.
                        if (modelActive.hasNextValue() == true) {
                            // Send the next tag for the active model.
                            if (port.isOpen()) {
                                port.write(modelActive.getNextValue());
                            }

                            if (file.isOpen()) {
                                file.read(modelActive.getNextValue());
                            }
                        } else {
                            // The model stays active with nothing to send, and only the timer
                            // recovery path moves on from it.
                            Application.debugError.record("Document method processDSP model: "
                                    + modelActive.getClass().getName()
                                    + " does not require communication!");
                        }
                    }
                }
            }
        } else {
            Application.debugError.record("Document method processDSP: tag was empty!");
        }
    }

    /**
     * Process the timer events.
     *
     * @param e ActionEvent to process.
     */
    public void actionPerformed(ActionEvent e) {
        // Master timer was reached to verify SuperFilter is connected and updated properly
        if (timer == e.getSource()) {
            // Increment the master timeout.   
            timeout.increment(TimeDelay);

            // Check if nominal communication since last 
            // update from SuperFilter has exceeded threshold. 
            if (timeout.get() > ModelNotCommunicatingTimeout) {
                // Check if status monitor has nominal communication. 
                if (timeout.get() < LostCommunicationTimeout) {
                    // In case the model seemed to skip a beat.
                    if (modelActive.getClass().getName() == ModelStatusClosedName) {
                        Application.debugError.record("Document method actionPerformed released model:  "
                                + modelActive.getClass().getName());
                    }

                    // Force the state machine back to status ok model.
                    for (int i = 0; (i < 10) && (modelActive.getClass().getName() != ModelStatusOkName); i++) {
                        // Pulls at most 10 models while looking for the status-ok one. If none
                        // turns up, the last model returned stays active.
                        modelActive = modelStack.getModel();
                    }

                    // Reload the model
                    modelActive.reloadValues();

                    // Send the next tag in the current model.
                    if (modelActive.hasNextValue() == true) {
                        // Send the next tag for the active model if port is open.
                        if (port.isOpen()) {
                            port.write(modelActive.getNextValue());
                        }
                        if (file.isOpen()) {
                            file.read(modelActive.getNextValue());
                        }
                    } else {
                        Application.debugError.record("Document method actionPerformed model: "
                                + modelActive.getClass().getName()
                                + " does not require communication!");
                    }
                } else {
                    // Increment the Master Errors to record lost communication.
                    errors++;

                    // Warn SuperFilter has lost communication with the status monitor.
                    Application.debugError.record("Document method actionPerformed timeout: "
                            + timeout.get() + " model "
                            + modelActive.getClass().getName());

                    // Stop the timer to verify the SuperFilter is communicating.
                    timer.stop();

                    // Verify the status monitor is still talking properly and that the serial port is good.
                    String message = "Cannot communicate with the SuperFilter.\n"
                            + "Check the following before attempting to reconnect:\n"
                            + "o  is power applied to the SuperFilter?\n"
                            + "o  is serial cable connected and the correct type?\n"
                            + "Try to reconnect?";

                    // Insert the pop up box to notify the user
                    int option;
                    // Reached once the timeout reaches 2500 ms. The dialog is modal, so this
                    // handler waits here for the answer.
                    option = JOptionPane.showConfirmDialog(Application.mainFrame,
                            message, "Serial Port Connection Error",
                            JOptionPane.YES_NO_OPTION, 
                            JOptionPane.QUESTION_MESSAGE);

                    // Either choice clears the timeout afterwards. After a reconnect, the recovery
                    // path runs again at 1500 ms and this dialog returns at 2500 ms.
                    if (option == JOptionPane.YES_OPTION) {
                        // User chose to reconnect.
                        timer.start();
                        timer.restart();
                    } else {
                        Application.close();
                    }

                    // Reset the timeout.
                    timeout.clear();
                }

            }
        }
        // Master timer deley was reached to throttle the communication to the SuperFilter.	
        if (delay == e.getSource()) {
            // delay acts as a one-shot: it is stopped on its first event and started again only by
            // processDSP when the status-ok model returns.
            delay.stop();

            // Make sure we are talking to the SuperFilter.
            if (modelActive.getClass().getName() == ModelStatusOkName) {

                // Send the next tag in the current model.
                if (modelActive.hasNextValue() == true) {
                    // Send the next tag for the active model if port is open.			
                    if (port.isOpen()) {
                        port.write(modelActive.getNextValue());
                    }

                    if (file.isOpen()) {
                        file.read(modelActive.getNextValue());
                    }
                } else {
                    Application.debugError.record("Document method actionPerformed delay model: "
                            + modelActive.getClass().getName()
                            + " does not require communication!");
                }
            } else {
                // A delay event while another model is active is only logged, and nothing is sent.
                Application.debugError.record("Document method actionPerformed delay model: "
                        + modelActive.getClass().getName() + " is not Ok!");
            }
        }

        // Catch any events that were not processed.
        if ((timer != e.getSource()) && (delay != e.getSource())) {
            // The two source checks are independent ifs, so this catches events from any other
            // source.
            Application.debugError.record("Document method actionPerformed event was not recognized!");
        }
    }

    /**
     * gets port error count.
     */
    public int getErrorCount() {
        // This is the port's error count, separate from the document's errors field, which counts
        // lost-communication timeouts.
        return port.errorCount;
    }

    /**
     * clears port error count.
     */
    public void clearErrorCount() {
        port.errorCount = 0;
    }

    /**
     * gets the version of DSP software.
     */
    public int getDSPVersion() {
        // Returns -1 until a version check passes.
        return versionDSP;
    }
}
