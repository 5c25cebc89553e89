// the data model class for Status view Interconnect
public class ModelStatusOk extends ModelView {

    // Constructor
    public ModelStatusOk() {
	// fill the Update tag list
	// add all the tags needed for Update
	tagUpdate.add(ModelInterface.SysOkTag);
	Application.debugInfo.record("Model Status Ok Constructed");
    }
	
    // update the model from a received tag
    public boolean setValueAt(XMLTag tag) {
	// This view keeps no data; returning true for a matching name and operation is its only
	// effect.
	boolean status = false;
	// verify the name is for System ok message
	switch(tag.get(XMLTag.TagName,0)) {
	    case XMLTag.SysmTag: {
		// verify the operation is to SET
		switch(tag.get(XMLTag.AttrValue,XMLTag.OperAttr)) {
		    // This operation value differs from the one the other status views accept.
		    case 20299: {
			// received message so indicate ok
			status = true;
			break;
		    }
		    default: {
			Application.debugError.record("Model Status Ok method setUpdate unknown operation "+tag.toString());
			break;
		    }
		}
		break;
	    }
	    default: {
		Application.debugError.record("Model Status Ok method setUpdate unknown name "+tag.toString());
		break;
	    }
	}
	return status;
    }

}
