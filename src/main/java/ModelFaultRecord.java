/**
 * This class defines the ModelView object for the fault record item
 */

public class ModelFaultRecord extends ModelView
{
    /**
     * Column label String array
     */
    private static final String [] colNames =  { "Fault Data",
					"Value",
					"Units" };
    private static final Object [][] cellData = {{ "Fault Type",                new String("  none  "), "  -"},
					   {"Operating State",             new String(" unknown "), "  -"},	
					   {"Fault Count",                 new String("0"          ), "  -"},	
					   {"Run Time",                    new String("0:0:0"      ), "  Hour:Min:Sec"},
					   {"System Accumulated Time",     new String("0"          ), "  Hours"},	
					   {"Ambient temperature",         new String("0"          ), "  oC"},
					   {"Cooler Rejection temperature",new String("0"          ), "  oC"},
					   {"Cold Stage wide range temperature", new String("0"          ), "  K"},
					   {"Cold Stage narrow range temperature", new String("0"          ), "  K"},
					   {"Input voltage",               new String("0"          ), "  Vdc"},
					   {"Cooler voltage",              new String("0"          ), "  Vrms"},
					   {"Cooler current",              new String("0"          ), "  Arms"},
					   {"LNA current",                 new String("0"          ), "  mAdc"}	};

    /**
     * Type of FaultRecord to display
     */
    private short FaultType = 20033;
    
    /**
     * Fault Types
     */
    private static final String [] FaultTypes = 
    { "Trej", "Tamb", "Intlna", "Vin", "Tcsw", "Duty", "Tloop", "Ploop" };

    /**
     * The default size of the model table
     */
    private static final int SizeRow = 13;

    /**
     * Row containing FaultType
     */
    private static final int FltTpRow = 0;

    /**
     * Row containing the operating State
     */
    private static final int StateRow = 1;

    /**
     * Row containing the Count 
     */
    private static final int CountRow = 2;

    /**
     * Row containing the Run Time
     */
    private static final int RunTimRow = 3;

    /**
     * Row containing the SystemTime
     */
    private static final int SysTimRow = 4;

    /**
     * Row containing the temperature of the ambient enviromeng
     */
    private static final int TambRow = 5;

    /**
     * Row containing the temperature of the cooler
     */
    private static final int TrejRow = 6;

    /**
     * Row containing the cold stage wide range temperature
     */
    private static final int TcswRow = 7;

    /**
     * Row containing the cold stage narrow range temperature
     */
    private static final int TcsnRow = 8;

    /**
     * Row containing input voltage
     */
    private static final int VinRow = 9;

    /**
     * Row containing Cooler Voltage
     */
    private static final int VmRow = 10;

    /**
     * Row containint cooler current
     */
    private static final int ImRow = 11;

    /**
     * Row containing LNA current
     */
    private static final int IlnaRow = 12;

    /**
     * Position of Fault Type
     */
    private static final int TypePos = 0;

    /**
     * Position of Operating State
     */
    private static final int StatePos = 1;

    /**
     * Position of Count
     */
    private static final int CountPos = 2;

    /**
     * Position of Run Time Days
     */
    private static final int RunDayPos = 3;

    /**
     * Position of Run Time Hours
     */
    private static final int RunHorPos = 4;

    /**
     * Position of Run Time Seconds
     */
    private static final int RunSecPos = 5;

    /**
     * Position of System Time Days
     */
    private static final int SysDayPos = 6;

    /**
     * Position of System Time Hours
     */
    private static final int SysHorPos = 7;

    /**
     * Position of the ambient temperatur
     */
    private static final int TambPos = 8;

    /**
     * Position of the cooler temperature
     */
    private static final int TrejPos = 9;

    /**
     * Position of the cold stage wide range temperature
     */
    private static final int TcswPos = 10;

    /**
     * Position of the cold stage narrow range temperature
     */
    private static final int TcsnPos = 11;

    /** 
     * Position of input voltage
     */
    private static final int VinPos = 12;

    /**
     * Position of the Cooler voltage
     */
    private static final int VmPos = 13;

    /**
     * Position of the Cooler current
     */
    private static final int ImPos = 14;

    /**
     * Position of the LNA current
     */
     private static final int IlnaPos = 15;


    /**
     * This function initializes the ModelViewController object
     *
     * @param type Fault type to display
     */
    public ModelFaultRecord( short type )
    {
	FaultType = type;
	columnNames = colNames;
	//
	// Each record table gets its own copy of the default rows
	//
	data = new Object[cellData.length][];
	// Only the row arrays are copied, and each cell is shared with the static defaults. Cells are
	// always replaced, never changed in place, so the defaults keep their values for every
	// instance.
	for( int i = 0 ; i < cellData.length ; i++ )
	{
	    data[i] = cellData[i].clone();
	}

	short[] attValues = new short[2];
	// setValueAt accepts only replies whose attributes carry this same pair, the second being this
	// table's fault type.
	attValues[0] = XMLTag.GetAttr;
	attValues[1] = FaultType;

	//
	// Continuously update fault record
	//
	tagUpdate.add( new XMLTag( (short) 17996,
				   ModelInterface.AttOperLoc,
				   attValues,
				   ModelInterface.DataEmpty));

	Application.debugInfo.record( "Model Fault Record Constructed." );

	return;
    }

    /**
     * This function updates the model table with the values from 
     * the XML tag
     *
     * @param tag XMLTag with new data information
     */
     public boolean setValueAt( XMLTag tag )
     {
				    boolean status;
				    int count;
				    int days;
				    int hours;
				    int minute;
				    int second;

				    status = false;
				    //
				    // Check tag name, operation and fault type, then read the data section
				    //
				    if( tag.get( XMLTag.TagName, 
						 0) == 17996 )
				    {
						    if( tag.get( XMLTag.AttrValue, 
								 XMLTag.OperAttr ) == XMLTag.GetAttr )
						    {
										    // A mismatch at any level leaves the table unchanged,
										    // is logged and returns false.
										    if( tag.get( XMLTag.AttrValue, 
													 XMLTag.LocaAttr ) == FaultType )
										    {
														    //
														    // Update values only if the fault record has occurred
														    //
												    count = tag.get( XMLTag.DataValue, 
														     CountPos );
												    // Rows 2 to 4 reset to "0", and the measured rows 5
												    // to 12 reset to "0.0" to match the float text
												    // written on update.
												    if( count == 0 ) 
												    {
																    // TypePos and StatePos are data positions used as
																    // row indexes. This works because they equal
																    // FltTpRow and StateRow.
																    data[FltTpRow][1] = new String("  none  ");
																    data[StateRow][1] = new String(" unknown ");
																    for( int i = CountRow ; i < TambRow ; i++ )
																    {
																						    data[i][1] = new String("0");
																    }
																    for( int i = TambRow ; i < IlnaRow+1 ; i++ )
																    {
																						    data[i][1] = new String("0.0");
																    }
																    for( int i = 0 ; i < IlnaRow+1 ; i++ )
																    {
																						    fireTableCellUpdated( i, 1 );
																    }
												    }
												    else
												    {
														    //
														    // Update values from the XML tag
														    //
																    data[FltTpRow][1] = getFaultType( tag.get( XMLTag.DataValue, TypePos) );
																    // The state code selects its text from
																    // Conversion.SMState.
																    data[StateRow][1] = Conversion.getAtIndex(Conversion.SMState, tag.get( XMLTag.DataValue, StatePos ) );
																    data[CountRow][1] = new String( new Integer( tag.get( XMLTag.DataValue, CountPos ) ).toString() );
					
																    days  = tag.get( XMLTag.DataValue, RunDayPos );
																    hours = tag.get( XMLTag.DataValue, RunHorPos );
																    minute = tag.get( XMLTag.DataValue, RunSecPos)/60;
																    second = tag.get( XMLTag.DataValue, RunSecPos)%60;
																    // Days fold into hours but minutes are not carried.
																    // For example, 2 days, 5 hours and 3725 seconds
																    // shows as "53:62:5".
																    data[RunTimRow][1] = new String( new StringBuffer().append(24*days+hours).append(":").append(minute).append(":").append(second).toString());
					
																    days  = tag.get( XMLTag.DataValue, SysDayPos );
																    hours = tag.get( XMLTag.DataValue, SysHorPos );
																    data[SysTimRow ][1] = new String( new Integer( 24 * days + hours ).toString() );
					
																    // The two rows shown in oC subtract 273.15 to turn
																    // kelvin into Celsius. The cold stage rows stay in
																    // K, as their units say.
																    data[TambRow ][1] = new String( new Float( Conversion.round( Conversion.adcToFloat( tag.get( XMLTag.DataValue, TambPos), 0.01f, 0.0f) - 273.15f, 1)).toString() );
																    // Each measured row passes its own pair of
																    // constants. Move the pair with its row if rows are
																    // reordered.
																    data[TrejRow ][1] = new String( new Float( Conversion.round( Conversion.adcToFloat( tag.get( XMLTag.DataValue, TrejPos), -0.0344f, 12.537f) - 273.15f, 1)).toString() );
																    data[TcswRow ][1] = new String( new Float( Conversion.round( Conversion.adcToFloat( tag.get( XMLTag.DataValue, TcswPos), -0.01559f, 5.814f), 1)).toString() );
																    data[TcsnRow][1] = new String( new Float( Conversion.round( Conversion.adcToFloat( tag.get( XMLTag.DataValue, TcsnPos) , -0.46f, 38.38f), 1)).toString() );
																    data[VinRow][1] = new String( new Float( Conversion.round( Conversion.adcToFloat( tag.get( XMLTag.DataValue, VinPos) , 0.075f, 0.0f), 1)).toString() );
																    data[VmRow][1] = new String( new Float( Conversion.round( Conversion.adcToFloat( tag.get( XMLTag.DataValue, VmPos) , 0.075f, 0.0f), 1)).toString() );
																    data[ImRow][1] = new String( new Float( Conversion.round( Conversion.adcToFloat( tag.get( XMLTag.DataValue, ImPos) , 0.1f, 0.0f), 2)).toString() );
																    data[IlnaRow][1] = new String( new Float( Conversion.round( Conversion.adcToFloat( tag.get( XMLTag.DataValue, IlnaPos) , 0.01f, 0.0f), 0)).toString() );

																    // Every row is signalled, since any value cell may
																    // have changed.
																    for( int i = 0 ; i < IlnaRow+1 ; i++ )
																    {
																										    fireTableCellUpdated( i, 1 );
																    }
												    }
												    status = true;
										    }
										    else
										    {
														    Application.debugError.record( new StringBuffer().append("Model Fault Record method setUpdate unknown operation ").append(tag.toString()).toString());
										    }
						    }
						    else
						    {
										    Application.debugError.record( new StringBuffer().append("Model Fault Record method setUpdate unknown operation ").append(tag.toString()).toString());
						    }
				    }
				    else
				    {
						    Application.debugError.record( new StringBuffer().append("Model Fault Record method setUpdate unknown name ").append(tag.toString()).toString());
				    }
	 return status;
     }

    /**
     * This function maps the integor fault type to the proper String
     *
     * @param index integer index to lookup
     * @return String at the position
     */
    private String getFaultType( int index )
    {
	String type = "Unknown";
	if( index == 18 ) type = "Exalna";
	if( index == 34 ) type = "Exblna";
	if( index == 23 ) type = "Zm";
	if( index == 39 ) type = "Im";
	// Codes 0 to 7 take the table name. This table differs from the one in ModelFaultCommRecord at
	// codes 1 and 5.
	if( index >= 0 && index < FaultTypes.length ) type = FaultTypes[index];
	return type;
    }

}
