/*
 * Stand-in for javax.comm.SerialPortEvent of Sun's communications API, which no registry serves.
 */
package javax.comm;

import java.util.EventObject;

public class SerialPortEvent extends EventObject {
	public static final int DATA_AVAILABLE = 1;
	public static final int OUTPUT_BUFFER_EMPTY = 2;
	public static final int OE = 7;
	public static final int PE = 8;
	public static final int FE = 9;
	public static final int BI = 10;

	private final int type;

	public SerialPortEvent(SerialPort source, int type) {
		super(source);
		this.type = type;
	}

	public int getEventType() {
		return type;
	}
}
