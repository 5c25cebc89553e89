/**
 * Model Setpoint Setup
 * Implements the Model for the Setpoint GUI.
 */
public class ModelSetpointSetup extends ModelView {
// Private Data declarations
  // Table Master Model declarations
  private static final String[] colName = {"Setup Type","Bootups","Reset"};// Column Header Names
  /**
   * Single row. data aliases this static array, so cell writes are shared by every instance.
   * Bootups is filled only from incoming tags.
   */
  private static final Object[][] cellData = {  // Cell Data
      {"Program Bootup",new Integer(0),new Boolean(false)} }; // Row 0 Program Bootup
  private static final int PrgmRow=0; // Program Bootup
  private static final int StatsCol=1; // Bootup count
  private static final int ResetCol=2;   // Reset flag

  public ModelSetpointSetup() {
    columnNames = colName;
    data = cellData;
    tagUpdate.add(ModelInterface.SysGetStatusTag);
    Application.debugInfo.record("Model Setpoint Setup Constructed");
  }

// Tag map methods

  //===============================================================================================
  public boolean setValueAt (final XMLTag tag) {
    boolean status=false;
    switch (tag.get(XMLTag.TagName,0)) {
      case XMLTag.SysmTag:
        switch (tag.get(XMLTag.AttrValue,XMLTag.OperAttr)) {
          case 17228:
            switch(tag.get(XMLTag.AttrValue,XMLTag.LocaAttr)) {
              case 20562:
                // This tag clears the Reset check box. After a user ticks it, the box stays ticked
                // until this tag arrives.
                data[PrgmRow][ResetCol]=new Boolean(false); fireTableCellUpdated(PrgmRow,ResetCol);
                status=true;
                break;
              default :Application.debugError.record("Model Setpoint Setup method setUpdate unknown location "+tag.toString());
            } break;
          case XMLTag.GetAttr:
            switch(tag.get(XMLTag.AttrValue,XMLTag.LocaAttr)) {
              case 21332:
                // The bootup count is taken from data position 0 and stored as a Short, replacing
                // the Integer in the initial table.
                data[PrgmRow][StatsCol]=new Short(tag.get(XMLTag.DataValue,0));
                fireTableCellUpdated(PrgmRow,StatsCol); // Bootups
                status=true;
                break;
              default :Application.debugError.record("Model Setpoint Setup method setUpdate unknown location "+tag.toString());
            } break;
          default :Application.debugError.record("Model Setpoint Setup method setUpdate unknown operation "+tag.toString());
        } break;
      default:Application.debugError.record("Model Setpoint Setup method setUpdate unknown name "+tag.toString());
    } return status;
  } //======================================================================================


// Mutators and Accessors Interface methods

  // Method isCellEditable (Interface method) indicates that the Reset (Boolean) column is modifiable
  public boolean isCellEditable(int row,int col) {
    // Only the Reset cell of the Program Bootup row is editable, and only while the password is
    // valid. This is checked on every call.
    if(Application.mainFrame.isPasswordValid() && (col==ResetCol) && (row==PrgmRow)) return true;
    else return false;
  }

  // Method setValueAt (Interface method) changes any cell value
  public void setValueAt(Object value,int row,int col) {
    // Only the Reset column is accepted. Any row of 0 or more passes, and rows other than PrgmRow
    // fall into the default branch below.
    if ( col==ResetCol && row>=0) {
      short[] av={21075,20562};
      // A tag is queued only when the box is ticked. Unticking is logged and changes only the
      // local cell.
      if ( ((Boolean)value).booleanValue() ) {
        switch (row) {
          case PrgmRow: av[0]=17228;av[1]=20562;break;
          default:av[0]=(short)0; av[1]=(short)0; // Creates a valid but unknown tag
                  Application.debugError.record("Model Setpoint Setup method setValueAt row unknown "+row);
        }
        tagFifo.add(new XMLTag(XMLTag.SysmTag, ModelInterface.AttOperLoc, av, ModelInterface.DataEmpty));
      } else Application.debugError.record("Model Setpoint Setup method setValueAt row: "+row+" to: "+value.toString()) ;
      // The cell is stored even when no tag was queued, so the box shows the click at once.
      data[row][col]=value;
      fireTableCellUpdated(row,col); // informs any listeners of a cell change based on row,col location
    } else Application.debugError.record("Model Setpoint Setup method setValueAt invalid row or column.");
  } //==========================================================================================================
} // End of Model Setpoint Setup class
