// the data model class for Status view State
public class ModelStatusState extends ModelView {

    // columns text headers
    private final static String colNames[] = {
	"State Machine Value",
	"Mode",
	"State"
    };

    // data array
    private final static Object cellData[][] = {
	{"State Machine Mode"," Automatic ",""},
	{"State Machine State","", " Shutdown "}
    };

    // row index constants
    private final static int SizeRow = 2;
    private final static int ModeRow = 0;
    private final static int StateRow = 1;

    // column index constants
    public final static int ModeCol = 1;
    public final static int StateCol = 2;

    // Constructor
    public ModelStatusState() {
	// initialize information
	columnNames = colNames;
	data = cellData;
	// fill the FIFO tag list
	// all values come in over Update
	// fill the Update tag list
	// add all the tags needed for Update
	tagUpdate.add(ModelInterface.TmprGetStateTag);
	Application.debugInfo.record("Model Status State Constructed");
    }
	
    // update the model from a received tag
    public boolean setValueAt(XMLTag tag) {
	// Only the state machine message updates this view; any other name, operation or location is
	// logged and returns false.
	boolean status = false;
	// verify the name is for temperature state
	switch(tag.get(XMLTag.TagName,0)) {
	    case XMLTag.TmptTag: {
		// verify the operation is to SET
		switch(tag.get(XMLTag.AttrValue,XMLTag.OperAttr)) {
		    case XMLTag.GetAttr: {
			// update as needed
			switch(tag.get(XMLTag.AttrValue,XMLTag.LocaAttr)) {
			    case XMLTag.StatAttr: {
				// update state machine mode
				data[ModeRow][ModeCol] = Conversion.SMMode[tag.get(XMLTag.DataValue,0)];
				fireTableCellUpdated(ModeRow,ModeCol);
				// update the state machine state
				data[StateRow][StateCol] = Conversion.SMState[tag.get(XMLTag.DataValue,1)];
				fireTableCellUpdated(StateRow,StateCol);
				status = true;
				break;
			    }
			    default: {
				Application.debugError.record("Model Status State method setUpdate unknown location "+tag.toString());
				break;
			    }
			}
			break;
		    }
		    default: {
			Application.debugError.record("Model Status State method setUpdate unknown operation "+tag.toString());
			break;
		    }
		}
		break;
	    }
	    default: {
		Application.debugError.record("Model Status State method setUpdate unknown name "+tag.toString());
		break;
	    }
	}
	return status;
    }

    // Send cell arrays
    public Object getColumnSelections(int col) {
        String column[] = null;
        switch(col) {
	    case ModelStatusState.ModeCol:
		column = Conversion.SMMode;
		break;
	    case ModelStatusState.StateCol:
		column = Conversion.SMState;
		break;
	    default:
		column = null;
        }
	// check if selection code needed
	if(column != null) {
	    return column;
	}
        return null;
    }

    // get the index of the string in the list
    private int getIndexOf(String list[],String newValue) {
	int i = 0;
	// search for the value
	while(i < list.length && !newValue.equals(list[i])) {
	    // move down list
	    i++;
	}
	// check if got a match
	if(i < list.length) {
	    // this is a match
	    return i;
	}
	else {
	    // no match so use the first entry
	    return 0;
	}
    }

}
