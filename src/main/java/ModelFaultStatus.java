/**
 * This class defines the ModelView object for the fault status table
 */

public class ModelFaultStatus extends ModelView
{
    /**
     * Column label String array
     */
    private static final String [] colNames =  { "Fault Type",
				    "Record",
				    "Active",
				    "Clear"  };
    private static final Object [][] cellData = { { "Pm   - Power Loop regulation fault?",
					   new Boolean( false ),
					   new Boolean( false ),
					   new Boolean( false ) },
					 { "Tcsw - Cold Stage wide range temperature out of operating range fault?",
					   new Boolean( false ),
					   new Boolean( false ),
					   new Boolean( false ) },
					 { "Trej - Cooler Rejection temperature exceeds operating range fault?",
					   new Boolean( false ),
					   new Boolean( false ),
					   new Boolean( false ) },
					 { "Tcsn - Temperature Loop regulation fault?",
					   new Boolean( false ),
					   new Boolean( false ),
					   new Boolean( false ) },
					 { "Ilna - LNA current exceeds operating range fault?",
					   new Boolean( false ),
					   new Boolean( false ),
					   new Boolean( false ) },
					 { "Vin  - Input Voltage exceeds operating range fault?",
					   new Boolean( false ),
					   new Boolean( false ),
					   new Boolean( false ) }	};
    /**
     * The default size of the model table
     */
    private static final int SizeRow = 6;

    /**
     * Row containing power loop regulation fault
     */
    private static final int PmRow = 0;

    /**
     * Row containing Tcsw fault
     */
    private static final int TcswRow = 1;

    /**
     * Row containing the Trej fault
     */
    private static final int TrejRow = 2;

    /**
     * Row containing regulation fault
     */
    private static final int TcsnRow = 3;

    /**
     * Row containing Ilna fault
     */
    private static final int IlnaRow = 4;

    /**
     * Row containing Vin fault
     */
    private static final int VinRow = 5;

    /**
     * Column to hold fault status
     */
    private static final int RecordCol = 1;

    /**
     * Column to hold fault active
     */
    private static final int ActiveCol = 2;

    /**
     * Column to hold clear status button
     */
    private static final int ClearCol = 3;

    /**
     * Mode Index Xml data position value
     */
    private static final int ModePos = 0;

    /**
     * State Index in Xml data position value
     */
    private static final int StatePos = 1;

    /**
     * Run Time Days Index in Xml data position value
     */
    private static final int RunDayPos = 3;

    /**
     * Run Time Hours Index in Xml data position value
     */
    private static final int RunHorPos = 4;

    /**
     * Run Time Seconds Index in Xml data position value
     */
    private static final int RunSecPos = 5;

    /**
     * Size of the set of Fault Types
     */
    private static final int SizeFault = 8;

    /**
     * Position of the active fault type in the Xml data
     */
    private static final int ActvPos = 6;

    /**
     * Array to translate from the fault type to the status row
     */
    private static final int [] faultRow = { TrejRow, -1, IlnaRow, VinRow, TcswRow, -1, TcsnRow, PmRow };

    /**
     * This function initializes the ModelViewController object
     */
    public ModelFaultStatus()
    {
	columnNames = colNames;
	data = cellData;

	//
	// Continuously update fault records and states
	//
	tagUpdate.add( ModelInterface.FaultGetStatusTag          );      //   0

	Application.debugInfo.record( "Model Fault Status Constructed" );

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
	short operation;
	short location;

	status = false;
	switch( tag.get( XMLTag.TagName, 0 ) )
	{
	case 17996 :
	    operation = tag.get( XMLTag.AttrValue, XMLTag.OperAttr );
	    switch( operation )
	    {
	    // Acknowledgement of a clear request. Every Clear box is reset, not only the ticked one.
	    case 17228 :

		//
		// Clear request acknowledged. Reset the clear column
		//
		for( int i = 0 ; i < SizeRow ; i++ )
		{
		    data[i][ClearCol] = new Boolean( false );
		    fireTableCellUpdated( i, ClearCol );
		}
		status = true;
		break;

	    case XMLTag.GetAttr :
		location = tag.get( XMLTag.AttrValue, XMLTag.LocaAttr );
		switch( location )
		{
		case 21332 :

		    //
		    // Alerts have been received. Display the fault records
		    //
		    for( int i = 0 ; i < SizeRow ; i++ )
		    {
			// Data positions 0 to 5 map straight onto rows 0 to 5. The row order must therefore
			// match the order of the data section, with the active type following at position 6.
			if( tag.get( XMLTag.DataValue, i ) == 0 )
			{
			    data[i][RecordCol] = new Boolean( false );
			}
			else
			{
			    data[i][RecordCol] = new Boolean( true );
			}
			fireTableCellUpdated( i, RecordCol );
		    }
		    int type = tag.get( XMLTag.DataValue, ActvPos );
		    // faultRow turns a fault type into its row. A -1 entry, or a type outside 0 to 7 that
		    // keeps its raw value, matches no row, so no row is marked active.
		    if( 0 <= type  && type < SizeFault ) type = faultRow[type];
		    for( int i = 0 ; i < SizeRow ; i++ )
		    {
			if( type == i )
			{
			    data[i][ActiveCol] = new Boolean( true );
			}
			else
			{
			    data[i][ActiveCol] = new Boolean( false );			
			}
			fireTableCellUpdated( i, ActiveCol );
		    }
		    status = true;
		    break;
		    
		default :
		    Application.debugError.record( new StringBuffer( "Model Fault Status - setUpdate unknown location " ).append( tag.toString() ).toString() );
		}
		break;
	    default:
		Application.debugError.record( new StringBuffer( "Model Fault Status - setUpdate unknown operation " ).append( tag.toString() ).toString() );
	    }
	    break;
	default :
	    Application.debugError.record( new StringBuffer( "Model Status Fault method setUpdate unknown name " ).append( tag.toString() ).toString() );
	}
	return status;
    }

    /**
     * Clear column is editable
     */
    public boolean isCellEditable( int row, int col )
    {
	if( col == ClearCol ) return true;
	return false;
    }

    /**
     * Set the value at the position row, column.
     * Called by the Table GUI when using the keyboard
     * replaces the model data, and forces a table update.
     *
     * @param row row position to set value
     * @param col column position to set value
     * @param value new value for cell at (i,j)
     */
    public void setValueAt( Object value, int row, int col )
    {
	// Requires the main frame's password flag, the Clear column and a row from 0 to 5. Anything
	// else is only logged.
	if( Application.mainFrame.password && col == ClearCol && row >= 0 && row <= VinRow )
	{
	    // One slot per row. Every slot stays -1 except the ticked row's, which is set to 1, so
	    // each click asks to clear a single record.
	    short[] values = { -1, -1, -1, -1, -1, -1 };
	    // Set true whatever value the table passed. It stays ticked until the clear
	    // acknowledgement resets the column.
	    data[row][ClearCol] = new Boolean( true );
	    fireTableCellUpdated( row, ClearCol );
	    values[row] = 1;
	    tagFifo.add( new XMLTag( (short) 17996,
				     ModelInterface.AttOperLoc,
				     ModelInterface.AttClrStatus,
				     values ));
	}
	else
	{
	    Application.debugError.record( "Model Fault Status setValueAt invalid column." );
	}
	return;
    }
}
