/**
 * Model Setpoint Temperature Coefficient
 * Implements the Model for the Setpoint GUI.
 */
public class ModelSetpointTemperatureCoef extends ModelView {
// Private Data declarations
  // Table Master Model declarations
  private static final String[] colNames={"Temperature Loop Coefficient","Coefficient","Shift"};// Column Header Names
  /**
   * Coefficients and shifts are held as Short. Zeros are shown until a coefficient tag arrives.
   */
  private static final Object[][] cellData = {  // Cell Data
    { "Input Upper",  new Short((short)0),  new Short((short)0) }, // Row 0 Input Upper
    { "Input Lower", new Short((short)0),  new Short((short)0) } // Row 1 Input Lower
  };
  private static final int KxuRow=0; // Input Upper
  private static final int KxlRow=1; // Input Lower
  private static final int CoefCol=1; // Coefficient value
  private static final int ShiftCol=2; // Shift value

  public ModelSetpointTemperatureCoef() {
  // Initialization of data Tables is done through updates only
    columnNames = colNames;
    data = cellData;
    tagUpdate.add(ModelInterface.TmprGetCoeffTag);
    Application.debugInfo.record("Model Setpoint Temperature Coefficient Constructed.");
  }


// Tag map methods

  //===============================================================================================
  public boolean setValueAt (final XMLTag tag) {
    boolean status=false;
    if (tag.get(XMLTag.TagName,0)==XMLTag.TmptTag) {
      switch (tag.get(XMLTag.AttrValue,XMLTag.OperAttr)) {
        case 21332:status=true;break;
        case XMLTag.GetAttr:
          switch(tag.get(XMLTag.AttrValue,XMLTag.LocaAttr)) {
            case 17222:
              // Tag positions 0 to 3 are upper coefficient, upper shift, lower coefficient and
              // lower shift. setValueAt(Object,int,int) sends them in the same order.
              data[KxuRow][CoefCol]=new Short(tag.get(XMLTag.DataValue,0));
              fireTableCellUpdated(KxuRow,CoefCol);
              data[KxuRow][ShiftCol]=new Short(tag.get(XMLTag.DataValue,1));
              fireTableCellUpdated(KxuRow,ShiftCol);
              data[KxlRow][CoefCol]=new Short(tag.get(XMLTag.DataValue,2));
              fireTableCellUpdated(KxlRow,CoefCol);
              data[KxlRow][ShiftCol]=new Short(tag.get(XMLTag.DataValue,3));
              fireTableCellUpdated(KxlRow,ShiftCol);
              status=true;
              break;
            default :Application.debugError.record("Model Setpoint Temperature Coefficient method setUpdate unknown location "+tag.toString());
          } break;
        default :Application.debugError.record("Model Setpoint Temperature Coefficient method setUpdate unknown operation "+tag.toString());
      }
    }
    else Application.debugError.record("Model Setpoint Temperature Coefficient method setUpdate unknown name "+tag.toString());
    return status;
  } //======================================================================================

// Mutators and Accessors Interface methods

  // Method isCellEditable (Interface method) indicates that the Coefficient and Shift columns are modifiable
  public boolean isCellEditable(int row,int col) {
    if(Application.mainFrame.isPasswordValid() && (col>=CoefCol && col<=ShiftCol)) return true;
    else return false;
  } //==========================================================================================================

  // Method setValueAt (Overrides Interface method) changes any cell value
  public void setValueAt(Object value,int row,int col) {
    if((col>=CoefCol && col<=ShiftCol) && (row>=KxuRow && row<=KxlRow)) {
      // The command carries all four values, so the unedited ones are resent from the current
      // cells. The table itself changes only when a coefficient tag is received.
      short[] dv={(Short)data[KxuRow][CoefCol],(Short)data[KxuRow][ShiftCol],
                  (Short)data[KxlRow][CoefCol],(Short)data[KxlRow][ShiftCol] };
      // The position is 2*row+(col-1). Example: row 1 (Input Lower), column 2 (Shift) gives
      // position 3. value must be a Short, or the cast throws ClassCastException.
      dv[2*(row-KxuRow)+(col-CoefCol)]=(Short)(value);
      XMLTag tag= new XMLTag(XMLTag.TmptTag, ModelInterface.AttOperLoc, ModelInterface.AttSetCoeff,dv);
      tagFifo.add(tag);
    } else Application.debugError.record(
      "Model Setpoint Cooler Temperature method setValueAt invalid column: "+col+" or row: "+row);
  } //==========================================================================================================

} // End of Model Setpoint Temperature Coefficient class
