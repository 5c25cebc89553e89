/** 
 * A component of the Setpoint Cooler View.
 * This class contains the table model used to display and edit the 
 * Enable State of the Setpoint Cooler auto speed adjustment feature.
 **/
public class ModelSetpointCoolerEnable extends ModelView{

  private static final String[] colNames = 
    {"Cooler Loop Enable","True"};
  private static final Object[][] cellData = 
      {{"Auto Frequency Adjust?",new Boolean(false)}};

  private static final int FreqRow = 0;
  private static final int LogicCol = 1;

  
  public ModelSetpointCoolerEnable()
  {
    columnNames = colNames;
    data = cellData;
    tagUpdate.add(ModelInterface.PWMGetStatusTag);
    Application.debugInfo.record("Model Setpoint Cooler Enable Constructed.");
  }

  
  /** 
   * Updates the JTable with the tag value from the method argument.
   * The argument, a tag object, is checked for the correct name, operation, and location.
   * If they match the correct ones an attempt is made to decode the data and update the table.
   * Otherwise, a debug error message is recorded.
   *
   * A return value of true indicates the tag was recognized, while a value of
   * false indicates it was not.
   * @return whether the tag was recognized
   **/
  public boolean setValueAt(XMLTag tag) 
  {
    boolean status = false; // initialize the returned status of the data value

    //interpret the name
    switch (tag.get(XMLTag.TagName,0))
      {
      case XMLTag.PWMTag:
	//interpret the operation
	switch (tag.get(XMLTag.AttrValue,XMLTag.OperAttr))
	  {
	  case XMLTag.GetAttr: // Get
	    //interpret the location
	    switch (tag.get(XMLTag.AttrValue,XMLTag.LocaAttr))
	      {
	      case  21332: // status
		// Any nonzero status word shows as enabled; only 0 shows as false.
		if (tag.get(XMLTag.DataValue,0) == 0)
		  data[FreqRow][LogicCol] = new Boolean(false);
		else
		  data[FreqRow][LogicCol] = new Boolean(true);
                fireTableCellUpdated(FreqRow,LogicCol);
                status=true;
		break;

	      default:
		Application.debugError.record(
                  "Model Setpoint Cooler Enable method setUpdate unknown location "+
		   tag.toString());
		break;
	      }
    	    break;

	    
	  // A Set echo is only acknowledged. The checkbox follows the next status Get reply.
	  case 21332: // Set
	    status = true;
	    break;

	  default:
	    Application.debugError.record(
              "Model Setpoint Cooler Enable method setUpdate unknown operation "+
	      tag.toString());
	    break;
	  }
	break;
	
      
      default:
	Application.debugError.record("Model Setpoint Cooler Enable method setUpdate unknown name "+
				      tag.toString());
	break;
      }

    return status; // return the status of the received data
  }

  
  /**
   * Allows cells containing the Frequency Controller State to be edited.
   * All other fields cannot be edited by the user.
   * @return whether the cell is editable
   **/
  public boolean isCellEditable(int row, int col) 
  {
    // Only this one cell is editable, and only with a valid password.
    if ((Application.mainFrame.isPasswordValid())
         && (col == LogicCol)&&(row == FreqRow)) return true;
    else return false;
  }

  
  /**
   * Sets the element in the data model with the value given as argument.
   **/
  public void setValueAt(Object value, int row, int col)
  {
    // validate the column and row indices
    if ((col == LogicCol)&&(row == FreqRow)) 
              {
		// The initial -1 is always overwritten: 1 is sent when checked and 0 otherwise. The cell
		// is not written here; it changes only when the next status reply is decoded.
		short [] dv = {(short)-1};
		if (((Boolean) value).booleanValue() == false) dv[0] = (short) 0;
		else                                           dv[0] = (short) 1;
		tagFifo.add(new XMLTag(XMLTag.PWMTag,ModelInterface.AttOperLoc,ModelInterface.AttSetStatus,dv));
              }
    else Application.debugError.record("Model Setpoint Cooler Enable method setValueAt invalid row.");
  }
  
}
