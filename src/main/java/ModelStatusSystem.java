// the data model class for Status view System
public class ModelStatusSystem extends ModelView {

    // columns text headers
    private final static String colNames[] = {
	"Status Type",
	"True"
    };

    // data array
    private final static Object cellData[][] = {
	{"LNA Power On",new Boolean(false)},
	{"Power Loop Regulating",new Boolean(false)},
	{"Auto Frequency Adjust",new Boolean(false)},
	{"Temperature Loop Regulating",new Boolean(false)},
	{"Cold Stage narrow range temperature out of bounds",new Boolean(false)},
	{"Cold Stage wide range temperature out of bounds",new Boolean(false)},
	{"Cooler Rejection temperature out of bounds",new Boolean(false)},
	{"Ambient temperature out of bounds",new Boolean(false)}};

    // row index constants
    private final static int LNAPowerRow = 0;
    private final static int PowrRegRow = 1;
    private final static int FreqAdjRow = 2;
    /**
     * Five rows starting at row 3 cover rows 3 to 7: temperature regulation, then the four out of
     * bounds flags.
     */
    private final static int TmprSzeRow = 5;
    private final static int TmprSrtRow = 3;
    private final static int TmprRegRow = 3;
    private final static int TcsnOutRow = 4;
    private final static int TcswOutRow = 5;
    private final static int TrejOutRow = 6;
    private final static int TambOutRow = 7;

    // column index constants
    private final static int BoolCol = 1;

    // status position constants
    private final static int LNAPowerPos = 3;
    
    // Constructor
    public ModelStatusSystem() {
	// initialize information
	columnNames = colNames;
	data = cellData;
	// fill the FIFO tag list
	// all values came as Update
	// fill the Update tag list
	// add all the tags needed for Update
	tagUpdate.add(ModelInterface.RelayGetStatusTag);
	tagUpdate.add(ModelInterface.PowerGetStatusTag);
	tagUpdate.add(ModelInterface.PWMGetStatusTag);
	tagUpdate.add(ModelInterface.TmprGetStatusTag);
	Application.debugInfo.record("Model Status System Constructed");
    }

    // update the model from a received tag
    public boolean setValueAt(XMLTag tag) {
	boolean status = false;
	// Each name updates only its own rows; all other rows keep their last values.
	switch(tag.get(XMLTag.TagName,0)) {
	    case XMLTag.PowerTag: {
		// Power status: verify the operation is to SET
		switch(tag.get(XMLTag.AttrValue,XMLTag.OperAttr)) {
		    case XMLTag.GetAttr: {
			// update as needed
			switch(tag.get(XMLTag.AttrValue,XMLTag.LocaAttr)) {
			    case 21332: {
				// regulation
				if(tag.get(XMLTag.DataValue,0) == 0) {
				    data[PowrRegRow][BoolCol] = new Boolean(false);
				}
				else {
				    data[PowrRegRow][BoolCol] = new Boolean(true);
				}
				fireTableCellUpdated(PowrRegRow,BoolCol);
				status = true;
				break;
			    }
			    default: {
				Application.debugError.record("Model Status System - setUpdate unknown location "+tag.toString());
				break;
			    }
			}
			break;
		    }
		    default: {
			Application.debugError.record("Model Status System - setUpdate unknown operation "+tag.toString());
			break;
		    }
		}
		break;
	    }
	    case XMLTag.TmptTag: {
		// temperature status: verify the operation is to SET
		switch(tag.get(XMLTag.AttrValue,XMLTag.OperAttr)) {
		    case XMLTag.GetAttr: {
			// update as needed
			switch(tag.get(XMLTag.AttrValue,XMLTag.LocaAttr)) {
			    case 21332: {
				// load the regulation and out of bounds flags
				for(int i=0;i<TmprSzeRow;i++) {
				    if(tag.get(XMLTag.DataValue,i) == 0) {
					data[TmprSrtRow+i][BoolCol] = new Boolean(false);
				    }
				    else {
					data[TmprSrtRow+i][BoolCol] = new Boolean(true);
				    } 
				    fireTableCellUpdated(TmprSrtRow+i,BoolCol);
				}
				status = true;
				break;
			    }
			    default: {
				Application.debugError.record("Model Status System - setUpdate unknown location "+tag.toString());
				break;
			    }
			}
			break;
		    }
		    default: {
			Application.debugError.record("Model Status System - setUpdate unknown operation "+tag.toString());
			break;
		    }
		}
		break;
	    }
	    case XMLTag.PWMTag: {
		// PWM status: verify the operation is to SET
		switch(tag.get(XMLTag.AttrValue,XMLTag.OperAttr)) {
		    case XMLTag.GetAttr: {
			// update as needed
			switch(tag.get(XMLTag.AttrValue,XMLTag.LocaAttr)) {
			    case 21332: {
				// frequency adjust
				if(tag.get(XMLTag.DataValue,0) == 0) {
				    data[FreqAdjRow][BoolCol] = new Boolean(false);
				}
				else {
				    data[FreqAdjRow][BoolCol] = new Boolean(true);
				}
				fireTableCellUpdated(FreqAdjRow,BoolCol);
				status = true;
				break;
			    }
			    default: {
				Application.debugError.record("Model Status System - setUpdate unknown location "+tag.toString());
				break;
			    }
			}
			break;
		    }
		    default: {
			Application.debugError.record("Model Status System - setUpdate unknown operation "+tag.toString());
			break;
		    }
		}
		break;
	    }
	    case 21068: {
		// Relay status: verify the operation is to SET
		switch(tag.get(XMLTag.AttrValue,XMLTag.OperAttr)) {
		    case XMLTag.GetAttr: {
			// update the status
			switch(tag.get(XMLTag.AttrValue,XMLTag.LocaAttr)) {
			    case 21332: {
				// LNA power status
				if(tag.get(XMLTag.DataValue,LNAPowerPos) == 0) {
				    data[LNAPowerRow][BoolCol] = new Boolean(false);
				}
				else {
				    data[LNAPowerRow][BoolCol] = new Boolean(true);
				}
				fireTableCellUpdated(LNAPowerRow,BoolCol);
				status = true;
				break;
			    }
			    default: {
				Application.debugError.record("Model Status System - setUpdate unknown location "+tag.toString());
				break;
			    }
			}
			break;
		    }
		    default: {
			Application.debugError.record("Model Status System - setUpdate unknown operation "+tag.toString());
			break;
		    }
		}
		break;
	    }
	    default: {
		Application.debugError.record("Model Status System - setUpdate unknown name "+tag.toString());
		break;
	    }
	}
	return status;
    }

}
