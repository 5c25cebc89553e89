/**
 * This class is the custom cooler setpoint model class.  It populates the cooler setpoint table component with data.
 */
public class ModelSetpointCoolerSet extends ModelView
{
    /**
     * Column headings; their positions match the column index constants below, which both
     * setValueAt methods and isCellEditable use to pick cells.
     */
    private static final String[] colNames =
        {
            "Cooler Loop Setpoints",
            "Measure",
            "Setpoint",
            "Units",
            "Inc",
            "Dec",
            "By"
        };
    /**
     * Starting table contents: Measure and Setpoint hold Float, Inc and Dec hold Boolean, and By
     * holds the Float step size. The constructor assigns this static array to data without copying
     * it, so later writes through data change cellData itself and are seen by every instance of
     * this class.
     */
    private static final Object[][] cellData =
        {
            {"Cooler Power", new Float(0F), new Float(0F), "  W", new Boolean(false), new Boolean(false), new Float(0F)},
            {"Cooler Frequency", new Float(60F), new Float(60F), "  Hz", new Boolean(false), new Boolean(false), new Float(0F)},
        };

    private static final int PowerRow = 0;
    private static final int FreqRow = 1;

    private static final int MeasCol = 1;
    private static final int SetPntCol = 2;
    private static final int IncCol = 4;
    private static final int DecCol = 5;
    private static final int ByCol = 6;

    /**
     * Multiplier passed to every period/ADC conversion for the frequency row. It keeps this
     * starting value until a frequency setpoint reply sets it to that reply's third data value
     * times 65536.
     */
    private float Fdsp = 29.49120E6F;
    /**
     * Step in watts that the power Inc and Dec buttons add or subtract; a reported setpoint of 10
     * sends 11 on Inc and 9 on Dec.
     */
    private float Pinc = 1;
    /**
     * Frequency step for Inc and Dec: from a setpoint of 60 the request carries periodToADC(60.05,
     * Fdsp) on Inc or periodToADC(59.95, Fdsp) on Dec.
     */
    private float Finc = 0.05F;

    private static final int PmPos = 0;

    /**
     * This constructor calls ModelView and sets the data.
     *
     */
    public ModelSetpointCoolerSet()
    {
        super();
        columnNames = colNames;
        data = cellData;

        // The By column is filled from the step fields, so the table shows the step that Inc and
        // Dec actually apply.
        data[PowerRow][ByCol] = new Float(Pinc);
        data[FreqRow][ByCol] = new Float(Finc);

        // The frequency setpoint request goes into tagFifo as well as tagUpdate; its reply is the
        // one that sets Fdsp, which the frequency measure and setpoint conversions use.
        tagFifo.add(ModelInterface.PWMGetSetPtTag);
        tagUpdate.add(ModelInterface.PWMGetSetPtTag);    // Cooler Frequency Setpoint
        tagUpdate.add(ModelInterface.PowerGetSetPtTag);  // Cooler Power Setpoint
        tagUpdate.add(ModelInterface.PWMGetMeasTag);     // Cooler Frequency Measure
        tagUpdate.add(ModelInterface.PowerGetMeasTag);   // Cooler Power Measure

        Application.debugInfo.record("Model Setpoint Cooler Setpoints Constructed.");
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

        // Dispatch nests tag name, then operation attribute, then location attribute. Unmatched
        // values at any level are logged to debugError, and the returned status tells the caller
        // whether this table handled the tag.
        switch(tag.get(XMLTag.TagName, 0))
        {
            case XMLTag.PWMTag:     // Cooler frequency
                switch(tag.get(XMLTag.AttrValue, XMLTag.OperAttr))
                {
                    case XMLTag.GetAttr:
                        switch(tag.get(XMLTag.AttrValue, XMLTag.LocaAttr))
                        {
                            case 19795:
                                // The measured frequency comes from data value 1, not 0. It is
                                // converted with the current Fdsp and rounded to two decimals.
                                data[FreqRow][MeasCol] = new Float(Conversion.round(Conversion.adcToPeriod(tag.get(XMLTag.DataValue, 1), Fdsp), 2));
                                fireTableCellUpdated(FreqRow, MeasCol);
                                status = true;
                                break;
                            case 21328:
                                // Fdsp must change before the next line converts the setpoint, so
                                // the setpoint shown uses the multiplier from the same reply; for
                                // example, a third data value of 2 gives 131072.
                                Fdsp = tag.get(XMLTag.DataValue, 2) * 65536F;
                                data[FreqRow][SetPntCol] = new Float(Conversion.round(Conversion.adcToPeriod(tag.get(XMLTag.DataValue, 0), Fdsp), 2));
                                fireTableCellUpdated(FreqRow, SetPntCol);
                                break;
                            default:
                                Application.debugError.record("Model Setpoint Cooler Setpoints method setUpdate unknown location " + tag.toString());
                                break;
                        }
                        status = true;
                        break;
                    // Reply to a set request: only the setpoint location resets Inc and Dec, and
                    // any other location is logged and leaves status false.
                    case 21332:
                        switch(tag.get(XMLTag.AttrValue, XMLTag.LocaAttr))
                        {
                            case 21328:     // Setpoint accepted, release the Inc and Dec buttons
                                data[FreqRow][IncCol] = new Boolean(false);
                                fireTableCellUpdated(FreqRow, IncCol);
                                data[FreqRow][DecCol] = new Boolean(false);
                                fireTableCellUpdated(FreqRow, DecCol);
                                status = true;
                                break;
                            default:
                                Application.debugError.record("Model Setpoint Cooler Setpoints method setUpdate unknown location " + tag.toString());
                                break;
                        }
                        break;
                    default:
                        Application.debugError.record("Model Setpoint Cooler Setpoints method setUpdate unknown operation " + tag.toString());
                        break;
                }
                break;
            case XMLTag.PowerTag:     // Cooler power
                switch(tag.get(XMLTag.AttrValue, XMLTag.OperAttr))
                {
                    case XMLTag.GetAttr:
                        switch(tag.get(XMLTag.AttrValue, XMLTag.LocaAttr))
                        {
                            case 19795:
                                // Power readings use data value 0, the squared conversion with
                                // scale 0.0075, and rounding to whole watts. The setpoint branch
                                // below does the same, mirroring the floatToADCSqrd call with that
                                // scale used when writing.
                                data[PowerRow][MeasCol] = new Float(Conversion.round(Conversion.adcToFloatSqrd(tag.get(XMLTag.DataValue, 0), 0.0075F), 0));
                                fireTableCellUpdated(PowerRow, MeasCol);
                                status = true;
                                break;
                            case 21328:
                                data[PowerRow][SetPntCol] = new Float(Conversion.round(Conversion.adcToFloatSqrd(tag.get(XMLTag.DataValue, 0), 0.0075F), 0));
                                fireTableCellUpdated(PowerRow, SetPntCol);
                                status = true;
                                break;
                            default:
                                Application.debugError.record("Model Setpoint Cooler Setpoints method setUpdate unknown location " + tag.toString());
                                break;
                        }
                        break;
                    case 21332:
                        switch(tag.get(XMLTag.AttrValue, XMLTag.LocaAttr))
                        {
                            case 21328:     // Setpoint accepted, release the Inc and Dec buttons
                                data[PowerRow][IncCol] = new Boolean(false);
                                fireTableCellUpdated(PowerRow, IncCol);
                                data[PowerRow][DecCol] = new Boolean(false);
                                fireTableCellUpdated(PowerRow, DecCol);
                                status = true;
                                break;
                            default:
                                Application.debugError.record("Model Setpoint Cooler Setpoints method setUpdate unknown location " + tag.toString());
                                break;
                        }
                        break;
                    default:
                        Application.debugError.record("Model Setpoint Cooler Setpoints method setUpdate unknown operation " + tag.toString());
                        break;
                }
                break;
            default:
                Application.debugError.record("Model Setpoint Cooler Setpoints method setUpdate unknown name " + tag.toString());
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
    	// Only Setpoint, Inc and Dec (columns 2, 4 and 5) can be edited, and only while the main
    	// frame reports a valid password; Measure, Units and By stay read only.
    	if (Application.mainFrame.isPasswordValid() && ((col == SetPntCol) || (col >= IncCol && col <= DecCol)))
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
        // Only rows 0 and 1 exist; any other row is logged and nothing is queued.
        if(row >= 0 && row <= 1)
        {
            // name and dv[0] are overwritten by the column and row branches below. dv[1] is never
            // set, so each request carries the converted value followed by 0.
            short name = XMLTag.PowerTag;
            short[] dv = {0, 0};

            switch(col)
            {
                // An edited setpoint is converted and sent but not stored in data. The Setpoint
                // cell changes only when a later setpoint reply arrives through
                // setValueAt(XMLTag).
                case SetPntCol:
                    switch(row)
                    {
                        case PowerRow:  // Power
                            name = XMLTag.PowerTag;
                            dv[0] = Conversion.floatToADCSqrd(((Float)value).floatValue(), 0.0075F);
                            break;
                        case FreqRow:  // Frequency
                            name = XMLTag.PWMTag;
                            dv[0] = Conversion.periodToADC(((Float)value).floatValue(), Fdsp);
                            break;
                    }
                    break;
                case IncCol:
                    switch(row)
                    {
                        case PowerRow:  // Power
                            name = XMLTag.PowerTag;
                            // The new value is the last reported setpoint plus the step, so two
                            // presses before a reply both send setpoint plus one step, not plus
                            // two.
                            dv[0] = Conversion.floatToADCSqrd(((Float)data[row][SetPntCol]).floatValue() + Pinc, 0.0075F);
                            break;
                        case FreqRow:  // Frequency
                            name = XMLTag.PWMTag;
                            dv[0] = Conversion.periodToADC(((Float)data[row][SetPntCol]).floatValue() + Finc, Fdsp);
                            break;
                    }
                    // The checked state is stored and shown, so the box stays set until the
                    // setpoint acknowledgement in setValueAt(XMLTag) clears it.
                    data[row][col] = value;
                    fireTableCellUpdated(row, col);
                    break;
                case DecCol:
                    switch(row)
                    {
                        case PowerRow:  // Power
                            name = XMLTag.PowerTag;
                            // Mirrors the Inc case with the step subtracted; for example, 10 W
                            // becomes 9 W and 60 Hz becomes 59.95 Hz.
                            dv[0] = Conversion.floatToADCSqrd(((Float)data[row][SetPntCol]).floatValue() - Pinc, 0.0075F);
                            break;
                        case FreqRow:  // Frequency
                            name = XMLTag.PWMTag;
                            dv[0] = Conversion.periodToADC(((Float)data[row][SetPntCol]).floatValue() - Finc, Fdsp);
                            break;
                    }
                    data[row][col] = value;
                    fireTableCellUpdated(row, col);
                    break;
                default:
                    Application.debugError.record("Model Setpoint Cooler Setpoints method setValueAt invalid column.");
                    break;
            }

            // One set request is queued per edit, holding the tag name chosen for the row and the
            // converted raw value.
            tagFifo.add(new XMLTag(name, ModelInterface.AttOperLoc, ModelInterface.AttSetSetpt, dv));
        }
        else
        {
            Application.debugError.record("Model Setpoint Cooler Setpoints method setValueAt invalid row.");
        }
    }
}
