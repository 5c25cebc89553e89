/**
 * Model Setpoint Temperature Bounds
 * Implements the Model for the Setpoint GUI.
 */
public class ModelSetpointTemperatureBnds extends ModelView {
// Private Data declarations
  // Table Master Model declarations
  private static final String[] colNames={ // Column Header Names
    "Temperature Bound Data","Minimum Limit","Maximum Limit","Units"};
  /**
   * These limits are shown until a bounds tag overwrites them.
   */
  private static final Object[][] cellData = {  // Cell Data
      {"Cold Stage narrow range temperature",  new Float(75.0f), new Float(81.0f), "  K"},
      {"Cold Stage wide range temperature", new Float(70.0f), new Float(360.0f), "  K"},
      {"Cooler Rejection temperature", new Float(0.0f), new Float(85.0f),  "  oC"},
      {"Ambient temperature", new Float(0.0f), new Float(85.0f), "  oC"},
      {"Temperature Loop Error", new Float(0.0f), new Float(0.0f), "  K"}
  };
  /**
   * The tag holds ten limit values, two per row for the five rows.
   */
  private static final int SizeData=10; //Number of arrays of data
  private static final int SizeRow=4;
  private static final int TcsnRow=0; // Cold Stage narrow temperature
  private static final int TcswRow=1; // Cold Stage wide temperature
  private static final int TrejRow=2; // Cooler Rejection temperature
  private static final int TambRow=3; // Ambient temperature
  private static final int TerrRow=4; // Temperature Loop Error
  private static final int MinCol=1;  // Minimum limit
  private static final int MaxCol=2;  // Maximum limit

  public ModelSetpointTemperatureBnds() {
  // Initialization of data Tables is done through updates only
    columnNames = colNames;
    data = cellData;
    tagUpdate.add(ModelInterface.TmprGetBoundsTag);
    Application.debugInfo.record("Model Setpoint Temperature Bounds Constructed");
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
            case 16974:
              int r; // Row index
              int c; // Column index
              for(int i=0; i<SizeData; i++) {
                // Position i maps to row i/2 and column MinCol+i%2. Example: i=5 gives row 2
                // (TrejRow), column 2 (MaxCol).
                r=i/2; // Divide by 2 for two columns
                c=ModelSetpointTemperatureBnds.MinCol+(i%2);  // Columns: 1=min, 2=max
                // Each row's coefficient pair must match the pair passed to floatToADC in
                // setValueAt(Object,int,int), or edited limits would not convert back to the same
                // value. Results are rounded to one decimal.
                switch(r) {
                  case TcsnRow://Cold Stage narrow range temperature
                    data[r][c]=new Float(Conversion.round(Conversion.adcToFloat(
                        tag.get(XMLTag.DataValue,i),-0.46f,38.38f),1)); break;
                  case TcswRow: // Cold Stage wide range temperature
                    data[r][c]=new Float(Conversion.round(Conversion.adcToFloat(
                        tag.get(XMLTag.DataValue,i),-0.01559f,5.814f),1)); break;
                  case TrejRow: // Cooler Rejection temperature
                    // Rejection and ambient limits are shown in degrees Celsius. 273.15 is
                    // subtracted here and added back before converting to ADC.
                    data[r][c]=new Float(Conversion.round(Conversion.adcToFloat(
                        tag.get(XMLTag.DataValue,i),-0.0344f,12.537f)-273.15f,1)); break;
                  case TambRow: // Ambient temperature
                    data[r][c]=new Float(Conversion.round(Conversion.adcToFloat(
                        tag.get(XMLTag.DataValue,i),0.01f,0.0f)-273.15f,1)); break;
                  case TerrRow: // Temperature Loop Error
                    data[r][c]=new Float(Conversion.round(Conversion.adcToFloat(
                        tag.get(XMLTag.DataValue,i),0.46f,0.0f),1)); break;
                } fireTableCellUpdated(r,c);
              } status=true;
              break;
            default :Application.debugError.record("Model Setpoint Temperature Bounds method setUpdate unknown location "+tag.toString());
          } break;
        default :Application.debugError.record("Model Setpoint Temperature Bounds method setUpdate unknown operation "+tag.toString());
      }
    }
    else Application.debugError.record("Model Setpoint Temperature Bounds method setUpdate unknown name "+tag.toString());
    return status;
  } //======================================================================================

// Mutators and Accessors Interface methods

  // Method isCellEditable (Interface method) indicates that the Minimum or Maximum columns are modifiable
  public boolean isCellEditable(int row,int col) {
    // The Min and Max of any row are editable while the password is valid.
    if(Application.mainFrame.isPasswordValid() && ((col==MinCol)||(col==MaxCol))) return true;
    else return false;
  }

  // Method setValueAt (Interface method) changes any cell value
  public void setValueAt(Object value,int row,int col) {
    // The bounds command carries all ten limits, so the current cells are re-encoded and only the
    // edited one is replaced. No cell is written here; the table changes only when a bounds tag is
    // received.
    if((col==MinCol || col==MaxCol) && (row>=0) && (row<=TerrRow)) {
      short[] dv={Conversion.floatToADC((Float)data[TcsnRow][MinCol],-0.46f,38.38f),
                  Conversion.floatToADC((Float)data[TcsnRow][MaxCol],-0.46f,38.38f),
                  Conversion.floatToADC((Float)data[TcswRow][MinCol],-0.01559f,5.814f),
                  Conversion.floatToADC((Float)data[TcswRow][MaxCol],-0.01559f,5.814f),
                  Conversion.floatToADC((Float)data[TrejRow][MinCol]+273.15f,-0.0344f,12.537f),
                  Conversion.floatToADC((Float)data[TrejRow][MaxCol]+273.15f,-0.0344f,12.537f),
                  Conversion.floatToADC((Float)data[TambRow][MinCol]+273.15f,0.01f,0.0f),
                  Conversion.floatToADC((Float)data[TambRow][MaxCol]+273.15f,0.01f,0.0f),
                  Conversion.floatToADC((Float)data[TerrRow][MinCol],0.46f,0.0f),
                  Conversion.floatToADC((Float)data[TerrRow][MaxCol],0.46f,0.0f)
      };
      switch (row) {
        // The position in dv is row*2+(col-1). Example: row 2, column 2 gives position 5, the same
        // layout read in setValueAt(XMLTag).
        case TcsnRow:dv[row*2+(col-1)]=Conversion.floatToADC((Float)value,-0.46f,38.38f); break;
        case TcswRow:dv[row*2+(col-1)]=Conversion.floatToADC((Float)value,-0.01559f,5.814f); break;
        case TrejRow:dv[row*2+(col-1)]=Conversion.floatToADC((Float)value+273.15f,-0.0344f,12.537f); break;
        case TambRow:dv[row*2+(col-1)]=Conversion.floatToADC((Float)value+273.15f,0.01f,0.0f); break;
        case TerrRow:
          // The loop error is sent as a symmetric magnitude: the minimum is never positive and the
          // maximum never negative, whatever sign was typed. Example: entering 0.5 or -0.5 as the
          // minimum both send -floatToADC(0.5).
          short x=Conversion.floatToADC(StrictMath.abs(((Float)value).floatValue()),0.46f,0.0f);
          if(col==MinCol)
            dv[row*2+(col-1)]=(short)(-x);
          else dv[row*2+(col-1)]=x;
          break;
      }
      // Only the loop error may be negative
      if((row!=TerrRow)&&(dv[row*2+(col-1)]<0)) 
        dv[row*2+(col-1)]=0;
      XMLTag tag= new XMLTag(XMLTag.TmptTag, ModelInterface.AttOperLoc, ModelInterface.AttSetBounds,dv);
      tagFifo.add(tag);
    } else Application.debugError.record("Model Setpoint Temperature Bounds method setUpdate unknown row "+row);
  } //==========================================================================================================

} // End of Model Temperature Bounds class
