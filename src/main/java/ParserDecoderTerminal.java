/**
 * ParserDecoderTerminal parses incoming terminal text and turns the
 * clear screen title and the error response into tags.
 */
public class ParserDecoderTerminal
{
	private static final int StateStartNull = 0;
	private static final int StateStartNone = 1;
	private static final int StateStartTag = 2;
	private static final int StateData = 3;
	private static final int StateEndTag = 4;
	private static final int StateMessage = 5;

	private static final String ClearScreenTitle = "Superconductor Technologies Inc.";
	private static final String ErrorResponse = "Pardon me?";
	private int state;
	private XMLTag tag = new XMLTag();
	private String leftover;
	
	public ParserDecoderTerminal()
	{
		state = StateStartNone;
		leftover = new String("");
	}
	
	/**
	 * A tag is built only when the buffered text starts with one of the two known strings; leading
	 * characters prevent a match. Any earlier tag stays until getTag takes it.
	 */
	public void parse(String in)
	{
		int index;
		String text = leftover+in;
		// 17228 is "CL" (clear), 17746 is "ER" (error) as two packed ASCII bytes
		if (text.indexOf(ClearScreenTitle)==0)
			tag = new XMLTag((short)17228, ModelInterface.DataEmpty, ModelInterface.DataEmpty, ModelInterface.DataEmpty);
		if (text.indexOf(ErrorResponse)==0)
			tag = new XMLTag((short)17746, ModelInterface.DataEmpty, ModelInterface.DataEmpty, ModelInterface.DataEmpty);

		index = text.indexOf("\r");
			if (index >= 0)
			{
			leftover = "";
			};
	}
	
	public boolean isMessage()
	{
		// A message is pending while the stored tag's name is not empty.
		if (tag.isEmpty(XMLTag.TagName)) return false;
		return true;
	}
	
	/**
	 * Only the tag name is returned, and the stored tag is cleared, so each message is handed
	 * out once. With no message pending, an empty tag is returned.
	 */
	public XMLTag getTag()
	{
		short name;
		
		if (tag.isEmpty(XMLTag.TagName))
			return new XMLTag();
		name = tag.get(XMLTag.TagName,0);
		tag = new XMLTag();
		return new XMLTag(name, ModelInterface.DataEmpty, ModelInterface.DataEmpty,  ModelInterface.DataEmpty);
	};

	public String toString()
	{
		return tag.toString();
	};

}
