/*
 * Stand-in for javax.comm.PortInUseException of Sun's communications API, which no registry serves.
 */
package javax.comm;

public class PortInUseException extends Exception {
	public PortInUseException(String message) {
		super(message);
	}
}
