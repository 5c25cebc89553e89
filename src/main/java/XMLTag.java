/**
 * This class will contain al the needed information for one XML-message.
 * There are several kinds of XML-messages, but they will all be the same format.
 * This class will make it possible to get or insert the following parameters of one message.  <BR>
 * The tag-name <BR>
 * The attribute-name <BR>
 * The attribute-value <BR>
 * The data-value <BR>
 */
public class XMLTag {

    private short tagName;
    private short attrName[], attrValue[];
    private int attrPointer = -1;
    private short dataValue[];
    private int dataPointer = -1;

    private final static int AttrSize = 3;
    private final static int DataSize = 16;
    public final static int TagName   = 1;
    public final static int AttrName  = 2;
    public final static int AttrValue = 3;
    public final static int DataValue = 4;
    public final static int DataType  = 5;

    public final static short SysmTag = 0x5359;  //'SY'
    public final static short TmptTag = 0x5450;  //'TP'
    public final static short PowerTag= 0x5057;  //'PW'
    public final static short PWMTag  = 0x4D44;  //'MD'
    public final static short OperAttr= 0x4F50;  //'OP'
    public final static short LocaAttr= 0x4C43;  //'LC'
    public final static short GetAttr = 0x4754;  //'GT'
    public final static short StatAttr= 0x534D;  //'SM'
    public final static short DataAttr= 0x4454;  //'DT'
    public final static short HexDAttr= 0x4858;  //'HX'
    public final static short WrdDAttr= 0x5744;  //'WD'
    public final static short AttTable= 0x4354;  //'CT'
    /**
     * This constructor will create an empty tag.
     */
    public XMLTag(){
        tagName = 0;
        attrName = new short[AttrSize];
        attrValue = new short[AttrSize];
        // The pointers hold the index of the last used slot, so -1 means empty and at most
        // AttrSize attributes and DataSize data words are kept.
        attrPointer = -1;
        dataValue = new short[DataSize];
        dataPointer = -1;
    }

    /**
     * This constructor will create a tag and fill it with the information.
     * The tag name described by the bytes.
     * The attributes name described by the characters.
     * The attributes value described by the bytes.
     * The data described by the bytes.
     * @param tn tag name in bytes
     * @param an array of attribute names in charaters
     * @param av array of attribute values in bytes equally long as the array of names
     * @param dv array of data in bytes
     */
    public XMLTag(short tn, short an[], short av[], short dv[]){
        tagName = tn;
        attrName = new short[AttrSize];
        attrValue = new short[AttrSize];
        if ((an==null) || (av==null)){
            attrPointer = -1;
        }else{
            set(AttrName, an);
            set(AttrValue, av);
        }
        dataValue = new short[DataSize];
        if (dv==null){
            dataPointer = -1;
        }else{
            set(DataValue, dv);
        }
    }

    /**
     * This method will set the total contence of the tag to the given array.
     * The whom indicates to what the information of the array should be addes.
     * The tag name will be set to the first element in the array, the data value will be added to the old data and the attributes name and value pair will be added in there order.
     * @param whom indicates to what the array of bytes should be added
     * @param value array of bytes
     */
    private void set(int whom, short value[]){
        switch (whom){
            case TagName:
                if (value.length==1) tagName = value[0];
                break;
            case AttrName:
                if (value.length <= AttrSize){
                    for(int i=0; i<value.length; i++)
                        attrName[i] = value[i];
                    attrPointer = value.length-1;
                };
                break;
            case AttrValue:
                // Values longer than the current name count are dropped whole, not cut short.
                if (value.length <= (attrPointer+1)){
                    for (int i=0; i<value.length; i++)
                        attrValue[i] = value[i];
                };
                break;
            case DataValue:
                if (value.length <= DataSize){
                    for(int i=0; i<value.length; i++)
                        dataValue[i] = value[i];
                    dataPointer = value.length-1;
                };
        }
    }

    /**
     * This method will set the curent field to the given character.
     * The whom indicates what field should be added.
     * Whom can have the following settings:
     * The tag name
     * The attribute name
     * The attribute value
     * The data value
     * @param whom the field to be filled up.
     * @param value a character which should be transformed to the bytes.
     */
    public void set(int whom, char value){
        // Masking to seven bits keeps each character within one byte, so two characters fit in one
        // short and wordToString reads them back with the same mask.
        value &= 0x007F;
        switch (whom){
            case TagName:
               tagName = (short) value;
               break;
            case AttrName:
               // When full, the pointer stays on the last slot, so a further name overwrites the
               // last attribute instead of growing the list.
               if (attrPointer < (AttrSize-1)){
                 attrPointer++;
               }else{
                 attrPointer = AttrSize-1;
			   }
               attrName[attrPointer] = (short) value;
               break;
            case AttrValue:
               // Writes to the most recently started attribute, so a name has to be set or added
               // first; with no attribute yet the index is -1 and the array access throws.
               attrValue[attrPointer] = (short) value;
               break;
            case DataValue:
               if (dataPointer < (DataSize-1)){
                 dataPointer++;
               }else{
                 dataPointer = DataSize-1;
			   }
               // The data format comes from the DT attribute, so that attribute has to be present
               // before data characters arrive; without it the data is read as hex.
               if (get(DataType, 0) == WrdDAttr){
                 dataValue[dataPointer] = (short) value;
               }else{
                 dataValue[dataPointer] = (short) toDigit(value);
               }
		}
    }

    /**
     * This method will append the given value after the already present characters.
     * The given value will be added on the curent field.
     * @param whom indicates at wath field place the character should be added
     * @param value the character which should be transfored to bytes and added to the old data
     */
    public void append(int whom, char value){
        value &= 0x007F;
        switch (whom){
            case TagName:
               // Each append shifts the older character into the high byte, so a short keeps only
               // the last two characters: 'S' then 'Y' gives 0x5359, and a third character pushes
               // 'S' out.
               tagName = (short) ((tagName << 8) | (short) value);
               break;
            case AttrName:
               // Appends to the current attribute or data word, so a set call must have started
               // one; with an empty list the index is -1 and this throws.
               attrName[attrPointer] = (short) ((attrName[attrPointer] << 8) | (short) value);
               break;
            case AttrValue:
               attrValue[attrPointer] = (short) ((attrValue[attrPointer] << 8) | (short) value);
               break;
            case DataValue:
               if (get(DataType, 0) == WrdDAttr){
                 dataValue[dataPointer] = (short) ((dataValue[dataPointer] << 8) | (short) value);
               }else{
                 // Hex data packs one digit per four bits, so a word holds four digits: "1A" gives
                 // 0x001A, and a fifth digit pushes the first one out.
                 dataValue[dataPointer] = (short) ((dataValue[dataPointer] << 4) | (short) toDigit(value));
               }
        }
    }

    /**
     * This method will add the attribute name and value to this tag.
     *@param name the attribute name
     *@param value the attribute value
     */
    public void add(short name, short value){
        if (attrPointer < (AttrSize-1)){
            attrPointer++;
        }else{
            attrPointer = AttrSize-1;
		}
        attrName[attrPointer] = name;
        attrValue[attrPointer] = value;
    }

    /**
     * This method returns the bytes on the current field.
     * The whom indicates which field should be returned.
     * @param whom indicates what field should be returned.
     * @param at the place of the bytes in the sting filled with attribiutes.
     */
    public short get(int whom, int at){
        short value = 0;
        switch (whom){
            case TagName:
                value = tagName;
                break;
            case AttrName:
                if ((at >=0) && (at <= attrPointer))
                    value = attrName[at];
                break;
            case AttrValue:
                for(int i=0; i<=attrPointer; i++){
                    // Here at is an attribute name, not an index, e.g. get(AttrValue, DataAttr);
                    // if a name occurs twice the later value wins.
                    if (attrName[i] == (short) at) value = attrValue[i];
				}
                break;
            case DataValue:
                if ((at >=0)&&(at <= dataPointer))
                    value = dataValue[at];
                break;
            case DataType:
                // Without a DT attribute the type is hex; if several DT attributes exist the last
                // one counts.
                value = HexDAttr; //hex is default
                for (int i=0; i <=attrPointer; i++){
                    if (attrName[i] == DataAttr) value = attrValue[i];
				}
		}
        return value;
    }

    /**
     * This method will remove the element from this tag which is the last element added on the curent field.
     * The element wich is removed is indicated by the whom.
     * @param whom Integer indicating the type
     */
    public void removeLastElement(int whom){
        switch (whom){
            case TagName:
                tagName = 0;
                break;
            case AttrName:
            case AttrValue:
                // Removing from an empty list changes nothing.
                if (attrPointer < 0){
                    attrPointer = -1;
                }else{
                    attrName[attrPointer] = 0;
                    attrValue[attrPointer] = 0;
                    attrPointer--;
                };
                break;
            case DataValue:
                if (dataPointer < 0){
                    dataPointer = -1;
                }else{
                    dataValue[dataPointer] = 0;
                    dataPointer--;
                }
        }
    }

    /**
     * This method will remove all elements of the given type.
     * @param whom wich elements should be removed from the tag.
     */
    public void removeAllElements(int whom){
        switch (whom){
            case TagName:
                tagName = 0;
                break;
            case AttrName:
            case AttrValue:
                // Only the pointer is reset; old entries stay in the arrays but get and toString
                // never read past the pointer, and later sets overwrite them.
                attrPointer = -1;
                break;
            case DataValue:
                dataPointer = -1;
		}
    }

    /**
     * This method will indicate if the field from the given type is empty or not.
     * @param whom indicates on what element should be tested.
     * @return is true if the element is empty if the bytes at the given place are NULL.
     */
    public boolean isEmpty(int whom){
        boolean empty = false;
        switch (whom){
            case TagName:
                if (tagName == 0L) empty = true;
                break;
            case AttrName:
            case AttrValue:
                if (attrPointer == -1) empty = true;
                break;
            case DataValue:
                if (dataPointer == -1) empty = true;
        }
        return empty;
    }

    /**
     * This method will represent the total content of this tag in an XML-format.
     * @return the string of the total content of the tag.
     */
    public String toString(){
        StringBuffer message = new StringBuffer();
        // A zero tag name prints as "</>" and the attributes and data are then not shown.
        if (toString(TagName).length() == 0){
            message.append("</>");
        }else{
            message.append("<"+toString(TagName));
            if (toString(AttrName).length() != 0){
                message.append(toString(AttrName));
            }
            if (toString(DataValue).length() == 0){
                message.append("/>");
            }else{
                message.append(">"+toString(DataValue)+"</"+toString(TagName)+">");
            }
        }
        return message.toString();
    }

    /**
     * This method will retrieve the value of the current place.
     * The whom indicating the kind of field which should be returned.
     * @param whom indicates wich field should be returned
     * @return the string filled with the viewed value.
     */
   public String toString(int whom){
        StringBuffer message = new StringBuffer();
        switch (whom){
            case TagName:
                message.append(wordToString(tagName));
                break;
            case AttrName:
            case AttrValue:
                for(int i=0; i<=attrPointer; i++){
                    message.append(' ');
                    message.append(wordToString(attrName[i]));
                    message.append('=');
                    message.append('"');
                    message.append(wordToString(attrValue[i]));
                    message.append('"');
                }
                break;
            case DataValue:
                for (int i=0; i<=dataPointer; i++){
                    if (i!=0) message.append(' ');
                    // Only an HX type prints as hex; every other type prints as characters, so a
                    // type other than HX or WD is parsed as hex digits in set and append but shown
                    // as characters here.
                    if (get(DataType, 0) == HexDAttr){
                        message.append(hexToString(dataValue[i]));
                    }else{
                        message.append(wordToString(dataValue[i]));
                    }
                }
                break;
        }
        return message.toString();
    }

    /**
     * This method will transform a character into a digit value. The characters must be a number or a character of the hexa-decimal scale.
          * @param value is the character which should be transformed.
     * @return the corresponding digit or 0 if the character is outside the region.
     */
   private int toDigit(char value){
        // Characters that are not hex digits give 0 rather than an error.
        int digit = 0;
        if ((value >= '0') && (value <= '9'))
            digit = value - '0';
        if ((value >= 'a') && (value <= 'f')){
            digit = value - 'a' + 10;
		}
        if ((value >= 'A') && (value <= 'F')){
            digit = value - 'A' + 10;
		}
        return digit;
    }

    /**
     * This method transformes a digit into a charater.
     * @param digit = The digit to be transfored.
     * @retutn char = The corresponding character or NULL if the digit was outside the hexa-decimal scale.
     */
   private char toCharacter(int digit){
        char value = 0;
        if ((digit >= 0) && (digit <= 9)){
            value = (char) (digit + '0');
        }
        if ((digit >= 10) && (digit <= 15)){
            // Hex output is always upper case.
            value = (char) (digit - 10 + 'A');
        }
        return value;}

    /**
     * This method will transform two bytes into a String.
     * @param value the value of the two bytes which should be transfored.
     * @return a string filled with the correspondinf ASCI-values of the beginning and end byte.
     */
    private String wordToString(short value){
        StringBuffer message = new StringBuffer();
        // Zero bytes are skipped, so 0x0041 prints as "A" and 0 prints as an empty string.
        if ((value >> 8 & 0x007F) != 0){
            message.append((char) (value >> 8 & 0x007F));
        }
        if ((value & 0x007F) != 0){
            message.append((char) (value & 0x007F));
        }
        return message.toString();
    }

    /**
     * This method will transform two bytes in a string representing the hexa-decimal value.
     * @param value the value of the two bytes which should be transormed.
     * @return a string of the corresponding hexa-decimal notation.
     */
    public String hexToString(short value){
        boolean leadingZero = true;
        StringBuffer message = new StringBuffer();
        int digit;
        // Leading zero digits are dropped, but the lowest digit is always printed: 0x001A gives
        // "1A" and 0 gives "0".
        for (int i = 0; i <4; i++){
            digit = (value >> (4*(3-i)) & 0x0F);
            if  ((digit != 0) || (i == 3)){
                leadingZero = false;
			}
            if (!leadingZero){
                message.append(toCharacter(digit));
			}
        }
        return message.toString();
    }
}
