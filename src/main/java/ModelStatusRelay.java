// the data model class for Status view Relay
public class ModelStatusRelay extends ModelView {

    // columns text headers
    private final static String colNames[] = {
	"Relay Type",
	"On"
    };

    // data array
    private final static Object cellData[][] = {
	{"Bypass Relay",new Boolean(false)},
	{"Forced Bypass",new Boolean(false)},
	{"LNA Power",new Boolean(false)}
    };

    // section constants
    private final static int RelaySize = 3;

    // offset constant
    private final static int RelayOffset = 1;

    // recieve data
    // row index constants
    private final static int BypassRelayRow = 0;
    private final static int ForcedBypassRow = 1;
    private final static int LNAPowerRow = 2;
    
    // Constructor
    public ModelStatusRelay() {
	// initialize information
	columnNames = colNames;
	// Row order must match the message positions shifted by RelayOffset.
	data = cellData;
	// fill the FIFO tag list
	// all values come in over Update
	// fill the Update tag list
	// add all the tags needed for Update
	tagUpdate.add(ModelInterface.RelayGetStatusTag);
	Application.debugInfo.record("Model Status Relay Constructed");
    }

    // update the model from a received tag
    public boolean setValueAt(XMLTag tag) {
	// Returns true only after all three rows were rewritten from one message.
	boolean status = false;
	// verify the name is for relay status
	switch(tag.get(XMLTag.TagName,0)) {
	    case 21068: {
		// verify the operation is to SET
		switch(tag.get(XMLTag.AttrValue,XMLTag.OperAttr)) {
		    case XMLTag.GetAttr: {
			// update the status
			switch(tag.get(XMLTag.AttrValue,XMLTag.LocaAttr)) {
			    case 21332: {
				// Row i reads message position i+1, so rows 0 to 2 take positions 1 to 3 and
				// position 0 is not read here; any nonzero value shows as on.
				for(int i=0;i<RelaySize;i++) {
				    if(tag.get(XMLTag.DataValue,i+RelayOffset) == 0) {
					data[i][1] = new Boolean(false);
				    }
				    else {
					data[i][1] = new Boolean(true);
				    }
				    fireTableCellUpdated(i,1);
				}
				status = true;
				break;
			    }
			    default: {
				Application.debugError.record("Model Status Relay - setUpdate unknown location "+tag.toString());
				break;
			    }
			}
			break;
		    }
		    default: {
			Application.debugError.record("Model Status Relay - setUpdate unknown operation "+tag.toString());
			break;
		    }
		}
		break;
	    }
	    default: {
		Application.debugError.record("Model Status Relay - setUpdate unknown name "+tag.toString());
		break;
	    }
	}
	return status;
    }
    
}
