import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * A helper class that converts the string passed in to HTML form
 * and allows the object to be removed from the clipboard by various
 * flavors.
 */
public class HTMLSelection implements Transferable, ClipboardOwner {

	public static DataFlavor PlainTextFlavor;

	public static DataFlavor StringFlavor;

	public static DataFlavor HTMLFlavor;

	static {
		// The flavors are built once, when the class loads. If the String class lookup fails, the
		// trace is printed and StringFlavor and HTMLFlavor stay null.
		try {
			PlainTextFlavor =
				new DataFlavor(
					"text/plain; class=java.io.InputStream; charset=unicode",
					"Plain Text");
			StringFlavor = new DataFlavor(Class.forName("java.lang.String"), "Unicode String");
			HTMLFlavor =
				new DataFlavor(
					"text/html; class=java.io.InputStreamReader; charset=utf-8",
					"text/html");
		} catch (java.lang.ClassNotFoundException ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * The flavors are listed in priority order: plain text, then String, then HTML. The static
	 * fields are already set when this instance field is initialized.
	 */
	private DataFlavor[] flavors =
		{ PlainTextFlavor, StringFlavor, HTMLFlavor };
	private String text;
	private String html;

	/**
	 * Create an HTML selection from the string text.
	 * @param text the text to place into the clipboard
	 */
	public HTMLSelection(String text) {
		this.text = text;
		// html is computed once from text here, and neither field changes afterward.
		convertToHTML();
	}

	/**
	 * Returns an array of DataFlavor objects indicating the flavors
	 * the data can be provided in. The array should be sorted in
	 * order of priority.
	 * @return an array of DataFlavor objects indicating the flavors
	 * the data can be provided in.
	 */
	public synchronized DataFlavor[] getTransferDataFlavors() {
		// A copy is returned so callers cannot reorder the shared array.
		return flavors.clone();
	}

	/**
	 * Returns whether or not the specified data flavor is supported
	 * for this object.
	 * @param flavor the requested flavor for the data
	 * @return boolean indicating wjether or not the data flavor is
	 * supported
	 */
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		if (flavor.equals(PlainTextFlavor)
			|| flavor.equals(StringFlavor)
			|| flavor.equals(HTMLFlavor))
			return true;
		return false;
	}

	public synchronized Object getTransferData(DataFlavor flavor)
		throws UnsupportedFlavorException, IOException {
		// Each call returns a new stream or reader of the class and charset its flavor declares, so
		// every reader starts at the beginning of the data.
		if (flavor.equals(PlainTextFlavor)) {
			return new ByteArrayInputStream(text.getBytes("unicode"));
		} else if (flavor.equals(StringFlavor)) {
			return text;
		} else if (flavor.equals(HTMLFlavor)) {
			return new InputStreamReader(new ByteArrayInputStream(html.getBytes("utf-8")), "utf-8");
		} else
			throw new UnsupportedFlavorException(flavor);
	}

	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}

	/**
	 * The text is placed as is into one bold table cell. The document lines outside the table end
	 * with CR LF.
	 */
	private void convertToHTML() {
		StringBuffer conv = new StringBuffer();

		conv.append("<!DOCTYPE HTML PUBLIC >\r\n");
		conv.append("<HTML>\r\n");
		conv.append("<HEAD>\r\n");
		conv.append("<TITLE>\r\n");
		conv.append("Title of HTML Document\r\n");
		conv.append("</TITLE>\r\n");
		conv.append("</HEAD>\r\n");
		conv.append("<BODY>\r\n");

		conv.append("<P>\r\n");

		conv.append("<TABLE >");

		conv.append("<TR >");
		conv.append("<TD COLSPAN=2>");
		conv.append("<B>");
		conv.append(text);
		conv.append("</B></TD>");
		conv.append("</TR>");
		conv.append("</TABLE>");
		conv.append("</BODY>\r\n");
		conv.append("</HTML>\r\n");

		html = conv.toString();
	}
}
