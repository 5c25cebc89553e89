/**
 *   XMLDecoder class handles incoming text and decodes tag elements.
 *
 */
public class XMLDecoder {
   // static
   private final static int StateStartNull = 0;
   /**
    * The state values mark where the parser is in a message; StateMessage means a whole tag has
    * been read and stops further parsing until getTag is called.
    */
   private final static int StateStartNone = 1;
   private final static int StateStartTag = 2;
   private final static int StateData = 3;
   private final static int StateEndTag = 4;
   private final static int StateMessage = 5;
   /**
    * Phase values track progress inside a start tag or the data; -1 and 0 match none of them, so
    * the next parseStartTag or parseData call falls to its default branch and clears the name or
    * data value.
    */
   private final static int PhaseTagNone = 1;
   private final static int PhaseTagNew = 2;
   private final static int PhaseTagAdd = 3;
   private final static int PhaseAttributeNew = 4;
   private final static int PhaseAttributeType = 5;
   private final static int PhaseAttributeData = 6;
   private final static int PhaseAttributeValue = 7;
   private final static int PhaseDataNew = 8;
   private final static int PhaseDataAdd = 9;
   // integers
   private int state;
   private int phase;
   // private objects.
   private XMLTag tag = new XMLTag();
   /**
    * Holds the unread tail of the text from the previous parse call, which is prepended to the
    * next input.
    */
   private String leftover = null;

   
   /**
    * constructor 0.
    */
   public XMLDecoder() {
      super();
      state = StateStartNone;
      leftover = new String("");
   }
   /**
    * parse 1.
    * parse the incoming text into a tag.
    * @param in incoming text.
    */
   public void parse(String in) {
	   int i = 0;
	   String text = leftover + in;
	   // A fresh tag is built only when no tag is in progress, so a tag split across calls keeps
	   // what was already read.
	   if (state == StateStartNone) {
    	   tag = new XMLTag();
       }
	   for (i = 0; i < text.length() && state != StateMessage; i++) {
		   DSPCharacter character = new DSPCharacter(text.charAt(i));
		   switch (state) {
		   case StateData:
			   if (character.isBeginningTag()) {
				   state = StateEndTag;
			   } else {
				   this.parseData(character);
			   }
			   break;
		   case StateMessage:
			   break;
		   case StateEndTag:
			   if (character.isBeginningTag()) {
				   state = StateStartTag;
				   phase = -1;
				   this.parseStartTag(character);
			   }
			   if (character.isEndingTag()) {
				   state = StateMessage;
			   }
			   break;
		   case StateStartTag:
			   // An empty tag name means none was read, so the parser waits for a new tag
			   // again. isEndOfTag goes to StateEndTag, and isEndingTag starts the data.
			   if (character.isEndingTag() || character.isEndOfTag()) {
				   if (tag.isEmpty(XMLTag.TagName)) {
			    	  state = StateStartNone;
				   } else if (character.isEndOfTag()) {
					  state = StateEndTag;					   
				   } else {
					  state = StateData;
					  phase = -1;
					  this.parseData(character);
				   }
			   } else if (character.isBeginningTag()) {
	    	   	  phase = -1;
		   		  this.parseStartTag(character);
		   	   } else {
				  this.parseStartTag(character);
			   }
               break;
		   case StateStartNone:
			   if (character.isBeginningTag()) {
			      state = StateStartTag;
				  phase = -1;
				  this.parseStartTag(character);
			   }
			   break;
		   default:
			   // States outside the handled ones, such as StateStartNull, clear the tag name and
			   // the leftover text and restart the search for a tag.
			   tag.removeAllElements(XMLTag.TagName);
			   state = StateStartNone;
			   leftover = new String("");
			   break;
		   }
	   }
	   try {
		   // The loop stops right after the character that completed a message, so i points past
		   // it; e.g. with 10 characters and the message ending at index 6, i is 7 and leftover is
		   // the last 3 characters. If the loop never ran because a message was still waiting, i
		   // is 0 and all the text is kept.
		   if ( i < text.length()) {
			   leftover = text.substring(i, text.length());
		   } else {
			   leftover = "";
		   }
	   } catch (IndexOutOfBoundsException e) {
		   leftover = "";
	   }
   }
   /**
    * parseStartTag.
    * @param character character looking for tag elements.
    */
   private void parseStartTag(DSPCharacter character) {
      switch (phase) {
      case PhaseTagNone:
    	 break;
      case PhaseTagAdd:
	    if (character.isASCII()) {
	       tag.append(XMLTag.TagName, character.charValue());
	    } else if (character.isEquals()) {
	       // An equals sign inside the name clears it and ignores further characters until another
	       // beginning character, so a tag that ends here has an empty name and is dropped.
	       tag.removeAllElements(XMLTag.TagName);
	       phase = PhaseTagNone;
	    } else {
	    	// Any other character ends the name and starts an empty attribute list.
	    	tag.removeAllElements(XMLTag.AttrName);
	    	phase = PhaseAttributeNew;
	    }
   	    break;
      case PhaseTagNew:
	    if (character.isASCII()) {
	       tag.set(XMLTag.TagName, character.charValue());
	       phase = PhaseTagAdd;
	    }
   	    break;
      case PhaseAttributeNew:
    	if (character.isASCII()) {
    	   tag.set(XMLTag.AttrName, character.charValue());
    	   phase = PhaseAttributeType;
    	}
    	break;
       case PhaseAttributeType:
      	 if (character.isASCII()) {
      	    tag.append(XMLTag.AttrName, character.charValue());
      	 } else if (character.isEquals()) {
      	    phase = PhaseAttributeData;
      	 } else {
      		// A name followed by something other than an equals sign is dropped and the parser
      		// waits for the next attribute name.
      		tag.removeLastElement(XMLTag.AttrName);
      		phase = PhaseAttributeNew;
      	 }
      	 break;
      case PhaseAttributeData:
         // Quote characters before the value are skipped unless the ASCII test takes them first;
         // any other character drops the pending attribute name.
         if (character.isASCII()) {
      	    tag.set(XMLTag.AttrValue, character.charValue());
      	    phase = PhaseAttributeValue;
      	    break;
         } else if (character.isQuote()) {
        	 break;
         } else {
        	 tag.removeLastElement(XMLTag.AttrName);
        	 phase = PhaseAttributeNew;
        	 break;
         }
       case PhaseAttributeValue:
    	  if (character.isASCII()) {
     	     tag.append(XMLTag.AttrValue, character.charValue());
    	  } else {
    		 // The first character that is not ASCII ends the value and the parser waits for
    		 // another attribute.
    		 phase = PhaseAttributeNew;
    	  }
      	  break; 
       default:
    	  tag.removeAllElements(XMLTag.TagName);
    	  phase = PhaseTagNew;
    	  break;
      }
   }

   /**
    * parseData.
    * @param character character looking for data elements.
    */
   private void parseData(DSPCharacter character) {
      switch (phase) {
      case PhaseDataNew:
    	// Only hexadecimal characters are taken, unless the data type is WD; then any ASCII
    	// character is taken.
    	if (character.isHexdecimal() || (
    	    character.isASCII() &&
    	    tag.get(XMLTag.DataType, 0) == XMLTag.WrdDAttr)) {
    	    tag.set(XMLTag.DataValue, character.charValue());
    	    phase = PhaseDataAdd;
    	}
    	break;
      case PhaseDataAdd:
        if (character.isHexdecimal() || (
            character.isASCII() &&
       	    tag.get(XMLTag.DataType, 0) == XMLTag.WrdDAttr)) {
           tag.append(XMLTag.DataValue, character.charValue());
        } else {
           phase = PhaseDataNew;
        }
        break;
      default:
 	     // The first call after a start tag ends clears the old data value; the character that
 	     // triggered it is not stored.
 	     tag.removeAllElements(XMLTag.DataValue);
   	     phase = PhaseDataNew;
   	     break;
      }
   }
   /**
    * isMessage.
    * @return boolean true/false
    */
   public boolean isMessage() {
      if (state == StateMessage) {
         return true;
      }
      return false;
   }
   /**
    * getTag.
    * @return tag.
    */
   public XMLTag getTag() {
	   // Returning the tag resets the state, so the next parse builds a new tag object and the
	   // returned one is left as it is; without a finished message an empty tag is returned.
	   if (state == StateMessage) {
		   state = StateStartNone;
		   return tag;
	   }
	   return new XMLTag();
   }
   /**
    * toString.
    * @return String data
    */
   public String toString() {
	   return tag.toString();
   }


   
///////////////////////////////////////////////////////////////////////////
}// end class
