/*
 * Stand-in for javax.comm.UnsupportedCommOperationException of Sun's communications API, which no registry serves.
 */
package javax.comm;

public class UnsupportedCommOperationException extends Exception {
	public UnsupportedCommOperationException(String message) {
		super(message);
	}
}
