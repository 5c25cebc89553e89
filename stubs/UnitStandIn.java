/*
 * Stand-in for the unit at the other end of the serial cable: the DSP that the models query.
 * It loads the unit's state from a record in the program's own save format, then answers each
 * request line that arrives on a serial device (one end of socat's pseudo-terminal pair), in
 * the project's own XMLTag form: GT with the stored reply for that name and location, ST by
 * storing the data words (a word FFFF keeps the stored one) and echoing the tag, CL by setting
 * the stored words to zero (where the clear carries data words, only those given and not FFFF)
 * and echoing, any other operation by echoing. SY CL PR resets the bootup count, word 0 of the
 * SY GT ST reply, and leaves the firmware version as it is.
 * Usage: java -cp target/dsp-monitor.jar UnitStandIn DEVICE RECORD
 */
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class UnitStandIn {
	private static final short Oper = XMLTag.OperAttr;
	private static final short Loca = XMLTag.LocaAttr;
	private static final short Get = XMLTag.GetAttr;
	private static final short Set = 21332;	// ST
	private static final short Clear = 17228;	// CL

	private final Map<Integer, XMLTag> replies = new HashMap<>();

	public static void main(String[] args) throws IOException {
		UnitStandIn unit = new UnitStandIn();
		XMLDecoder parser = new XMLDecoder();
		try (BufferedReader record = new BufferedReader(new FileReader(args[1]))) {
			for (String line = record.readLine(); line != null; line = record.readLine()) {
				parser.parse(line);
				if (parser.isMessage()) {
					XMLTag tag = parser.getTag();
					if (tag.get(XMLTag.AttrValue, Oper) == Get) unit.replies.put(key(tag), tag);
				}
			}
		}
		System.out.println("Unit stand-in on " + args[0] + " with " + unit.replies.size() + " replies from " + args[1]);
		InputStream in = new BufferedInputStream(new FileInputStream(args[0]));
		OutputStream out = new FileOutputStream(args[0]);
		StringBuilder line = new StringBuilder();
		parser = new XMLDecoder();
		for (int c = in.read(); c != -1; c = in.read()) {
			if (c != '\r' && c != '\n') {
				line.append((char) c);
				continue;
			}
			parser.parse(line.toString());
			line.setLength(0);
			while (parser.isMessage()) {
				XMLTag answer = unit.answer(parser.getTag());
				if (answer != null) {
					out.write((answer.toString() + "\r\n").getBytes());
					out.flush();
				}
				parser.parse("");
			}
		}
	}

	private static int key(XMLTag tag) {
		return (tag.get(XMLTag.TagName, 0) << 16) | (tag.get(XMLTag.AttrValue, Loca) & 0xFFFF);
	}

	/**
	 * The reply to one request, or null when the unit has none.
	 */
	private XMLTag answer(XMLTag request) {
		short op = request.get(XMLTag.AttrValue, Oper);
		int key = key(request);
		short[] update = words(request);
		if (key == (21337 << 16 | 20562) && op == Clear) {	// SY CL PR
			key = 21337 << 16 | 21332;	// SY ST: the bootup count is word 0
			update = new short[1];
		}
		XMLTag stored = replies.get(key);
		if (stored != null && (op == Set || op == Clear)) {
			short[] data = words(stored);
			if (op == Clear && update.length == 0) {
				data = new short[data.length];
			} else if (request.get(XMLTag.DataType, 0) == XMLTag.WrdDAttr) {
				data = update;	// characters carry no FFFF: the text is replaced whole
			} else {
				data = java.util.Arrays.copyOf(data, Math.max(data.length, update.length));
				for (int i = 0; i < update.length; i++) {
					if (update[i] != -1) data[i] = op == Clear ? 0 : update[i];
				}
			}
			short[] names = new short[3];
			short[] values = new short[3];
			int n = 0;
			for (; n < 3 && stored.get(XMLTag.AttrName, n) != 0; n++) {
				names[n] = stored.get(XMLTag.AttrName, n);
				values[n] = stored.get(XMLTag.AttrValue, names[n]);
			}
			replies.put(key, new XMLTag(stored.get(XMLTag.TagName, 0), java.util.Arrays.copyOf(names, n),
				java.util.Arrays.copyOf(values, n), data));
		}
		return op == Get ? stored : request;
	}

	private static short[] words(XMLTag tag) {
		short[] data = new short[tag.isEmpty(XMLTag.DataValue) ? 0 : tag.toString(XMLTag.DataValue).split(" ", -1).length];
		for (int i = 0; i < data.length; i++) data[i] = tag.get(XMLTag.DataValue, i);
		return data;
	}
}
