/*
 * Stand-in for the old Sun Java runtime that EnvironmentJava checks for, which no machine here
 * has. Run before Application.main by the -javaagent option, it makes a runtime folder (its
 * argument, target/jre by default) the first time, with comm.jar and javax.comm.properties in
 * lib, jh.jar in lib/ext and win32com.dll in bin as empty placeholders, and presents the system
 * properties of such a runtime pointing at that folder. Every other file of the running Java
 * runtime is linked into the folder, so that the JDK still finds its own files there.
 */
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class RuntimeStandIn {
	public static void premain(String folder) throws IOException {
		File home = new File(folder == null ? "target/jre" : folder).getAbsoluteFile();
		File lib = new File(home, "lib");
		File ext = new File(lib, "ext");
		File bin = new File(home, "bin");
		if (!home.exists()) {
			File jdk = new File(System.getProperty("java.home"));
			ext.mkdirs();
			bin.mkdirs();
			link(jdk, home);
			link(new File(jdk, "lib"), lib);
			link(new File(jdk, "bin"), bin);
			File[] placeholders = {new File(lib, "comm.jar"), new File(lib, "javax.comm.properties"),
				new File(ext, "jh.jar"), new File(bin, "win32com.dll")};
			for (File placeholder : placeholders) placeholder.createNewFile();
		}
		System.setProperty("java.vendor", "Sun Microsystems Inc.");
		System.setProperty("java.home", home.getPath());
		System.setProperty("sun.boot.class.path", new File(lib, "rt.jar").getPath());
		System.setProperty("java.ext.dirs", ext.getPath());
		System.setProperty("sun.boot.library.path", bin.getPath());
	}

	private static void link(File from, File to) throws IOException {
		for (String name : from.list()) {
			File entry = new File(to, name);
			if (!entry.exists()) Files.createSymbolicLink(entry.toPath(), new File(from, name).toPath());
		}
	}
}
