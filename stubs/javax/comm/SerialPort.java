/*
 * Stand-in for javax.comm.SerialPort of Sun's communications API, which no registry serves:
 * an open serial port whose real work jSerialComm does. Reads end with -1 once nothing more
 * arrives within the receive timeout, and events reach the one listener on jSerialComm's thread.
 */
package javax.comm;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

import com.fazecast.jSerialComm.SerialPortDataListener;

public class SerialPort {
	public static final int DATABITS_8 = 8;
	public static final int STOPBITS_1 = 1;
	public static final int PARITY_NONE = 0;
	public static final int FLOWCONTROL_NONE = 0;

	// jSerialComm's events and the SerialPortEvent types they become
	private static final int[][] events = {
		{com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_DATA_AVAILABLE, SerialPortEvent.DATA_AVAILABLE},
		{com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_DATA_WRITTEN, SerialPortEvent.OUTPUT_BUFFER_EMPTY},
		{com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_FIRMWARE_OVERRUN_ERROR
			| com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_SOFTWARE_OVERRUN_ERROR, SerialPortEvent.OE},
		{com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_PARITY_ERROR, SerialPortEvent.PE},
		{com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_FRAMING_ERROR, SerialPortEvent.FE},
		{com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_BREAK_INTERRUPT, SerialPortEvent.BI}};

	private final CommPortIdentifier id;
	private final com.fazecast.jSerialComm.SerialPort port;
	private SerialPortEventListener listener;
	private int notified;	// the jSerialComm events passed on to the listener

	SerialPort(CommPortIdentifier id, com.fazecast.jSerialComm.SerialPort port) {
		this.id = id;
		this.port = port;
	}

	public String getName() {
		return id.getName();
	}

	public void close() {
		port.removeDataListener();
		port.closePort();
		// Ownership ends here without sending PORT_UNOWNED to ownership listeners, unlike
		// javax.comm, which notifies them when a port is closed.
		id.release();
	}

	public void setSerialPortParams(int baud, int dataBits, int stopBits, int parity)
		throws UnsupportedCommOperationException {
		if (!port.setComPortParameters(baud, dataBits, stopBits, parity))
			throw new UnsupportedCommOperationException("parameters of " + getName());
	}

	public void setFlowControlMode(int mode) throws UnsupportedCommOperationException {
		if (!port.setFlowControl(mode))
			throw new UnsupportedCommOperationException("flow control of " + getName());
	}

	public InputStream getInputStream() {
		return port.getInputStreamWithSuppressedTimeoutExceptions();
	}

	public OutputStream getOutputStream() {
		return port.getOutputStream();
	}

	public synchronized void addEventListener(SerialPortEventListener listener) throws TooManyListenersException {
		if (this.listener != null) throw new TooManyListenersException();
		this.listener = listener;
		port.addDataListener(new SerialPortDataListener() {
			public int getListeningEvents() {
				int mask = 0;
				for (int[] event : events) mask |= event[0];
				return mask;
			}

			public void serialEvent(com.fazecast.jSerialComm.SerialPortEvent event) {
				for (int[] type : events) {
					if ((event.getEventType() & type[0] & notified) != 0)
						SerialPort.this.listener.serialEvent(new SerialPortEvent(SerialPort.this, type[1]));
				}
			}
		});
	}

	/**
	 * Only the five notifyOn methods below set bits in notified. There is no notifyOnParityError,
	 * unlike javax.comm, so PE is mapped in events but never reaches the listener.
	 */
	private void notifyOn(int type, boolean enable) {
		for (int[] event : events) {
			if (event[1] == type) notified = enable ? notified | event[0] : notified & ~event[0];
		}
	}

	public void notifyOnDataAvailable(boolean enable) {
		notifyOn(SerialPortEvent.DATA_AVAILABLE, enable);
	}

	public void notifyOnOutputEmpty(boolean enable) {
		notifyOn(SerialPortEvent.OUTPUT_BUFFER_EMPTY, enable);
	}

	public void notifyOnOverrunError(boolean enable) {
		notifyOn(SerialPortEvent.OE, enable);
	}

	public void notifyOnFramingError(boolean enable) {
		notifyOn(SerialPortEvent.FE, enable);
	}

	public void notifyOnBreakInterrupt(boolean enable) {
		notifyOn(SerialPortEvent.BI, enable);
	}

	public void enableReceiveTimeout(int milliseconds) throws UnsupportedCommOperationException {
		if (!port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_SEMI_BLOCKING
			| com.fazecast.jSerialComm.SerialPort.TIMEOUT_WRITE_BLOCKING, milliseconds, 0))
			throw new UnsupportedCommOperationException("receive timeout of " + getName());
	}
}
