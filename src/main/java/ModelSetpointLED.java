/**
 * This class is the custom LED setpoint model class.  It populates the VME setpoint table component with data.
 */
 public class ModelSetpointLED extends ModelView
{
    private static final String[] colNames =
        {
            "LED Type",
            "On"
        };
    /**
     * data refers to this static array, so every instance shares these rows. Row 0 maps to slot 0
     * of the status data and row 1 to slot 1.
     */
    private static final Object[][] cellData =
        {
            {"Status LED", new Boolean(false)},
            {"Bypass LED", new Boolean(false)}
        };

    private static final int LEDSize = 2;
    private static final int ReadyLEDRow = 0;
    private static final int FaultLEDRow = 1;

    private static final int LogicCol = 1;

    /**
     * This constructor calls ModelView and sets the data.
     */
    public ModelSetpointLED()
    {
        super();
        columnNames = colNames;
        data = cellData;
        tagUpdate.add(ModelInterface.LEDGetStatusTag);
        Application.debugInfo.record("Model Setpoint LED Constructed");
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

        switch(tag.get(XMLTag.TagName, 0))
        {
            case 19524:
                switch(tag.get(XMLTag.AttrValue, XMLTag.OperAttr))
                {
                    case XMLTag.GetAttr:
                        switch(tag.get(XMLTag.AttrValue, XMLTag.LocaAttr))
                        {
                            case 21332:
                                // Slots 0 and 1 of the reply hold the two LED states, and any
                                // nonzero value shows as on.
                                for(int i = 0; i < 2; i++)
                                {
                                    if(tag.get(XMLTag.DataValue, i) == 0)
                                    {
                                        data[ReadyLEDRow + i][LogicCol] = new Boolean(false);
                                    }
                                    else
                                    {
                                        data[ReadyLEDRow + i][LogicCol] = new Boolean(true);
                                    }
                                    fireTableCellUpdated(ReadyLEDRow + i, LogicCol);
                                }
                                status = true;
                                break;
                            default:
                                Application.debugError.record("Model Setpoint LED method setUpdate unknown location " + tag.toString());
                                break;
                        }
                        break;
                    // Operation 21332 is accepted without changing the table.
                    case 21332:
                        status = true;
                        break;
                    default:
                        Application.debugError.record("Model Setpoint LED method setUpdate unknown operation " + tag.toString());
                        break;
                }
                break;
            default:
                Application.debugError.record("Model Setpoint LED method setUpdate unknown name " + tag.toString());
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
    	// Editable only with a valid password, in the On column, for rows 0 and 1.
    	if (Application.mainFrame.isPasswordValid() && col == LogicCol && row >= ReadyLEDRow && row <= FaultLEDRow)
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
        if(col == LogicCol)
        {
            // Both slots start at -1 and only the edited row's slot is set to 0 or 1, so one
            // message changes one LED.
            short[] dv = {-1 , -1};

            switch(row)
            {
                case ReadyLEDRow:
                case FaultLEDRow:
                    // value must be a Boolean. The cell is not written here and updates when the
                    // next status reply arrives.
                    if(!((Boolean)value).booleanValue())
                    {
                        dv[row - ReadyLEDRow] = 0;
                    }
                    else
                    {
                        dv[row - ReadyLEDRow] = 1;
                    }
                    break;
                default:
                    Application.debugError.record("Model Setpoint LED method setValueAt invalid row.");
                    break;
            }

            tagFifo.add(new XMLTag((short)19524, ModelInterface.AttOperLoc, ModelInterface.AttSetStatus, dv));
        }
        else
        {
            Application.debugError.record("Model Setpoint LED method setValueAt invalid column.");
        }
    }
}
