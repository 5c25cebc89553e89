/*
 * Stand-in for javax.comm.CommPortIdentifier of Sun's communications API, which no registry
 * serves. It names the device paths listed in the system property javax.comm.ports (separated
 * by the path separator) that exist, then the serial ports jSerialComm finds, and keeps which
 * of them this program owns.
 */
package javax.comm;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommPortIdentifier {
	public static final int PORT_SERIAL = 1;

	private static final Map<String, CommPortIdentifier> known = new HashMap<>();
	private final String name;
	private String owner;
	private final List<CommPortOwnershipListener> listeners = new ArrayList<>();

	private CommPortIdentifier(String name) {
		this.name = name;
	}

	public static synchronized Enumeration getPortIdentifiers() {
		List<CommPortIdentifier> ports = new ArrayList<>();
		for (String path : System.getProperty("javax.comm.ports", "").split(File.pathSeparator)) {
			if (!path.isEmpty() && new File(path).exists()) ports.add(identifier(path));
		}
		for (com.fazecast.jSerialComm.SerialPort port : com.fazecast.jSerialComm.SerialPort.getCommPorts()) {
			CommPortIdentifier id = identifier(port.getSystemPortPath());
			if (!ports.contains(id)) ports.add(id);
		}
		return Collections.enumeration(ports);
	}

	private static CommPortIdentifier identifier(String name) {
		return known.computeIfAbsent(name, CommPortIdentifier::new);
	}

	public static synchronized CommPortIdentifier getPortIdentifier(String name) throws NoSuchPortException {
		CommPortIdentifier id = known.get(name);
		if (id == null) throw new NoSuchPortException(name);
		return id;
	}

	public int getPortType() {
		return PORT_SERIAL;
	}

	public String getName() {
		return name;
	}

	public synchronized boolean isCurrentlyOwned() {
		return owner != null;
	}

	public synchronized String getCurrentOwner() {
		return owner;
	}

	/**
	 * Opens the port for appName; the timeout for another owner to give it up is not waited.
	 */
	public synchronized SerialPort open(String appName, int timeout) throws PortInUseException {
		if (owner != null) {
			for (CommPortOwnershipListener listener : listeners)
				listener.ownershipChange(CommPortOwnershipListener.PORT_OWNERSHIP_REQUESTED);
			throw new PortInUseException(name + " is owned by " + owner);
		}
		com.fazecast.jSerialComm.SerialPort port = com.fazecast.jSerialComm.SerialPort.getCommPort(name);
		if (!port.openPort()) throw new PortInUseException(name + " cannot be opened");
		owner = appName;
		return new SerialPort(this, port);
	}

	synchronized void release() {
		owner = null;
	}

	public synchronized void addPortOwnershipListener(CommPortOwnershipListener listener) {
		listeners.add(listener);
	}

	public synchronized void removePortOwnershipListener(CommPortOwnershipListener listener) {
		listeners.remove(listener);
	}
}
