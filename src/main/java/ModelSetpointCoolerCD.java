 /**
  * Table model for the five raw cooldown-table coefficients. They are shown and sent as unscaled
  * shorts in a single row.
  */
 public class ModelSetpointCoolerCD extends ModelView{

  private static final String[] colNames = 
    {"Cooldown Table Coefficients",
     "Trej 2nd","Trej 1st","Tcsw 2nd","Tcsw 1st","Power"};
  /**
   * This array is static, so every instance that assigns it to data shares and updates the same
   * cells.
   */
  private static final Object[][] cellData = 
      {{"Coefficient",new Short((short)0),new Short((short)0),new Short((short)0),new Short((short)0),new Short((short)0)}};

  private static final int CoefRow = 0;
  private static final int DescCol = 0;
  private static final int C1Col = 1;
  private static final int C2Col = 2;
  private static final int C3Col = 3;
  private static final int C4Col = 4;
  private static final int C5Col = 5;

  
  public ModelSetpointCoolerCD()
  {
    columnNames = colNames;
    data = cellData;
    tagUpdate.add(ModelInterface.PowerGetTableTag);
    Application.debugInfo.record("Model Setpoint Cooler Cooldown Table Constructed.");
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
    if (tag.get(XMLTag.TagName,0) == XMLTag.PowerTag)
      {
	//interpret the operation
	switch (tag.get(XMLTag.AttrValue,XMLTag.OperAttr))
	  {
	  case XMLTag.GetAttr: // Get
	    //interpret the location
	    switch (tag.get(XMLTag.AttrValue,XMLTag.LocaAttr))
	      {
	      case XMLTag.AttTable: // cooldown table
		// Reply words 0..4 fill columns 1..5. Column 0 keeps its description text.
		for (int i=0;i<5;i++)
		  {
		    data[CoefRow][i+1] = new Short(tag.get(XMLTag.DataValue,i));
		    fireTableCellUpdated(CoefRow, i+1);
		  }
		status=true;
		break;

	      default:
		Application.debugError.record("Model Setpoint Cooler Cooldown Table method setUpdate unknown location "+
					      tag.toString());
		break;
	      }
	    break;


	  // A Set echo carries no table data and is only acknowledged. The cells keep their values
	  // until the next Get reply is decoded.
	  case 21332: // Set
	    status = true;
	    break;

	  default:
	    Application.debugError.record("Model Setpoint Cooler Cooldown Table method setUpdate unknown operation "+
					  tag.toString());
	    break;
	  }
      }
    else
      {
	Application.debugError.record("Model Setpoint Cooler Cooldown Table method setUpdate unknown name "+
				      tag.toString());
      }
    
    return status; // return the status of the received data
  }

  
  /**
   * Allows the cooldown coefficients to be edited when the password is valid.
   * All other fields cannot be edited by the user.
   * @return whether the cell is editable
   **/
  public boolean isCellEditable(int row, int col) 
  {
    // Only the five coefficient cells of row 0 can be edited, and only with a valid password. The
    // description column stays read-only.
    boolean editable = false;
    // allow edits if access level is ok and the cell is one of the coefficients
    if(Application.mainFrame.isPasswordValid() && (row==CoefRow)&&(col>=C1Col)&&(col<=C5Col))
      editable = true;
    
    return editable;
  }

  
  /**
   * Sets the element in the data model with the value given as argument.
   * The element may be one of the Setpoints only.
   **/
  public void setValueAt(Object value, int row, int col)
  {
    //check if the operation is on the Setpoint row
    switch (row)
      {
      case CoefRow:
	// The whole table is always resent. All five current values are copied, and only the edited
	// one is replaced.
	short [] dv = {((Short)data[CoefRow][C1Col]).shortValue(),((Short)data[CoefRow][C2Col]).shortValue(),
		       ((Short)data[CoefRow][C3Col]).shortValue(),((Short)data[CoefRow][C4Col]).shortValue(),
		       ((Short)data[CoefRow][C5Col]).shortValue()};
	// validate the column index
	switch (col)
	  {
	  case C1Col:
	  case C2Col:
	  case C3Col:
	  case C4Col:
	  case C5Col:
	    // Columns 1..5 map to indices 0..4, so editing "Tcsw 2nd" (column 3) replaces dv[2]. The
	    // cell is not written here; it changes only when a later Get reply is decoded.
	    dv[col-1] = ((Short)value).shortValue();
	    tagFifo.add(new XMLTag(XMLTag.PowerTag,ModelInterface.AttOperLoc,ModelInterface.AttSetTable,dv));
	    break;

	  default:
	    Application.debugError.record(
		  "Model Setpoint Cooler Cooldown Table method setUpdate unknown col "+col);
	    break;
	  }
	break;
	
      default:
	Application.debugError.record(
		  "Model Setpoint Cooler Cooldown Table method setUpdate unknown row "+row);
	break;
      }    
  }

}
