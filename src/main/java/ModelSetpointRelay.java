/**
 * This class is the custom relay setpoint model class.  It populates the relay setpoint table component with data.
 */
 public class ModelSetpointRelay extends ModelView
{
    private static final String[] colNames =
        {
            "Relay Type",
            "On"
        };
    /**
     * Row order must match the slot order of the status data, shifted by RelayOffset.
     */
    private static final Object[][] cellData =
        {
            {"Bypass Relay", new Boolean(false)},
            {"Forced Bypass", new Boolean(false)},
            {"LNA Power", new Boolean(false)}
        };

    /**
     * RelaySize is the number of rows read from a status reply. RelayOffset skips slot 0, so the
     * relay rows use slots 1 to 3.
     */
    private static final int RelaySize = 3;
    private static final int RelayOffset = 1;
    private static final int BypassRelayRow = 0;
    private static final int ForcedBypassRow = 1;
    private static final int LNAPowerRow = 2;

    private static final int LogicCol = 1;

    /**
     * This constructor calls ModelView and sets the data.
     */
    public ModelSetpointRelay()
    {
        super();
        columnNames = colNames;
        data = cellData;
        tagUpdate.add(ModelInterface.RelayGetStatusTag);
        Application.debugInfo.record("Model Status Relay Constructed");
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
            case 21068:
                switch(tag.get(XMLTag.AttrValue, XMLTag.OperAttr))
                {
                    case XMLTag.GetAttr:
                        switch(tag.get(XMLTag.AttrValue, XMLTag.LocaAttr))
                        {
                            case 21332:
                                for(int i = 0; i < RelaySize; i++)
                                {
                                    // Row i reads slot i + 1, and any nonzero value shows as on.
                                    if(tag.get(XMLTag.DataValue, RelayOffset + i) == 0)
                                    {
                                        data[i][LogicCol] = new Boolean(false);
                                    }
                                    else
                                    {
                                        data[i][LogicCol] = new Boolean(true);
                                    }

                                    fireTableCellUpdated(i, LogicCol);
                                }
                                status = true;
                                break;
                            default:
                                Application.debugError.record("Model Setpoint Relay method setUpdate unknown location " + tag.toString());
                                break;
                        }
                        break;
                    // Operation 21332 is accepted without changing the table.
                    case 21332:
                        status = true;
                        break;
                    default:
                        Application.debugError.record("Model Setpoint Relay method setUpdate unknown operation " + tag.toString());
                        break;
                }
                break;
            default:
                Application.debugError.record("Model Setpoint Relay method setUpdate unknown name " + tag.toString());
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
    	if(Application.mainFrame.isPasswordValid() && col == LogicCol && row >= BypassRelayRow && row <= LNAPowerRow)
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
            // Four slots cover slot 0 plus the three relays. Only the edited row's slot is set to
            // 0 or 1, and the others are sent as -1.
            short[] dv = {-1, -1, -1, -1};

            switch(row)
            {
                case BypassRelayRow:
                case ForcedBypassRow:
                case LNAPowerRow:
                    if(!((Boolean)value).booleanValue())
                    {
                        // For example, LNA Power (row 2) writes slot 3.
                        dv[row + RelayOffset] = 0;
                    }
                    else
                    {
                        dv[row + RelayOffset] = 1;
                    }
                    break;
                default:
                    Application.debugError.record("Model Setpoint Relay method setValueAt invalid row.");
                    break;
            }

            // The table is not written here; it updates from the next status reply.
            tagFifo.add(new XMLTag((short)21068, ModelInterface.AttOperLoc, ModelInterface.AttSetStatus, dv));
        }
        else
        {
            Application.debugError.record("Model Setpoint Relay method setValueAt invalid column.");
        }
    }
}
