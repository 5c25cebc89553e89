/**
 * This class is the custom power loop coefficient setpoint model class.  It populates the power loop coefficient setpoint table component with data.
 */
public class ModelSetpointPowerCoef extends ModelView
{
    private static final String[] colNames =
        {
            "Power Loop Coefficients",
            "Coefficient",
            "Shift"
        };
    /**
     * Both columns hold Shorts. The reply and the outgoing message order them as new coefficient,
     * new shift, old coefficient, old shift.
     */
    private static final Object[][] cellData =
        {
            {"Input New", new Short((short)0), new Short((short)0)},
            {"Input Old", new Short((short)0), new Short((short)0)}
        };

    private static final int KxnRow = 0;
    private static final int KxoRow = 1;

    private static final int CoefCol = 1;
    private static final int ShiftCol = 2;

    /**
     * This constructor calls ModelView and sets the data.
     *
     */
    public ModelSetpointPowerCoef()
    {
        super();
        columnNames = colNames;
        data = cellData;
        tagUpdate.add(ModelInterface.PowerGetCoeffTag);
        Application.debugInfo.record("Model Setpoint Power Coefficient Constructed.");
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

        if(tag.get(XMLTag.TagName, 0) == XMLTag.PowerTag)
        {
            switch(tag.get(XMLTag.AttrValue, XMLTag.OperAttr))
            {
                case XMLTag.GetAttr:
                    switch(tag.get(XMLTag.AttrValue, XMLTag.LocaAttr))
                    {
                        case 17222:
                            // Reply slots 0 to 3 fill the cells row by row, the same layout
                            // setValueAt sends.
                            data[KxnRow][CoefCol] = new Short(tag.get(XMLTag.DataValue, 0));
                            fireTableCellUpdated(KxnRow, CoefCol);
                            data[KxnRow][ShiftCol] = new Short(tag.get(XMLTag.DataValue, 1));
                            fireTableCellUpdated(KxnRow, ShiftCol);
                            data[KxoRow][CoefCol] = new Short(tag.get(XMLTag.DataValue, 2));
                            fireTableCellUpdated(KxoRow, CoefCol);
                            data[KxoRow][ShiftCol] = new Short(tag.get(XMLTag.DataValue, 3));
                            fireTableCellUpdated(KxoRow, ShiftCol);
                            status = true;
                            break;
                        default:
                            Application.debugError.record("Model Setpoint Power Coefficient method setUpdate unknown location " + tag.toString());
                            break;
                    }
                    break;
                // Operation 21332 is accepted without changing the table.
                case 21332:
                    status = true;
                    break;
                default:
                    Application.debugError.record("Model Setpoint Power Coefficient method setUpdate unknown operation " + tag.toString());
                    break;
            }
        }
        else
        {
            Application.debugError.record("Model Setpoint Power Coefficient method setUpdate unknown name " + tag.toString());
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
    	// Any row passes here, but setValueAt only logs for rows outside 0 and 1.
    	if (Application.mainFrame.isPasswordValid() && (col >= CoefCol && col <= ShiftCol))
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
        if((col >= CoefCol && col <= ShiftCol) && (row >= KxnRow && row <= KxoRow))
        {
            // The message always carries all four values, so the three unedited ones come from the
            // table.
            short[] dv = {((Short)data[KxnRow][CoefCol]).shortValue(), 
                          ((Short)data[KxnRow][ShiftCol]).shortValue(), 
                          ((Short)data[KxoRow][CoefCol]).shortValue(), 
                          ((Short)data[KxoRow][ShiftCol]).shortValue()};

            // Row 1 in the Shift column gives 2*1 + (2-1) = 3. value must be a Short. The cell is
            // not written here and shows the change only once the device reports it.
            dv[2 * (row - KxnRow) + (col - 1)] = ((Short)value).shortValue();
            XMLTag tag = new XMLTag(XMLTag.PowerTag, ModelInterface.AttOperLoc, ModelInterface.AttSetCoeff, dv);
            tagFifo.add(tag);
        }
        else
        {
            Application.debugError.record("Model Setpoint Power Coefficient method setValueAt invalid column: " + col + " or row: " + row);
        }
    }
}
