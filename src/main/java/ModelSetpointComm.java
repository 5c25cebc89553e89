/**
 * Model Setpoint Comm
 * Implements the Model for the Communications tab of the Setpoint GUI: the serial line error
 * counts of the PC and of the unit.
 */
public class ModelSetpointComm extends ModelView {
// Private Data declarations
  // Table Master Model declarations
  private static final String[] colName = {"Serial Port","Errors","Reset"};// Column Header Names
  private static final Object[][] cellData = {  // Cell Data
      {"PC Serial Port",new Integer(0),new Boolean(false)},   // Row 0 PC line errors
      {"Unit Serial Port",new Short((short)0),new Boolean(false)} }; // Row 1 Unit line errors
  private static final int PcRow=0; // PC serial port
  private static final int UnitRow=1; // Unit serial port
  private static final int StatsCol=1; // Error count
  private static final int ResetCol=2;   // Reset flag

  public ModelSetpointComm() {
    columnNames = colName;
    data = cellData;
    tagUpdate.add(ModelInterface.SysGetCommTag);
    Application.debugInfo.record("Model Setpoint Comm Constructed");
  }

// Tag map methods

  //===============================================================================================
  public boolean setValueAt (final XMLTag tag) {
    boolean status=false;
    switch (tag.get(XMLTag.TagName,0)) {
      case XMLTag.SysmTag:
        switch (tag.get(XMLTag.AttrValue,XMLTag.OperAttr)) {
          case XMLTag.GetAttr:
            switch(tag.get(XMLTag.AttrValue,XMLTag.LocaAttr)) {
              case 17229:
                // The PC count is read from the document each time the unit's count arrives.
                data[PcRow][StatsCol]=new Integer(Application.mainDocument.getErrorCount());
                fireTableCellUpdated(PcRow,StatsCol);
                data[UnitRow][StatsCol]=new Short(tag.get(XMLTag.DataValue,0));
                fireTableCellUpdated(UnitRow,StatsCol);
                status=true;
                break;
              default :Application.debugError.record("Model Setpoint Comm method setUpdate unknown location "+tag.toString());
            } break;
          default :Application.debugError.record("Model Setpoint Comm method setUpdate unknown operation "+tag.toString());
        } break;
      default:Application.debugError.record("Model Setpoint Comm method setUpdate unknown name "+tag.toString());
    } return status;
  } //======================================================================================


// Mutators and Accessors Interface methods

  // Method isCellEditable (Interface method) indicates that the PC Reset (Boolean) cell is modifiable
  public boolean isCellEditable(int row,int col) {
    if(Application.mainFrame.isPasswordValid() && (col==ResetCol) && (row==PcRow)) return true;
    else return false;
  }

  // Method setValueAt (Interface method) resets the PC error count
  public void setValueAt(Object value,int row,int col) {
    if ( col==ResetCol && row==PcRow) {
      // The count is kept on the PC, so it is cleared at once and the box is left unticked.
      if ( ((Boolean)value).booleanValue() ) Application.mainDocument.clearErrorCount();
      data[PcRow][StatsCol]=new Integer(Application.mainDocument.getErrorCount());
      fireTableCellUpdated(PcRow,StatsCol);
    } else Application.debugError.record("Model Setpoint Comm method setValueAt invalid row or column.");
  } //==========================================================================================================
} // End of Model Setpoint Comm class
