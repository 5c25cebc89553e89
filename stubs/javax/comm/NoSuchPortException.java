/*
 * Stand-in for javax.comm.NoSuchPortException of Sun's communications API, which no registry serves.
 */
package javax.comm;

public class NoSuchPortException extends Exception {
	public NoSuchPortException(String message) {
		super(message);
	}
}
