/**
 *   DSPCharacter classifies one character of the text received from the DSP for XMLDecoder.
 */
public class DSPCharacter {
   private char value;

   /**
    * constructor 1.
    * @param c the character to classify.
    */
   public DSPCharacter(char c) {
      value = c;
   }
   /**
    * isBeginningTag.
    * @return true for '<', which begins a tag.
    */
   public boolean isBeginningTag() {
      return value == '<';
   }
   /**
    * isEndingTag.
    * @return true for '>', which ends a tag.
    */
   public boolean isEndingTag() {
      return value == '>';
   }
   /**
    * isEndOfTag.
    * @return true for '/', which marks an end tag or an empty element.
    */
   public boolean isEndOfTag() {
      return value == '/';
   }
   /**
    * isASCII.
    * @return true for a printable character of a name, a value or a word; a blank, '=', '"', '<',
    * '>' or '/' ends one.
    */
   public boolean isASCII() {
      return value > ' ' && value < 0x7F && "=\"<>/".indexOf(value) < 0;
   }
   /**
    * isEquals.
    * @return true for '=', between an attribute name and its value.
    */
   public boolean isEquals() {
      return value == '=';
   }
   /**
    * isQuote.
    * @return true for '"', around an attribute value.
    */
   public boolean isQuote() {
      return value == '"';
   }
   /**
    * isHexdecimal.
    * @return true for a hex digit of a data word.
    */
   public boolean isHexdecimal() {
      return (value >= '0' && value <= '9') || (value >= 'a' && value <= 'f')
         || (value >= 'A' && value <= 'F');
   }
   /**
    * charValue.
    * @return the character.
    */
   public char charValue() {
      return value;
   }
}
