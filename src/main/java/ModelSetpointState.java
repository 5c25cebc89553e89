/**
 * Model Setpoint State
 * Implements the Model for the Setpoint GUI.
 */
public class ModelSetpointState extends ModelView {
// Private Data declarations
  // Table Master Model declarations
  private static final String[] colNames={"State Machine Value","Mode","State"};// Column Header Names
  /**
   * data aliases this static array, so cell writes are shared by every instance. These texts are
   * shown until the first state tag arrives.
   */
  private static final Object[][] cellData = {  // Cell Data
      { "State Machine Mode",     " Automatic ",""},
      { "State Machine State",    "",     " Shutdown "}
  };
  private static final int SizeData=2; //Number of arrays of data
  private static final int SizeRow=2; //Max. number of rows of data
  private static final int ModeRow=0; // State Machine Mode
  private static final int StateRow=1;// State Machine State
  public static final int ModeCol=1;  // Mode Values
  public static final int StateCol=2; // State Values
  public ModelSetpointState() {
    columnNames = colNames;
    data = cellData;
    tagUpdate.add(ModelInterface.TmprGetStateTag);
    Application.debugInfo.record("Model Status State Constructed");
  }

// Tag map methods

  //===============================================================================================
  public boolean setValueAt (final XMLTag tag) {
    boolean status=false;
    switch (tag.get(XMLTag.TagName,0)) {
      case XMLTag.TmptTag:
        switch (tag.get(XMLTag.AttrValue,XMLTag.OperAttr)) {
          case XMLTag.GetAttr:
            switch(tag.get(XMLTag.AttrValue,XMLTag.LocaAttr)) {
              case XMLTag.StatAttr:
                // Both values arrive in one tag. Position 0 indexes SMMode and position 1 indexes
                // SMState, and each must be within its array's length.
                data[ModeRow][ModeCol]=Conversion.SMMode[tag.get(XMLTag.DataValue,ModeRow)];
                fireTableCellUpdated(ModeRow,ModeCol);
                data[StateRow][StateCol]=Conversion.SMState[tag.get(XMLTag.DataValue,StateRow)];
                fireTableCellUpdated(StateRow,StateCol);
                status=true;
                break;
              default :Application.debugError.record("Model Status State method setUpdate unknown location "+tag.toString());
            } break;
          case 21332:status=true;break; // Nothing to update in the table
          default :Application.debugError.record("Model Status State method setUpdate unknown operation "+tag.toString());
        } break;
      default:Application.debugError.record("Model Status State method setUpdate unknown name "+tag.toString());
    } return status;
  } //======================================================================================


// Mutators and Accessors Interface methods

  // Method isCellEditable (Interface method) indicates that the Mode and State cells are modifiable
  public boolean isCellEditable(int row,int col) {
    if(Application.mainFrame.isPasswordValid() &&
      (((col==ModeCol)&&(row==ModeRow))||((col==StateCol)&&(row==StateRow)))
    ) return true;
    else return false;
  }

  // Modifer Method setValueAt (Interface method) changes any cell value, though only Mode and State update a tag
  public void setValueAt(Object value,int row,int col) {
    // No cell is written here. The shown Mode and State change only when setValueAt(XMLTag)
    // receives a state tag.
    if (((col==ModeCol)&&(row==ModeRow)) || ((col==StateCol)&&(row==StateRow))) {
      // The command always carries both values, so the unedited one is resent from its current
      // cell text. Example: changing only State keeps dv[0] as the index of the shown Mode.
      short[] dv={(short)getIndexOf(Conversion.SMMode,(String)data[ModeRow][ModeCol]),
                  (short)getIndexOf(Conversion.SMState,(String)data[StateRow][StateCol]) };
      switch (row) {
        // dv uses the row constants as positions, which holds only while ModeRow is 0 and StateRow
        // is 1.
        case ModeRow : dv[ModeRow]=(short)getIndexOf(Conversion.SMMode,(String)(value)); break;
        case StateRow: dv[StateRow]=(short)getIndexOf(Conversion.SMState,(String)(value)); break;
      }
      // Any pending command is dropped, so only the latest Mode/State request is sent.
      if(!tagFifo.isEmpty()) tagFifo.removeAllElements();
      tagFifo.add(new XMLTag(XMLTag.TmptTag, ModelInterface.AttOperLoc, ModelInterface.AttSetState, dv));
    } else Application.debugError.record(
      "Model Setpoint Cooler Setpoints method setValueAt invalid row: "+row+" column: "+col);
  } //==========================================================================================================

  // Methods getColumnSelections (Interface method) returns an array of choices for a combo box.
  public Object getColumnSelections(int col) {
    // Columns other than Mode and State return null, meaning no choice list.
    String[] column=null;
    switch(col) {
      case ModeCol:   column=Conversion.SMMode; break;
      case StateCol:  column=Conversion.SMState; break;
    }
    return column;
  } //==========================================================================================================
  // Method to find an index if value matches an element
  private int getIndexOf(String[] array,String value) {
    // Linear search with equals, so value must be non-null. Text not found in the array yields 0
    // and is sent as the first choice.
    int i=0;
    while ((i<array.length)&&(!value.equals(array[i]))) i++;
    if (i<array.length) return i;
    else return 0; // Allows for no id match to default to first element
  }

} // End of Model Setpoint State class
