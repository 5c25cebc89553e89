/**
 * This class defines the ModelView object for a all of the data
 * from the system controller
 */

public class ModelAll extends ModelView
{
    /**
     * Dialog to display data collection
     */
    private JDialogWarning collectingDialog;

    


    /**
     * This function initializes the ModelViewController object
     */
    public ModelAll()
    {
	
	//
	// Request all data tags.
	//
	tagFifo.add( ModelInterface.SysGetStatusTag );         //   0
	// The trailing numbers give each tag's zero-based position in tagFifo, counting from the
	// status tag above at 0, so adding or removing a line shifts every later number.
	tagFifo.add( ModelInterface.SysGetCommTag );           //   1
	tagFifo.add( ModelInterface.SysGetPrgmTag );           //   2
	tagFifo.add( ModelInterface.SysGetDataTag );           //   3
	tagFifo.add( ModelInterface.SysGetSystemTag );         //   4
	tagFifo.add( ModelInterface.SysGetCoolerTag );         //   5 
	tagFifo.add( ModelInterface.SysGetDewarTag );          //   6
	tagFifo.add( ModelInterface.SysGetBypasTag );          //   7
	tagFifo.add( ModelInterface.TimeGetRunTag );           //   8 time run time
	tagFifo.add( ModelInterface.TimeGetAccTag );           //   9 accumulated time
	tagFifo.add( ModelInterface.LEDGetStatusTag );         //  10 
	tagFifo.add( ModelInterface.RelayGetStatusTag );       //  11 
	// Positions 38 to 49 pair a First and a Last tag for each of six fault kinds, in the order
	// Pmot, Trej, Tcsn, Tcsw, Vinp and Ilna.
	tagFifo.add( ModelInterface.RelayGetMeasTag );         //  12 
	tagFifo.add( ModelInterface.RelayGetBoundsTag );       //  13 
	tagFifo.add( ModelInterface.PWMGetStatusTag );         //  14 
	tagFifo.add( ModelInterface.PWMGetSetPtTag );          //  15 
	tagFifo.add( ModelInterface.PWMGetMeasTag );           //  16 
	tagFifo.add( ModelInterface.PWMGetBoundsTag );         //  17 
	tagFifo.add( ModelInterface.PWMGetClockTag );          //  18 
	tagFifo.add( ModelInterface.PWMGetCoeffTag );          //  19 
	tagFifo.add( ModelInterface.PowerGetStatusTag );       //  20 
	tagFifo.add( ModelInterface.PowerGetSetPtTag );        //  21 
	tagFifo.add( ModelInterface.PowerGetMeasTag );         //  22 
	tagFifo.add( ModelInterface.PowerGetCoeffTag );        //  23 
	tagFifo.add( ModelInterface.PowerGetBoundsTag );       //  24
	tagFifo.add( ModelInterface.PowerGetDutyBoundsTag );       //  25
	tagFifo.add( ModelInterface.PowerGetCalibrTag );       //  26
	tagFifo.add( ModelInterface.PowerGetLimitTag );        //  27
	tagFifo.add( ModelInterface.PowerGetPhaseLimitTag );        //  28
	tagFifo.add( ModelInterface.PowerGetTableTag );        //  29
	tagFifo.add( ModelInterface.TmprGetStatusTag );        //  30 
	tagFifo.add( ModelInterface.TmprGetSetPtTag );         //  31 
	tagFifo.add( ModelInterface.TmprGetMeasTag );          //  32 
	tagFifo.add( ModelInterface.TmprGetLoopTag );          //  33
	tagFifo.add( ModelInterface.TmprGetCoeffTag );         //  34 
	tagFifo.add( ModelInterface.TmprGetBoundsTag );        //  35 
	tagFifo.add( ModelInterface.TmprGetStateTag );         //  36 
	tagFifo.add( ModelInterface.FaultGetStatusTag );        //  37
	tagFifo.add( ModelInterface.FaultGetPmotFrstTag );     //  38 
	tagFifo.add( ModelInterface.FaultGetPmotLastTag  );    //  39 
	tagFifo.add( ModelInterface.FaultGetTrejFrstTag  );    //  40 
	tagFifo.add( ModelInterface.FaultGetTrejLastTag  );    //  41 
	tagFifo.add( ModelInterface.FaultGetTcsnFrstTag  );    //  42 
	tagFifo.add( ModelInterface.FaultGetTcsnLastTag  );    //  43 
		tagFifo.add( ModelInterface.FaultGetTcswFrstTag  );     //  44 
	tagFifo.add( ModelInterface.FaultGetTcswLastTag  );    //  45 
	tagFifo.add( ModelInterface.FaultGetVinpFrstTag  );    //  46 
	tagFifo.add( ModelInterface.FaultGetVinpLastTag  );    //  47
	tagFifo.add( ModelInterface.FaultGetIlnaFrstTag  );    //  48
	tagFifo.add( ModelInterface.FaultGetIlnaLastTag  );    //  49
	// SysOkTag is added last, at position 50, after all the data requests above it.
	tagFifo.add( ModelInterface.SysOkTag             );    //  50

	//
	// Dialog open while collecting data
	//
collectingDialog = new JDialogWarning( "Data Collection", 
			     "Collecting all data from the unit to save." );

	return;
    }

    /**
     * This function hides the data collection dialog
     */
    public void destructor()
    {
	// Hides the dialog built in the constructor; hasNextValue also hides it once nothing is
	// pending, so this call may act on a dialog that is already hidden.
	collectingDialog.hide();
	return;
    }

    /**
     * This function accepts every XMLTag without updating a table
     *
     * @param tag XMLTag with new data information
     */
    public boolean setValueAt( XMLTag tag )
    {
	boolean status;

	// Every tag is accepted: the result is true for any input, and no table cell changes and no
	// fireTableCellUpdated event is sent, so the replies to the queued requests are not shown in a
	// table by this class.
	status = true;

	return status;
    }


    /**
     * Hides the collection dialog once no more values are pending
     */
    public boolean hasNextValue()
    {
	boolean status;

	// The parent class decides whether more values remain; this override passes its result back
	// unchanged and only adds the dialog handling below.
	status = super.hasNextValue();
	// The dialog is hidden on every call that returns false, not only the first, so repeated calls
	// after the queue runs out hide it again each time.
	if( !status ) collectingDialog.hide();

	return status;
    }
}
