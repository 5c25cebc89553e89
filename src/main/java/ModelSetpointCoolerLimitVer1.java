/*
 * Turns a two-row table of cooler limits (input voltage and reject temperature, each with a
 * minimum and a maximum) into straight-line coefficients against a power range, and turns them
 * back. Incoming tags go to setValueAt(XMLTag): location 16974 sets the power bounds PmMin and
 * PmMax, and location 19533 carries encoded coefficients that are inverted into the displayed
 * limits. An edited limit cell goes through setValueAt(Object, int, int) to setLimits, which fits
 * lines through the end points, encodes them as 16-bit counts and queues one tag on the fifo. The
 * power bounds must arrive before the coefficients, or 0 and 100 are used.
 */
import java.util.Vector;

public class ModelSetpointCoolerLimitVer1 extends ModelView {

  private static final String[] colNames = {"Cooler Limit Coefficients", "Minimum Limit", "Maximum Limit", "Units"};

                              
  /**
   * Default contents until coefficients are read back; the minimum and maximum cells must stay
   * Float objects because the edit path casts them back.
   */
  private static final Object[][] cellData = {
    {"Input Voltage Limit", new Float(20.0F), new Float(24.0F), "  V"},
    {"Cooler Reject Temperature Limit", new Float(65.0F), new Float(85.0F), "  oC"}
  };   
  
  private static final int VinRow = 0; 
  private static final int TrejRow = 1; 
  private static final int MinCol = 1; 
  private static final int MaxCol = 2; 
     
  /**
   * Used both to clamp encoded values and, through strict comparisons, to spot that a clamp
   * happened.
   */
  private static final int ShortMax = Short.MAX_VALUE; 

  /**
   * End points every limit line is fitted through; an edit made before location 16974 arrives is
   * encoded against 0 and 100.
   */
  private float PmMin=0.0F;
  private float PmMax=100.0F;
  
  /**
   * Builds the table model and registers the tags it listens for.
   */
  public ModelSetpointCoolerLimitVer1(){
    super();
    columnNames = colNames;
    data = cellData;
    
    tagUpdate.add(ModelInterface.PowerGetBoundsTag);
    tagUpdate.add(ModelInterface.PowerGetLimitTag);
       
    Application.debugInfo.record("Model Setpoint Cooler Limit Constructed.");
        
  }


  /**
   * Dispatches on tag name, then operation, then location; returns true only for a recognised tag
   * and logs any unknown name, operation or location.
   */
  public boolean setValueAt(XMLTag update) {
   
    boolean status = false;

    switch (update.get(XMLTag.TagName, 0)) {

    case XMLTag.PowerTag:

      switch (update.get(XMLTag.AttrValue, XMLTag.OperAttr)) {

      case XMLTag.GetAttr:

        switch (update.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {

        case 16974:
          // Only the bounds change here and no cell is refreshed, so they affect later conversions
          // alone.
          PmMin = Conversion.round(Conversion.adcToFloatSqrd(update.get(XMLTag.DataValue, 0), 0.0075F), 0);
          PmMax = Conversion.round(Conversion.adcToFloatSqrd(update.get(XMLTag.DataValue, 1), 0.0075F), 0);
          status = true;
          break;

        case 19533:

          // Data positions 0 and 1 hold the temperature gain and constant, and 4 and 5 the voltage
          // ones, matching the order setLimits packs them in.
          float KTrej = adcToFloatGain(update.get(XMLTag.DataValue, 0), -0.0344F);
          float CTrej = adcToFloatConstant(update.get(XMLTag.DataValue, 1), KTrej, -0.0344F, 12.537F);

          // The temperature line falls, so the minimum temperature is where it reaches PmMax;
          // subtracting 273.15 turns kelvin back into the Celsius shown.
          data[TrejRow][MinCol] = new Float(Conversion.round(((PmMax - CTrej) / KTrej) - 273.15F, 1));
          fireTableCellUpdated(TrejRow, MinCol);
          data[TrejRow][MaxCol] = new Float(Conversion.round(((PmMin - CTrej) / KTrej) - 273.15F, 1));
          fireTableCellUpdated(TrejRow, MaxCol);

          float KVin = adcToFloatGain(update.get(XMLTag.DataValue, 4), 0.075F);
          float CVin = adcToFloatConstant(update.get(XMLTag.DataValue, 5), KVin, 0.075F, 0.0F);

          // With gain 25, constant -500 and bounds 0 and 100, this gives 20.0 and 24.0.
          data[VinRow][MinCol] = new Float(Conversion.round((PmMin - CVin) / KVin, 1));
          fireTableCellUpdated(VinRow, MinCol);
          data[VinRow][MaxCol] = new Float(Conversion.round((PmMax - CVin) / KVin, 1));
          fireTableCellUpdated(VinRow, MaxCol);

          status = true;
          break;

        default:
          Application.debugError.record("Model Setpoint Cooler Limit method setUpdate unknown location " + update.toString());
        }
        break;

      // Acknowledged without changing any cell.
      case 21332:

        status = true;

        break;

      default:
        Application.debugError.record("Model Setpoint Cooler Limit method setUpdate unknown operation " + update.toString());
      }

      break;

    default:
      Application.debugError.record("Model Setpoint Cooler Limit method setUpdate unknown name " + update.toString());
    }

    return status;

  }
    

  public boolean isCellEditable(int row, int col) {
    if(Application.mainFrame.isPasswordValid() && ((col == MinCol)||(col == MaxCol)) )
      return true;
    else{
      return false;
    }
  }
    
    
  /**
   * The outgoing tag carries both voltage and temperature coefficients, so all four current limits
   * are read, the edited one is replaced and the full set is sent; value must be a Float. The
   * table is not written here.
   */
  public void setValueAt(Object value, int row, int col) {

    if ((col == MinCol) || (col == MaxCol)) {

      switch (row) {
      case VinRow:
      case TrejRow:

        float Tmin = ((Float)data[TrejRow][MinCol]).floatValue();
        float Tmax = ((Float)data[TrejRow][MaxCol]).floatValue();
        float Vmin = ((Float)data[VinRow][MinCol]).floatValue();
        float Vmax = ((Float)data[VinRow][MaxCol]).floatValue();

        switch (row) {

        case VinRow:

          switch (col) {

            case MinCol:
              Vmin  = ((Float)value).floatValue();
              break;
            case MaxCol:
              Vmax  = ((Float)value).floatValue();
              break;

            default:
          }
          break;

        case TrejRow:

          switch (col) {

            case MinCol:
              Tmin  = ((Float)value).floatValue();
              break;
            case MaxCol:
              Tmax  = ((Float)value).floatValue();
              break;

            default:
          }
          break;

          default:
        }

        setLimits(PmMin, PmMax, Tmin, Tmax, Vmin, Vmax, tagFifo);

        break;

      default:
        Application.debugError.record("Model Cooler Limit - setUpdate unknown row " + row);
      }
    }
    else {
      Application.debugError.record("Model Cooler Limit - setUpdate unknown column " + col);
    }
  }
   
   
  /**
   * Inverse of adcToFloatGain: 25 with gain 0.075 gives 25 / 491.52 * 322122.56 = 16384.
   */
  public static short floatToADCGain(float value, float gain) {
    
    // scale the gain into ADC counts, clamped to the signed 16-bit range

    float conversion = StrictMath.round(value / (gain * 6553.6F) * 322122.56F);

    if (conversion > ShortMax){ 
      conversion = ShortMax;
    }
    if (conversion < -ShortMax){ 
      conversion = -(ShortMax);
    }

    return (short)conversion;
  }
  
  
  
  /**
   * Subtracts the offset term before scaling by 322122.56 / 16384 = 19.6608, so -500 with offset 0
   * gives round(-9830.4) = -9830.
   */
  public static short floatToADCConstant(float value, float Kgain, float gain, float offset) {
    
    // remove the offset term and scale into ADC counts, clamped to the signed 16-bit range

    float conversion = StrictMath.round((value - offset*Kgain/gain) * 322122.56F / 16384.0F);
  
    if (conversion > ShortMax){
      conversion = ShortMax;
    }
    if (conversion < -ShortMax){
      conversion = -(ShortMax);
    }

    return (short)conversion;
  }
  

  
  public static float adcToFloatGain(short value, float gain) {

    return value * (gain * 6553.6F) / 322122.56F;
  }
  
  
  
  /**
   * Adds back the offset term floatToADCConstant removed, which needs the already decoded gain
   * Kgain.
   */
  public static float adcToFloatConstant(short value, float Kgain, float gain, float offset) {

    return (value * 16384.0F / 322122.56F) + offset*Kgain/gain;
  }
  
 
 
  /**
   * Returns true when either fit is out of range; a warning dialog opens for each failing pair and
   * nothing is queued. Both pairs are checked, so one call can open two dialogs.
   */
  public static boolean setLimits(float Pmin, float Pmax, float Tmin, float Tmax, float Vmin, float Vmax, Vector fifo) {
   
    boolean error = false;               //init no error;


    if(Vmin < 0.0F){
      Vmin = 0.0F;
    }
    if(Vmax < Vmin){
      Vmax = Vmin;
    }
      
    // The line passes through (Vmin, Pmin) and (Vmax, Pmax): 20 and 24 with bounds 0 and 100 give
    // gain 25 and constant -500.
    float KVin = (Pmax - Pmin) / (Vmax - Vmin);
    float CVin = Pmax - (KVin * Vmax);

    int kVin = floatToADCGain(KVin, 0.075F);
    int cVin = floatToADCConstant(CVin, KVin, 0.075F, 0.0F);

    // A coefficient that overflowed comes back clamped to exactly plus or minus 32767 and fails
    // these strict tests.
    boolean inVin = (kVin > -ShortMax) && (kVin < ShortMax) && (cVin > -ShortMax) && (cVin < ShortMax);

    if(inVin == false){
      error = true;
      new JDialogWarning("Input Voltage Limit Warning", "The Voltage Limits \n" + 
      "Vmin: " + Vmin + "   Vmax: " + Vmax + "\n" + "are out of range.\n" + "Try expanding the limits.");
    }

    if(Tmax < Tmin){
      Tmax = Tmin;
    }

    // The line runs through (Tmin + 273.15, Pmax) and (Tmax + 273.15, Pmin); 65 and 85 with bounds
    // 0 and 100 give gain -5 and constant 1790.75.
    float KTrej = (Pmin - Pmax) / (Tmax - Tmin);
    float CTrej = ((Pmin * (Tmin + 273.15F)) - (Pmax * (Tmax + 273.15F))) / (Tmin - Tmax);

    int kTrej = floatToADCGain(KTrej, -0.0344F);
    int cTrej = floatToADCConstant(CTrej, KTrej, -0.0344F, 12.537F);

    boolean inTrej = (kTrej > -ShortMax) && (kTrej < ShortMax) && (cTrej > -ShortMax) && (cTrej < ShortMax);

    if(inTrej == false){
      error = true;
      new JDialogWarning("Trej Limit Warning", "The Temperature Limits \n" + 
      "Tmin: " + Tmin + "   Tmax: " + Tmax + "\n" + "are out of range.\n" + "Try expanding the limits.");
    }

    if(error == false){ 
      // Eight values: temperature gain, constant, minimum and maximum, then the same four for
      // voltage.
      short dv[] = {
        floatToADCGain(KTrej, -0.0344F),
        floatToADCConstant(CTrej, KTrej, -0.0344F, 12.537F),
        Conversion.floatToADC((Tmin + 273.15F), -0.0344F, 12.537F),
        Conversion.floatToADC((Tmax + 273.15F), -0.0344F, 12.537F),
        floatToADCGain(KVin, 0.075F),
        floatToADCConstant(CVin, KVin, 0.075F, 0.0F),
        Conversion.floatToADC(Vmin, 0.075F, 0.0F),
        Conversion.floatToADC(Vmax, 0.075F, 0.0F)
      };
          
      XMLTag tag = new XMLTag(XMLTag.PowerTag, ModelInterface.AttOperLoc, ModelInterface.AttSetLimit, dv);
          
      fifo.add(tag);
    }       
       
    return error;    
  }   
   
}
