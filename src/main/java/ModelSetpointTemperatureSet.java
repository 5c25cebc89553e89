/**
 * Model Setpoint Temperature Setpoint
 * Implements the Model for the Setpoint GUI.
 */
public class ModelSetpointTemperatureSet extends ModelView {
// Private Data declarations
  // Table Master Model declarations
  private static final String[] colNames={// Column Header Names
    "Temperature Setpoint","Measure","Setpoint","Units","Inc","Dec","By"};
  /**
   * Static table shared by every instance; since the constructor points data at this same array,
   * writes through data change it for all instances.
   */
  private static final Object[][] cellData = {  // Cell Data
      {"Cold Stage temperature",  new Float(78.0f), new Float(78.0f), "  K",  new Boolean(false), new Boolean(false), new Float(0.0f)}
  };

  private static final int TcsnMesRow=0;// Cold Stage Temperature Measure
  private static final int MeasCol=1; // Measurement
  private static final int SetPntCol=2; // Setpoint
  private static final int IncCol=4;  // Increment
  private static final int DecCol=5;  // Decrement
  private static final int ByCol=6;   // Increment by value
  /**
   * Step used by the Inc and Dec cells; the By column only shows it, because isCellEditable never
   * allows that column to be edited.
   */
  private float Tinc=0.1f;
  /**
   * Both the setpoint and the measurement replies carry their value at this position of the tag
   * data.
   */
  private static final int TsetPos=0; // ADC position in setpoint array

  public ModelSetpointTemperatureSet() {
  // Initialization of data Tables is done through updates only
    columnNames = colNames;
    data = cellData;
    // Writes into the shared static array, so each new instance resets the By cell to the current
    // Tinc.
    data[TcsnMesRow][ByCol] = new Float(Tinc); // Initial value of update increments
    // Two update tags are registered; their replies come back through the GetAttr branch below and
    // are told apart by location.
    tagUpdate.add(ModelInterface.TmprGetSetPtTag);
    tagUpdate.add(ModelInterface.TmprGetMeasTag);
    Application.debugInfo.record("Model Setpoint Temperature Setpoints Constructed.");
  }

// Tag map methods

  //===============================================================================================
  public boolean setValueAt (final XMLTag tag) {
    boolean status=false;
    switch (tag.get(XMLTag.TagName,0)) {
      case XMLTag.TmptTag:
        switch (tag.get(XMLTag.AttrValue,XMLTag.OperAttr)) {
          // A reply with this operation and location clears both Inc and Dec, so a ticked box
          // snaps back once the device answers.
          case 21332:
            switch(tag.get(XMLTag.AttrValue,XMLTag.LocaAttr)) {
              case 21328:
                data[TcsnMesRow][IncCol]=new Boolean(false);
                fireTableCellUpdated(TcsnMesRow,IncCol);
                data[TcsnMesRow][DecCol]=new Boolean(false);
                fireTableCellUpdated(TcsnMesRow,DecCol);
                status=true;
                break;
              default :Application.debugError.record("Model Setpoint Temperature Setpoints method setUpdate unknown location "+tag.toString());
            } break;
          case XMLTag.GetAttr:
            switch(tag.get(XMLTag.AttrValue,XMLTag.LocaAttr)) {
              case 21328:
                // The raw reading is converted with the same coefficients that setValueAt passes
                // to floatToADC, then rounded to one decimal, so a value sent out reads back on
                // the same scale.
                data[TcsnMesRow][SetPntCol] =
                new Float(Conversion.round(Conversion.adcToFloat(tag.get(XMLTag.DataValue,TsetPos),
                -0.46f,38.38f),1)); // Cold Stage Setpoint
                fireTableCellUpdated(TcsnMesRow,SetPntCol);
                status=true;
                break;
              // Same position and coefficients as the setpoint, but the result fills the Measure
              // column.
              case 19795:
                data[TcsnMesRow][MeasCol] =
                  new Float(Conversion.round(Conversion.adcToFloat(tag.get(XMLTag.DataValue,TsetPos),
                  -0.46f,38.38f),1)); // Cold Stage Measurement
                fireTableCellUpdated(TcsnMesRow,MeasCol);
                status=true;
                break;
              default :Application.debugError.record("Model Setpoint Temperature Setpoints method setUpdate unknown location "+tag.toString());
            } break;
          default :Application.debugError.record("Model Setpoint Temperature Setpoints method setUpdate unknown operation "+tag.toString());
        } break;
      default:Application.debugError.record("Model Setpoint Temperature Setpoints method setUpdate unknown name "+tag.toString());
    } return status;
  } //======================================================================================

// Mutators and Accessors Interface methods

  // Method isCellEditable (Interface method) indicates that the Setpoint (Float), Inc and Dec (Boolean) columns are modifiable
  public boolean isCellEditable(int row,int col) {
    // Inc and Dec are the adjacent columns 4 and 5, so the range test covers exactly those two;
    // Measure, Units and By stay read-only.
    if(Application.mainFrame.isPasswordValid() && ((col==SetPntCol) || (col>=IncCol && col<=DecCol))) return true;
    else return false;
  } //==============================================================================

  /**
   * No cell is written here; the Setpoint shown changes only when the device reply arrives. For
   * example, with Setpoint 78.0 and Tinc 0.1, ticking Inc sends the ADC value for 78.1.
   */
  public void setValueAt(Object value,int row,int col) {
    if (row==TcsnMesRow) {
      short[] dv={0};
      switch (col) {
        case SetPntCol:dv[0]=Conversion.floatToADC((Float)value,-0.46f,38.38f);break;
        case IncCol:dv[0]=Conversion.floatToADC((Float)data[row][SetPntCol]+Tinc,-0.46f,38.38f);break;
        case DecCol:dv[0]=Conversion.floatToADC((Float)data[row][SetPntCol]-Tinc,-0.46f,38.38f);break;
        default:Application.debugError.record("Model Setpoint Cooler Setpoints method setValueAt invalid column.");
      }
      // The single-value tag is queued on tagFifo, on top of anything already waiting there.
      tagFifo.add(new XMLTag(XMLTag.TmptTag, ModelInterface.AttOperLoc, ModelInterface.AttSetSetpt,dv));
    } else Application.debugError.record("Model Setpoint Temperature Setpoints method setValueAt invalid row.");
  } //==========================================================================================================

} // End of Model Temperature Setpoints
