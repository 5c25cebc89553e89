import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class ReaderXMLTest {
	private static final List<XMLTag> replies = new CopyOnWriteArrayList<>();

	private static String reply(ReaderXML reader, XMLTag request) throws Exception {
		replies.clear();
		reader.read(request);
		Thread.sleep(300);
		// toString(4) gives only the data text, such as "5 1 3", or "" for an empty-element tag;
		// null means no tag arrived within the fixed wait.
		return replies.isEmpty() ? null : replies.get(0).toString(4);
	}

	/** A request matches the first recorded tag of its name and location, and of its IN value unless it has none. */
	@Test
	public void matching() throws Exception {
		Application.mainDocument = new Document() {
			public void read(XMLTag tag) {
				replies.add(tag);
			}
		};
		File file = new File("match.xml").getAbsoluteFile();
		Files.write(file.toPath(), List.of("<?xml version='1.0' encoding='ISO-8859-1' ?>", "", "<index version=\"1.0\">", "<SY OP=\"OK\"/>", "<SY OP=\"GT\" LC=\"PR\">5 1 3</SY>",
			"<SY OP=\"GT\" LC=\"PR\">9 9 9</SY>", "<TP OP=\"GT\" LC=\"MS\" IN=\"A1\">1</TP>", "<TP OP=\"GT\" LC=\"MS\" IN=\"B2\">2</TP>",
			"</index>"));
		ReaderXML reader = new ReaderXML();
		Thread open = new Thread(reader::open);
		open.start();
		Program.choose(file);
		open.join();
		assertTrue(reader.isOpen());
		// There are two SY GT PR records, and the first one, 5 1 3, must be chosen over 9 9 9.
		assertEquals("5 1 3", reply(reader, ModelInterface.SysGetPrgmTag));
		assertEquals("1", reply(reader, ModelInterface.TmprGetMeasTag));
		// Names and values are packed two characters to a short, as XMLDecoderTest shows. This
		// request is TP GT at MS with IN B2, so it must skip the A1 record and give 2.
		assertEquals("2", reply(reader, new XMLTag((short) 21584, new short[] {20304, 19523, 18766},
			new short[] {18260, 19795, 16946}, ModelInterface.DataEmpty)));
		assertEquals("", reply(reader, ModelInterface.SysOkTag));
		// No record matches this request, so nothing reaches the document within the wait.
		assertEquals(null, reply(reader, ModelInterface.SysGetDataTag));
	}
}
