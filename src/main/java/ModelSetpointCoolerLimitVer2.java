/*
 * Turns a three-row table of cooler limits (input voltage, reject temperature and phase angle,
 * each with a minimum and a maximum) into straight-line coefficients against a power range, and
 * turns them back. Incoming tags go to setValueAt(XMLTag): location 16974 sets the power bounds
 * PmMin and PmMax, 19533 carries the voltage and temperature coefficients and 19534 the phase
 * ones. An edited cell goes through setValueAt(Object, int, int) either to setLimits, which queues
 * voltage and temperature together, or to setPhaseLimits, which queues phase alone. The power
 * bounds must arrive before any coefficients, or 0 and 100 are used.
 */
import java.util.Vector;

public class ModelSetpointCoolerLimitVer2 extends ModelView {

  private static final String[] colNames = {"Cooler Limit Coefficients", "Minimum Limit", "Maximum Limit", "Units"};

                              
  /**
   * Default contents until coefficients are read back; the minimum and maximum cells must stay
   * Float objects because the edit path casts them back.
   */
  private static final Object[][] cellData = {
    {"Input Voltage Limit", new Float(20.0F), new Float(24.0F), "  V"},
    {"Cooler Reject Temperature Limit", new Float(65.0F), new Float(85.0F), "  oC"},
    {"Cooler Phase Limit", new Float(30.0F), new Float(40.0F), "  o"}
  };   
  
  private static final int VinRow = 0; 
  private static final int TrejRow = 1; 
  private static final int PhRow = 2; 
  private static final int MinCol = 1; 
  private static final int MaxCol = 2; 
  
  /**
   * Positions of the phase gain and constant both in the read-back data and in the two-value array
   * setPhaseLimits sends.
   */
  private static final int KPhPos = 0; 
  private static final int CPhPos = 1; 
     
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
  public ModelSetpointCoolerLimitVer2(){
    super();
    columnNames = colNames;
    data = cellData;
    
    tagUpdate.add(ModelInterface.PowerGetBoundsTag);
    tagUpdate.add(ModelInterface.PowerGetLimitTag);
    tagUpdate.add(ModelInterface.PowerGetPhaseLimitTag);
       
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

        case 19534:

          // Gains 2.5 and 1.0 must match those setPhaseLimits encodes with, or read-back angles drift
          // from what was sent.
          float KPh = adcToFloatGain(update.get(XMLTag.DataValue, KPhPos), 2.5F);
          float CPh = adcToFloatConstant(update.get(XMLTag.DataValue, CPhPos), KPh, 1.0F, 0.0F);

          // Power is a line in the tangent of the angle; atan inverts it and 360 / (2 pi) turns
          // radians into degrees. For a falling line, PmMax gives the smaller angle: gain -382.05
          // and constant 320.57 with bounds 0 and 100 give back 30 and 40.
          float aMin = 360.0F * (float)(StrictMath.atan((PmMax - CPh)/KPh) / (2.0 * Math.PI));
          float aMax = 360.0F * (float)(StrictMath.atan((PmMin - CPh)/KPh) / (2.0 * Math.PI));

          // Angles are shown rounded to whole degrees.
          data[PhRow][MinCol] = new Float(Conversion.round(aMin, 0));
          fireTableCellUpdated(PhRow, MinCol);
          data[PhRow][MaxCol] = new Float(Conversion.round(aMax, 0));
          fireTableCellUpdated(PhRow, MaxCol);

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
    

  /**
   * Only the minimum and maximum columns are editable, and only while the main frame reports a
   * valid password.
   */
  public boolean isCellEditable(int row, int col) {
    if(Application.mainFrame.isPasswordValid() && ((col == MinCol)||(col == MaxCol)) )
      return true;
    else{
      return false;
    }
  }
    
    
  /**
   * Voltage and temperature share one outgoing tag, so all four of their limits are read, the
   * edited one is replaced and the full set is sent; phase has its own tag and needs only its two
   * cells. value must be a Float, and the table is not written here.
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


      case PhRow:
     
        float angMin = ((Float)data[PhRow][MinCol]).floatValue();
        float angMax = ((Float)data[PhRow][MaxCol]).floatValue();

        float angVal  = ((Float)value).floatValue();
        switch (col) {

          case MinCol:
            angMin = angVal;
            break;
          case MaxCol:
            angMax = angVal;
            break;
            
          default:
        }
                        
        setPhaseLimits(PmMin, PmMax, angMin, angMax, tagFifo);
 
        break;

            
      default:
        Application.debugError.record("Model Power Limit - setUpdate unknown row " + row);
      }

        
    }
    else {
      Application.debugError.record("Model Power Limit - setUpdate unknown column " + col);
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
   
  

  /**
   * Fits power as KPh times tan(angle) plus CPh, so angMin maps to Pmax and angMax to Pmin. It
   * returns true and opens a warning dialog when either encoded value hits the clamp; otherwise it
   * queues one tag holding the gain and the constant.
   */
  public static boolean setPhaseLimits(float Pmin, float Pmax, float angMin, float angMax, Vector fifo) {
   
    boolean error = false;                       

    // Holding angles to 1 through 89 degrees keeps each tangent finite and positive.
    if(angMin < 1.0F){
      angMin = 1.0F;
    }
    if(angMax > 89.0F){
      angMax = 89.0F;
    }
    if(angMax < angMin){
      angMax = angMin;
    }

    float tanMin = (float)StrictMath.tan((2.0 * Math.PI * angMin) / 360.0);
    float tanMax = (float)StrictMath.tan((2.0 * Math.PI * angMax) / 360.0);
      
    // For 30 and 40 degrees with bounds 0 and 100, tangents 0.5774 and 0.8391 give gain about
    // -382.05 and constant about 320.57.
    float KPh = (Pmax - Pmin) / (tanMin - tanMax);
    float CPh = (Pmax/tanMin - Pmin/tanMax) / (1.0F/tanMin - 1.0F/tanMax);

    // Gain 2.5 makes the divisor 16384, so the gain encodes as -382.05 times 19.6608, about -7511;
    // the constant's offset is 0, so its gain argument has no effect.
    short kph = floatToADCGain(KPh, 2.5F);
    short cph = floatToADCConstant(CPh, KPh, 1.0F, 0.0F);
    
    if((kph > -ShortMax) && (kph < ShortMax) && (cph > -ShortMax) && (cph < ShortMax)){
      short dw[] = {kph, cph};
      XMLTag tag = new XMLTag(XMLTag.PowerTag, ModelInterface.AttOperLoc, ModelInterface.AttSetPhaseLimit, dw);
      fifo.add(tag);
    }
    else {
      new JDialogWarning("Phase Angle Warning", "The Phase Angle Limits \n" + 
      " Omin: " + angMin + "   Omax: " + angMax + "\n" + 
      " Omin: " + tanMin + "   Omax: " + tanMax + "\n" + "are out"
        + " of range.\n" + "Try expanding the limits.");
      error = true;
    } 
 
    return error;    
  }    
   
}
