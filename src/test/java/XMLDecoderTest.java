import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class XMLDecoderTest {
	private static XMLTag decode(XMLDecoder parser, String... pieces) {
		for (String piece : pieces) parser.parse(piece);
		assertTrue(parser.isMessage());
		return parser.getTag();
	}

	/** A reply that arrives in two pieces decodes to its name, attributes and hex words. */
	@Test
	public void replyInTwoPieces() {
		XMLDecoder parser = new XMLDecoder();
		parser.parse("<SY OP=\"GT\" LC=");
		assertFalse(parser.isMessage());
		assertTrue(parser.getTag().isEmpty(1));
		XMLTag tag = decode(parser, "\"PR\">5 1C2 FFFF</SY>\r\r");
		assertEquals(21337, tag.get(1, 0));
		assertEquals(18260, tag.get(3, 20304));
		assertEquals(20562, tag.get(3, 19523));
		assertEquals(5, tag.get(4, 0));
		assertEquals(450, tag.get(4, 1));
		assertEquals(-1, tag.get(4, 2));
		assertEquals(0, tag.get(4, 3));
		assertEquals("<SY OP=\"GT\" LC=\"PR\">5 1C2 FFFF</SY>", tag.toString());
	}

	/** Word data (DT="WD") keeps two characters a word; blanks separate the words. */
	@Test
	public void wordData() {
		XMLTag tag = decode(new XMLDecoder(), "<SY OP=\"GT\" LC=\"SY\" DT=\"WD\">SN 0-7 X</SY>");
		assertEquals(0x534E, tag.get(4, 0));
		assertEquals(0x2D37, tag.get(4, 1));
		assertEquals('X', tag.get(4, 2));
		assertEquals("SN -7 X", tag.toString(4));
	}

	/** The empty-element form, noise before a tag, and two tags in one input, the second kept for later. */
	@Test
	public void emptyElementsAndLeftover() {
		XMLDecoder parser = new XMLDecoder();
		XMLTag ok = decode(parser, "\n\nxx<SY OP=\"OK\"/><TP OP=\"GT\" LC=\"SM\">0 2</TP>");
		assertEquals("<SY OP=\"OK\"/>", ok.toString());
		assertTrue(ok.isEmpty(4));
		assertEquals("<TP OP=\"GT\" LC=\"SM\">0 2</TP>", decode(parser, "").toString());
		assertFalse(parser.isMessage());
		assertEquals(0x50, decode(parser, "<SY OP=\"GT\" LC=\"P\"/>").get(3, 19523));
	}

	/** The text form of a tag made by the models: hex words without leading zeros, or no data at all. */
	@Test
	public void textForm() {
		assertEquals("<PW OP=\"ST\" LC=\"SP\">5DE 0</PW>",
			new XMLTag((short) 20567, ModelInterface.AttOperLoc, ModelInterface.AttSetSetpt, new short[] {1502, 0}).toString());
		assertEquals("<SY OP=\"GT\" LC=\"CM\"/>", ModelInterface.SysGetCommTag.toString());
		assertEquals("<SY OP=\"ST\" LC=\"MD\" DT=\"WD\">AB C</SY>", new XMLTag((short) 21337, ModelInterface.AttOperLocType,
			new short[] {21332, 19780, 22340}, new short[] {0x4142, 0x4300}).toString());
		assertEquals("</>", ModelInterface.NullTag.toString());
	}
}
