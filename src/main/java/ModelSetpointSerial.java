/**
 * This class is the custom serial number setpoint model class.  It populates the serial number setpoint table component with data.
 */
public class ModelSetpointSerial extends ModelView
{
    /**
     * Column 1 holds the serial number and is the only editable column (see SNCol); column 0 is
     * the fixed label.
     */
    private static final String[] colNames =
        {
            "Serial Type",
            "Serial Number"};
    /**
     * Placeholder text is shown until a reply for each row arrives. Because data is assigned this
     * static array, those updates are written into it directly and are shared by all instances.
     */
    private static final Object[][] cellData =
        {
            {"System", "SYXXXXXXXXXX"},
            {"Cooler", "CLXXXXXXXXXX"},
            {"Dewar", "DWXXXXXXXXXX"},
            {"Bypass", "BPXXXXXXXXXX"},
            {"Model", "MDXXXXXXXXXX"}
        };

    /**
     * Each row maps to one location code when a reply is read and back to the same code when an
     * edit is written. A row added here needs an entry in both setValueAt methods.
     */
    private static final short SystmRow = 0;
    private static final short CoolrRow = 1;
    private static final short DewarRow = 2;
    private static final short BypasRow = 3;
    private static final short ModelRow = 4;

    private static final short SNCol = 1;

    /**
     * This constructor calls ModelView and sets the data.
     */
    public ModelSetpointSerial()
    {
        super();
        columnNames = colNames;
        data = cellData;
        // One read request is registered per row, so each of the five serial numbers is refreshed
        // through setValueAt(XMLTag).
        tagUpdate.add(ModelInterface.SysGetSystemTag);
        tagUpdate.add(ModelInterface.SysGetCoolerTag);
        tagUpdate.add(ModelInterface.SysGetDewarTag);
        tagUpdate.add(ModelInterface.SysGetBypasTag);
        tagUpdate.add(ModelInterface.SysGetModelTag);
        Application.debugInfo.record("Model Setpoint Serial Constructed");
    }

    /**
     * This method sets the table data from an XMLTag parameter.
     *
     * @param tag           A refrence to an XMLTag.
     * @return boolean      Returns an object of type boolean that represents the results of this operation.
     */
    public boolean setValueAt(XMLTag tag)
    {
        boolean status = false;

        // Only the system tag name is handled. The operation then separates read replies, which
        // update a row, from set acknowledgements, which change nothing.
        switch(tag.get(XMLTag.TagName, 0))
        {
            case XMLTag.SysmTag:
                switch(tag.get(XMLTag.AttrValue, XMLTag.OperAttr))
                {
                    case XMLTag.GetAttr:
                        {
                            // The data values are read back as text and split into bytes; each
                            // byte is cast to char, so characters are taken one byte at a time.
                            byte[] input = tag.toString(XMLTag.DataValue).getBytes();
                            StringBuffer message = new StringBuffer();  // Serial number with the blanks removed
                            // Every space is dropped, not just padding at the ends, so "CL 12 34"
                            // is shown as "CL1234".
                            for(int i = 0; i < input.length; i++)
                            {
                                if((char)input[i] != ' ')
                                {
                                    message.append((char)input[i]);
                                }
                            }

                            // The location attribute picks the row. These are the same codes that
                            // setValueAt(Object,int,int) puts in av[1] for each row.
                            switch(tag.get(XMLTag.AttrValue, XMLTag.LocaAttr))
                            {
                                case 16976:
                                    data[BypasRow][SNCol] = message.toString();
                                    fireTableCellUpdated(BypasRow, SNCol);
                                    status = true;
                                    break;
                                case 17228:
                                    data[CoolrRow][SNCol] = message.toString();
                                    fireTableCellUpdated(CoolrRow, SNCol);
                                    status = true;
                                    break;
                                case 17495:
                                    data[DewarRow][SNCol] = message.toString();
                                    fireTableCellUpdated(DewarRow, SNCol);
                                    status = true;
                                    break;
                                case 19780:
                                    data[ModelRow][SNCol] = message.toString();
                                    fireTableCellUpdated(ModelRow, SNCol);
                                    status = true;
                                    break;
                                case 21337:
                                    data[SystmRow][SNCol] = message.toString();        // Place message in the Serial Number Field Column
                                    fireTableCellUpdated(SystmRow, SNCol);             // Fire the Table Cell Row Updated
                                    status = true;
                                    break;
                                default:
                                    Application.debugError.record("Model Setpoint Serial method setValueAt invalid attribute location: " + tag.toString());
                                    break;
                            }
                        }
                        break;
                    // A set acknowledgement counts as handled without touching the table; the
                    // displayed serial changes only on the next read reply.
                    case 21332:
                        status = true;
                        break;
                    default:
                        Application.debugError.record("Model Setpoint Serial method setUpdate unknown operation " + tag.toString());
                        break;
                }
                break;
            default:
                Application.debugError.record("Model Setpoint Setup method setUpdate unknown name " + tag.toString());
                break;
        }

        return(status);
    }

    /**
     * Can the cell be edited?
     *
     * @param row   Cell row.
     * @param col   Cell column.
     */
    public boolean isCellEditable(int row, int col)
    {
    	// Any row's serial number can be edited once the password is valid; the label column never
    	// can.
    	if (Application.mainFrame.isPasswordValid() && col == SNCol)
    		return(true);
        else
        	return(false);
    }

    /**
     * Set the data at this cell.
     *
     * @param value Object value.
     * @param row   Cell row.
     * @param col   Cell column.
     */
    public void setValueAt(Object value, int row, int col)
    {
        // Accepts column 1 and rows 0 to 4 only; anything else is logged and no request is queued.
        if(col == SNCol && (row >= SystmRow && row <= ModelRow))
        {
            // Attribute values for the request: av[1] is replaced below with the location code of
            // the edited row, while av[0] and av[2] stay fixed.
            short[] av = new short[]{21332, 21337, 22340};
            switch(row)
            {
                case SystmRow:
                    av[1] = 21337;
                    break;
                case CoolrRow:
                    av[1] = 17228;
                    break;
                case DewarRow:
                    av[1] = 17495;
                    break;
                case BypasRow:
                    av[1] = 16976;
                    break;
                case ModelRow:
                    av[1] = 19780;
                    break;
                default:
                    av[1] = 0;
                    Application.debugError.record("Model Setpoint Serial method setValueAt invalid row: " + row);
                    break;
            }

            // Eight shorts hold 16 characters at two per short; shorts past the end of the text
            // stay 0.
            short[] dv = new short[]{(short)0, (short)0, (short)0, (short)0, (short)0, (short)0, (short)0, (short)0};

            byte[] sn;
            // Text longer than 16 characters is cut to its first 16, and a JDialogWarning is
            // constructed with the length message. The truncated value is still sent.
            if(((String)value).length() > 16)
            {
                sn = ((String)value).substring(0, 16).getBytes();
                new JDialogWarning("Serial Number Error", "The maximum serial number length is 16 characters!");
            }
            else
            {
                sn = ((String)value).getBytes();
            }

            // i walks the bytes and j walks the shorts. i advances once or twice per pass, so the
            // loop ends after the last byte even when the length is odd.
            for(int i = 0, j = 0; i < sn.length; j++)
            {
                // Each byte is masked to 7 bits, and the first byte of a pair goes in the high
                // byte: "AB" packs to 0x4142, and for "ABC" the second short is 0x4300.
                dv[j] = (short)(((short)sn[i++] & 0x7F) << 8);         // Set the hi byte value
                if(i < sn.length)                                      // If we haven't run out for character serial numbers
                {
                    dv[j] |= ((short)sn[i++] & 0x7F);                  // Set the low byte value
                }
            }
            // The request carries the system tag name, ModelInterface.AttOperLocType with the
            // three values in av, and the packed characters. The table cell itself is not updated
            // here.
            tagFifo.add(new XMLTag(XMLTag.SysmTag, ModelInterface.AttOperLocType, av, dv));
        }
        else
        {
            Application.debugError.record("Model Setpoint Serial method setValueAt invalid row: " + row + " or column: " + col);
        }
    }
}
// ModelSetpointSerial
