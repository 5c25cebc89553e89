/*
 * Opens a user-chosen serial port, sends text lines to it and passes received lines to the main
 * document. open asks for a port, then openConnection sets 19200 baud, 8 data bits, 1 stop bit, no
 * parity and no flow control, takes the streams and registers this object for port and ownership
 * events. Received bytes collect in rxMessage until a CR or LF completes a line. isOpen, write and
 * close test port against null, so every failure path and close set it back to null.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.TooManyListenersException;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.comm.CommPortOwnershipListener;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;
import javax.swing.JOptionPane;

/**
 * SerialPortConnection is the class to open the serial port connection
 * and to pass received lines to the main document.
 */
public class SerialPortConnection
	implements SerialPortEventListener, CommPortOwnershipListener
{
	private CommPortIdentifier portId;
	private SerialPort port=null;
	private OutputStream os=null;
	private InputStream is=null;
	private StringBuffer rxMessage=null;
	/**
	 * Counts overrun, parity, framing and break events; it is only ever incremented, never reset.
	 */
	public int errorCount;

	public SerialPortConnection()
	{
		os = null;
		rxMessage = new StringBuffer();
		errorCount = 0;
		Application.debugInfo.record
			("Serial Port Connection Constructed.");
	}

	public synchronized void open()
	{
		// Reopening closes the current port first, so at most one port is held at a time.
		if ( port != null ) this.close();
			try
			{
			// Both failure kinds are shown as a modal error dialog and recorded, in addition to
			// the record made when the SerialPortException was built.
			portId = getIdentifier();
				try
				{
				this.openConnection(portId);
					Application.debugInfo.record
						("Serial Port Connection method Serial Port Opened.");
				}
				catch ( SerialPortException e)
				{
				port = null;
					JOptionPane.showMessageDialog( Application.mainFrame,
						e.getMessage(), "Serial Port Connection Error",
						JOptionPane.ERROR_MESSAGE);
							Application.debugError.record
								("Serial Port Connection - open openConnection: "
								+ e.getMessage());
				};
			}
			catch ( SerialPortException e)
			{
			portId = null;
				JOptionPane.showMessageDialog( Application.mainFrame,
					e.getMessage(), "Serial Port Idenity Error",
						JOptionPane.ERROR_MESSAGE);
							Application.debugError.record
							("Serial Port Connection - open getIdentifier : "
							+ e.getMessage());
			};
	}

	/**
	 * Lists all serial-type port names, lets the user pick one with the first preselected, and
	 * returns its identifier; no ports, a cancelled dialog, an unknown name or a port that is
	 * already owned each end in a SerialPortException.
	 */
	private CommPortIdentifier getIdentifier() throws SerialPortException
	{
		CommPortIdentifier id = null;
		Vector ports;
		Enumeration entities;
		String selected;
		String message;
		ports = new Vector();
		entities = CommPortIdentifier.getPortIdentifiers();
		while (entities.hasMoreElements())
			{
			id = (CommPortIdentifier)entities.nextElement();
				if ( id.getPortType() == CommPortIdentifier.PORT_SERIAL)
				ports.addElement(id.getName());
			}
		if ( ports.isEmpty() )
		{
		message =
			"Serial Port Connection - could not identify serial ports on this computer!";
			throw new SerialPortException( message);
		}
		selected = (String)JOptionPane.showInputDialog(Application.mainFrame,
			"Select the Serial Port", "Port Select",
			JOptionPane.INFORMATION_MESSAGE, null, ports.toArray(),
			ports.get(0));
		// showInputDialog returns null on cancel, which falls through to the final throw.
		if ( selected != null )
			try
			{
			id = CommPortIdentifier.getPortIdentifier(selected);
				if ( id.isCurrentlyOwned() )
				{
				message = "The Serial Port is allread owned by: "
					+ id.getCurrentOwner() + "!";
				throw new SerialPortException( message);
				};
				Application.debugInfo.record
					("Serial Port Connection - Obtained Port Id: "
					+ id.getName() + "!");
				return id;
			}
			catch ( NoSuchPortException e)
			{
			message =
				"Could not get the port ID for the selected serial port: "
				+ selected + "!";
			throw new SerialPortException( message);
			}
		message = "Serial port identifier was not selected!";
		throw new SerialPortException( message);
	}

	/**
	 * Each failure after the port is obtained closes it and sets port to null before throwing, so
	 * a failed open holds no port.
	 */
	private void openConnection(CommPortIdentifier id)
		throws SerialPortException
	{
		try
		{
		// Opens with the application's name as owner, waiting up to 3000 ms for a current owner to
		// release the port.
		port = (SerialPort)id.open(Application.name, 3000);
			Application.debugInfo.record
				("Serial Port Connection - Opened Serial Port: "
				+ port.getName() );
		}
		catch ( PortInUseException e)
		{
		port=null;
			throw new SerialPortException
				("Could not open Serial Port - "
				+ e.getMessage() );
		};
		try
		{ port.setSerialPortParams (
			19200, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE); }
		catch ( UnsupportedCommOperationException e)
		{
		port.close(); port = null;
			throw new SerialPortException
				("Could not set Serial Port parameter - "
				+ e.getMessage() );
		};
		try
		{port.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);}
		catch ( UnsupportedCommOperationException e)
		{
		port.close(); port = null;
			throw new SerialPortException
				("Could not set Serial Port flow control - "
				+ e.getMessage() );
		};
		try
		{
			os = port.getOutputStream();
			is = port.getInputStream();
			// Both streams are needed; if either is missing, the other is closed and the
			// IOException path closes the port.
			if ( os == null || is == null )
			{
				if (os != null) os.close();
				if (is != null) is.close();
				throw new IOException( "Could not get IO streams.");
			}
		Application.debugInfo.record("Serial Port Connection Opened Streams.");
		}
		catch ( IOException e)
		{
		port.close(); port = null;
			throw new SerialPortException( e.getMessage() );
		}
		try
		{
			// javax.comm allows one event listener per port, so a port that already has one fails
			// here.
			port.addEventListener(this);
		}
		catch ( TooManyListenersException e)
		{
			try
			{
			os.close();
			is.close();
			}
			catch ( IOException eio)
			{};
		port.close(); port = null;
			throw new SerialPortException
				("Serial Port Connection - Can not obtain an event listener "
				+ e.getMessage());
		};
		// Data-available events drive line reception and the error notifications feed the error
		// branch of serialEvent; output-empty events are requested but serialEvent takes no action
		// on them.
		port.notifyOnDataAvailable
			(true);
		port.notifyOnOutputEmpty
			(true);
		port.notifyOnOverrunError
			(true);
		port.notifyOnFramingError
			(true);
		port.notifyOnOverrunError
			(true);
		port.notifyOnBreakInterrupt
			(true);
		try
		{
		// A 30 ms receive timeout limits how long a read blocks; a port without timeout support
		// keeps its default, since the exception is ignored.
		port.enableReceiveTimeout
			(30);
		}
		catch ( UnsupportedCommOperationException e)
		{};
		// Lets ownershipChange warn the user when another application asks for the port.
		id.addPortOwnershipListener(this);
	}

	/* Closes COM port */
	public synchronized void close()
	{
		if ( port != null )
			{
				try
				{
				// If a stream call throws, the error is printed and the port is still closed
				// below.
				os.flush();
				os.close();
				is.close();
					Application.debugInfo.record
						("Serial Port Connection Closed Streams.");
				}
			catch (IOException e)
				{ System.err.println(e); };
			port.close(); port=null;
			Application.debugInfo.record
				("Serial Port Connection Closed Serial Port.");
			// portId is the identifier the ownership listener was added to in openConnection.
			portId.removePortOwnershipListener(this);
			}
	}

	 /* Called by COM port on appropriate events */
	public void serialEvent( SerialPortEvent e)
	{
		int newData = 0;
		StringBuffer errorMessage;

		switch (e.getEventType() )
		{
			/* Data byte available */
			case SerialPortEvent.DATA_AVAILABLE:
				// Reads byte by byte until read returns -1 or an IOException ends the loop, so one
				// event can deliver several lines.
				while ( (is != null) && (newData != -1) )
				{
					try
					{
					newData = is.read();
						if ( newData != -1 )
							{
							// Each byte value from 0 to 255 is appended as the char with that
							// code.
							rxMessage.append( (char)newData );
								if ( ( 0x0D ==
									(char)newData) || ( 0x0A ==
									(char)newData) )
								{
								// Each completed line goes to the main document with its
								// terminator, and the buffer is cleared for the next one; a
								// terminator alone, such as the LF after a CR, is dropped.
								if ( (rxMessage.length() != 1) )
									{
									Application.mainDocument.read
										(rxMessage.toString());
									};
								// For the bytes 'O', 'K', CR, LF the CR sends "OK\r" (length 3)
								// and clears the buffer, so the LF is then a length-1 buffer.
								rxMessage.setLength(0);
								};
							};
					} catch (IOException ex)
						{ Application.debugError.record
							( "Serial Port Connection - Received Data IO Exception: "
							+ ex.getMessage() );
							break; };
				};
				break;
			case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
				break;
			// The four line errors share one report naming the type, the event number and the
			// source, and each adds one to errorCount.
			case SerialPortEvent.OE:
			case SerialPortEvent.PE:
			case SerialPortEvent.FE:
			case SerialPortEvent.BI:
			{
			errorMessage = new StringBuffer
				("Serial Port Connection - Error Event Occured \n");
			switch (e.getEventType() )
				{
					case SerialPortEvent.OE:
						errorMessage.append("o  Error type is Overrun error \n");
						break;
					case SerialPortEvent.PE:
						errorMessage.append("o  Error type is Parity error \n");
						break;
					case SerialPortEvent.FE:
						errorMessage.append("o  Error type is Framing error \n");
						break;
					case SerialPortEvent.BI:
						errorMessage.append("o  Error type is Break interrupt \n");
						break;
				};
		errorMessage.append(
			"o  Number : " + e.getEventType() + "\n");
		errorMessage.append(
			"o  from event :" + e.getSource().toString());
			errorCount++;
		Application.debugError.record( errorMessage.toString() );
		}
		break;
		// Any other event type is only recorded with its number.
		default:
		Application.debugError.record
			("Serial Port Connection - Event Number Occured: "
			+ e.getEventType() );
		}
	}

	/* Called on port ownership events */
	public void ownershipChange(int type)
	{
		// Only another application's ownership request gets a dialog; gaining or losing ownership
		// takes no action.
		switch (type)
		{
				case CommPortOwnershipListener.PORT_OWNED:
					break;
				case CommPortOwnershipListener.PORT_UNOWNED:
						break;
				case CommPortOwnershipListener.PORT_OWNERSHIP_REQUESTED:
					JOptionPane.showMessageDialog( Application.mainFrame, "Another application is requesting serial port ownership!", "Serial Port Request",JOptionPane.INFORMATION_MESSAGE);
		}
	}

	public synchronized boolean isOpen()
	{
		if ( port != null) return true;
		return false;
	}

	/**
	 * Sends the tag's text form as one line.
	 */
	public synchronized void write(XMLTag tag)
	{
		String message = tag.toString();
		this.write(message);
	}

	public synchronized void write(String message)
	{
	// With no open port the message is not sent; otherwise CRLF is appended and the text is
	// encoded in the platform default charset, so "RD" goes out as four bytes.
	if (port != null)
		try
		{
		os.write((message+'\r'+'\n').getBytes());
		} catch (IOException e)
		{
		Application.debugError.record
			("Serial Port Connection method write "
				+ "\r\no  IOException: " + e.toString()
				+ "\r\n" + "o  writing    : " + message + "\r\n"
				+ "o  os         : " + os.toString() );
		};
	}
}
