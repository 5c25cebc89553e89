/**
 * SerialPortException is the class to handle errors in the serial port
 * connection
 */
public class SerialPortException extends Exception
{
	public SerialPortException (String message)
	{
		super (message);
		// Every instance logs its message when it is created, before any catch handles it.
		Application.debugError.record
			("Serial Port Exception type: " + message);
	};

}
