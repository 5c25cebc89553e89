/**
 * This class defines the ModelView object for the fault record item
 */

public class ModelFaultCommRecord extends ModelView
{
    /**
     * Type of FaultRecord to display
     */
    private short FaultType = 20033;
    
    /**
     * Fault Types
     */
    private static final String [] FaultTypes = 
    { "Trej", "Encoder", "Intlna", "Vin", "Tcsw", "Decoder", "Tloop", "Ploop" };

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
     * Row containing tnow
     */
    private static final int TnowRow = 5;

    /**
     * Row containing tlst
     */
    private static final int TlstRow = 6;

    /**
     * Row containing tdel
     */
    private static final int TdelRow = 7;

    /**
     * Row containing coder state
     */
    private static final int CodeStRow = 8;

    /**
     * Row containing coder phase
     */
    private static final int CodePhRow = 9;

    /**
     * Row containing the tag name
     */
    private static final int TagNmRow = 10;

    /**
     * Row containing tag attribute pointer
     */
    private static final int AttPntRow = 11;

    /**
     * Row containing tag data pointer
     */
    private static final int DatPntRow = 12;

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
     * Position of Fraction Section At error
     */
    private static final int TnowPos = 8;

    /**
     * Position of Fraction Section Before Error
     */
    private static final int TlstPos = 9;

    /** 
     * Position of Delta fraction section at Error
     */
    private static final int TdelPos = 10;

    /**
     * Postion of Coder State
     */
    private static final int CodeStPos = 11;

    /**
     * Position of Coder Phase
     */
    private static final int CodePhPos = 12;

    /**
     * Position of the Tag Name
     */
    private static final int TagNmPos = 13;

    /**
     * Position of the Tag Atribute Pointer
     */
    private static final int AttPntPos = 14;

    /**
     * Position of the Tag Data Pointer
     */
    private static final int DatPntPos = 15;


    /**
     * This function initializes the ModelViewController object
     *
     * @param type Fault type to display
     */
    public ModelFaultCommRecord( short type )
    {
	// Built inside the constructor, so each instance owns its rows and one fault type's updates
	// never reach another's table.
	Object [][] cellData = {{ "Fault Type",                new String("  none  "), "  -"},
				{"Operating State",             new String(" unknown "), "  -"},	
				{"Fault Count",                 new String("0"          ), "  -"},	
				{"Run Time",                    new String("0:0:0"      ), "  Hour:Min:Sec"},
				{"System Accumulated Time",     new String("0"          ), "  Hours"},	
				{"Fraction Sections at Error",  new String("0"          ), "  -"},            
				{"Fraction Sections before Error", new String("0"          ), "  -"},
				{"Delta Fraction Sections at Error", new String("0"          ), "  -"},
				{"Coder State",                 new String(" unknown "), "  -"},	
				{"Coder Phase",                 new String(" unknown "), "  -"},	
				{"Tag Name",                    new String(" unknown "), "  -"},	
				{"Tag Attribute Pointer",       new String("-1"         ), "  -"},	
				{"Tag Data Pointer",            new String("-1"         ), "  -"}	};

	FaultType = type;
	String [] colNames = { "Fault Data Type",
			       "Value",
			       "Units" };
	columnNames = colNames;
	data = cellData;

	short[] attValues = new short[2];
	// setValueAt accepts only replies whose attributes carry this same pair of values, the second
	// being this table's fault type.
	attValues[0] = XMLTag.GetAttr;
	attValues[1] = FaultType;

	//
	// Continuously update fault record
	//
	tagUpdate.add( new XMLTag( (short) 17996,
				   ModelInterface.AttOperLoc,
				   attValues,
				   ModelInterface.DataEmpty));

	Application.debugInfo.record( "Model Fault Record Constructed" );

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
				    short name;

				    // A reply with another name, operation or fault type changes no cell, is
				    // logged and returns false.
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
										    if( tag.get( XMLTag.AttrValue, 
													 XMLTag.LocaAttr ) == FaultType )
										    {
														    //
														    // Update values only if the fault record has occurred
														    //
												    count = tag.get( XMLTag.DataValue, 
														     CountPos );
												    // A zero count means the record holds no fault, so
												    // the rows are reset rather than left showing values
												    // from an earlier record.
												    if( count == 0 ) 
												    {
																    // TypePos and StatePos are data positions used here
																    // as row indexes. This works because they equal
																    // FltTpRow and StateRow.
																    data[FltTpRow][1] = new String("  none  ");
																    data[StateRow][1] = new String(" unknown ");
																    for( int i = CountRow ; i < DatPntRow+1 ; i++ )
																    {
																						    data[i][1] = new String("0");
																    }
																    // Every row is signalled, since any value cell may
																    // have changed.
																    for( int i = 0 ; i < DatPntRow+1 ; i++ )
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
																    data[StateRow][1] = Conversion.getAtIndex(Conversion.SMState, tag.get( XMLTag.DataValue, StatePos ) );
																    data[CountRow][1] = new String( new Integer( tag.get( XMLTag.DataValue, CountPos ) ).toString() );
					
																    days  = tag.get( XMLTag.DataValue, RunDayPos );
																    hours = tag.get( XMLTag.DataValue, RunHorPos );
																    // Only the seconds value is split. For example, 3725
																    // seconds gives 62 minutes and 5 seconds, and the
																    // minutes are not carried into hours.
																    minute = tag.get( XMLTag.DataValue, RunSecPos)/60;
																    second = tag.get( XMLTag.DataValue, RunSecPos)%60;
																    // Days fold into hours. For example, 2 days, 5 hours
																    // and 3725 seconds shows as "53:62:5".
																    data[RunTimRow][1] = new String( new StringBuffer().append(24*days+hours).append(":").append(minute).append(":").append(second).toString());
					
																    days  = tag.get( XMLTag.DataValue, SysDayPos );
																    hours = tag.get( XMLTag.DataValue, SysHorPos );
																    // Same folding as the run time: 3 days and 4 hours
																    // shows as 76.
																    data[SysTimRow ][1] = new String( new Integer( 24 * days + hours ).toString() );
					
																    // These values are shown as the signed numbers read
																    // from the tag, with no scaling applied.
																    data[TnowRow ][1] = new String( new Short( tag.get( XMLTag.DataValue, TnowPos) ).toString() );
																    data[TlstRow ][1] = new String( new Short( tag.get( XMLTag.DataValue, TlstPos) ).toString() );
																    data[TdelRow ][1] = new String( new Short( tag.get( XMLTag.DataValue, TdelPos) ).toString() );
																    data[CodeStRow][1] = new String( new Short( tag.get( XMLTag.DataValue, CodeStPos) ).toString() );
																    data[CodePhRow][1] = new String( new Short( tag.get( XMLTag.DataValue, CodePhPos) ).toString() );
																    name= tag.get( XMLTag.DataValue, TagNmPos ) ;
																    // The tag name is two characters packed into one
																    // value, high byte first. For example, 0x4142 shows
																    // as "AB".
																    data[TagNmRow][1] = new String( new StringBuffer().append(new Character((char)(name>>8)).toString()).append(new Character((char)(name&0xff)).toString()).toString()) ;
																    data[AttPntRow][1] = new String( new Short( tag.get( XMLTag.DataValue, AttPntPos ) ).toString() );
																    data[DatPntRow][1] = new String( new Short( tag.get( XMLTag.DataValue, DatPntPos ) ).toString() );
					
																    for( int i = 0 ; i < DatPntRow+1 ; i++ )
																    {
																										    fireTableCellUpdated( i, 1 );
																    }
												    }
												    // True for every matching reply, whether the record
												    // was empty or filled.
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
	// These codes lie outside 0 to 7, so the lookup below never overrides them. Any other code
	// outside that range shows "Unknown".
	if( index == 18 ) type = "Exalna";
	if( index == 34 ) type = "Exblna";
	if( index == 23 ) type = "Zm";
	if( index >= 0 && index < FaultTypes.length ) type = FaultTypes[index];
	return type;
    }

}
