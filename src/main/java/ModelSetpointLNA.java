/**
 * This class is the custom LNA setpoint model class.  It populates the LNA setpoint table component with data.
 */
public class ModelSetpointLNA extends ModelView
{
    private static final String[] colNames =
        {
            "LNA Bounds Data",
            "Minimum Limit",
            "Maximum Limit",
            "Units"
        };
    /**
     * Limits are in mA. Row 0 is the internal LNA and row 1 the external one.
     */
    private static final Object[][] cellData =
        {
            {"Internal LNA Current", new Float(30F), new Float(120F), "  mA"},
            {"External LNA Current", new Float(30F), new Float(120F), "  mA"}
        };

    private static final int IntLNARow = 0;
    private static final int ExtLNARow = 1;

    private static final int MinCol = 1;
    private static final int MaxCol = 2;

    /**
     * This constructor calls ModelView and sets the data.
     *
     */
    public ModelSetpointLNA()
    {
        super();
        columnNames = colNames;
        data = cellData;
        tagUpdate.add(ModelInterface.RelayGetBoundsTag);
        Application.debugInfo.record("Model Setpoint LNA Constructed");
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

        if(tag.get(XMLTag.TagName, 0) == 21068)
        {
            switch(tag.get(XMLTag.AttrValue, XMLTag.OperAttr))
            {
                case XMLTag.GetAttr:
                    switch(tag.get(XMLTag.AttrValue, XMLTag.LocaAttr))
                    {
                        case 16974:
                            // Values arrive as min/max pairs, one pair per LNA row
                            for(int i = 0; i < 4; i++)
                            {
                                // i = 0 gives (row 0, Min), 1 gives (row 0, Max), 2 gives (row 1,
                                // Min) and 3 gives (row 1, Max).
                                int r = i / 2;
                                int c = MinCol + i % 2;
                                // Raw values are converted with scale 0.01 and offset 0, then
                                // rounded to whole mA.
                                data[r][c] = new Float(Conversion.round(Conversion.adcToFloat(tag.get(XMLTag.DataValue, i), 0.01F, 0F), 0));
                                fireTableCellUpdated(r, c);
                            }
                            status = true;
                            break;
                        default:
                            Application.debugError.record("Model Setpoint LNA method setUpdate unknown location " + tag.toString());
                            break;
                    }
                    break;
                case 21332:
                    status = true;
                    break;
                default:
                    Application.debugError.record("Model Setpoint LNA method setUpdate unknown operation " + tag.toString());
                    break;
            }
        }
        else
        {
            Application.debugError.record("Model Setpoint LNA method setUpdate unknown name " + tag.toString());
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
    	if (Application.mainFrame.isPasswordValid() && (col == MinCol || col == MaxCol))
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
        // Rows outside 0 and 1 or columns other than Min and Max only log and send nothing.
        if((col != MinCol && col != MaxCol) || row < 0 || row > 1)
        {
            Application.debugError.record("Model Setpoint LNA method setUpdate unknown row or column.");
        }
        else
        {
            // All four limits are always sent together, so the three unedited ones come from the
            // table. The last two words are fixed at 0x0000 and 0x7FFF.
            short[] dv = new short[]{Conversion.floatToADC(((Float)data[IntLNARow][MinCol]).floatValue(), 0.01F, 0F),
                                     Conversion.floatToADC(((Float)data[IntLNARow][MaxCol]).floatValue(), 0.01F, 0F),
                                     Conversion.floatToADC(((Float)data[ExtLNARow][MinCol]).floatValue(), 0.01F, 0F),
                                     Conversion.floatToADC(((Float)data[ExtLNARow][MaxCol]).floatValue(), 0.01F, 0F), 0x0000, 0x7FFF};

            // The slot uses the same pairing as the reply. Row 1 in the Max column gives 2*1 +
            // (2-1) = 3. The table changes only when a bounds reply arrives.
            dv[2 * row + (col - 1)] = Conversion.floatToADC(((Float)value).floatValue(), 0.01F, 0F);
            tagFifo.add(new XMLTag((short)21068, ModelInterface.AttOperLoc, ModelInterface.AttSetBounds, dv));
        }
    }
}
