//***************************************************************************
//*ModelStatusMeasureVer1--Object for cooler status measurements.           *
//***************************************************************************
public class ModelStatusMeasureVer1 extends ModelView {
   
   // Constants used to set up particular instance of this class.
   private static final String[] colNames = { 
      "Measurement Type",
      "Measurement", 
      "Units"
   };   
   /**
    * Row indexes below must match this order. The static array is shared by every instance.
    */
   private static final Object[][] cellData = {  
      { 
         "Cold Stage narrow range temperature",
         new Float(0),
         "  K"
      },
      { 
         "Cold Stage wide range temperature",
         new Float(0),
         "  K"
      },
      { 
         "Cooler Rejection temperature",
         new Float(0),
         "  C"
      },
      { 
         "Ambient temperature",
         new Float(0),
         "  C"
      },
      { 
         "Input Voltage",
         new Float(0),
         "  Vdc"
      },
      { 
         "Cooler Power",
         new Float(0),
         "  W"
      },
      { 
         "Cooler Power Error",
         new Float(0),
         "  W"
      },
      { 
         "Cooler Voltage Real",
         new Float(0),
         "  Vrms"
      },
      { 
         "Cooler Current Real",
         new Float(0),
         "  Arms"
      },
      { 
         "Cooler Current Phase",
         new Float(0),
         "  o"
      },
      { 
         "Cooler Impedance",
         new Float(0),
         "  ohm"
      },
      { 
         "Cooler Current RMS",
         new Float(0),
         "  Arms"
      },
      { 
         "PWM Drive",
         new Float(0),
         "  %"
      },
      { 
         "PWM Frequency",
         new Float(0),
         "  Hz"
      },
      { 
         "Internal LNA Current",
         new Float(0),
         "  mA"
      },
      { 
         "External LNA Current",
         new Float(0),
         "  mA"
      }
   };
   
   // Number of temperature rows.
   private static final int TmprSzeRow = 4;
   
   // Row definitions.
   private static final int TmprSrtRow = 0; // Temperature Start Row.
   /**
    * Temperature rows 0 to 3 double as data word indexes in the temperature reply, so their order
    * must follow the reply.
    */
   private static final int TcsnMesRow = 0; // Meas Cold Stage Narrow Range Temperature.
   private static final int TcswMesRow = 1; // Meas Cold Stage Wide Range Temperature.
   private static final int TrejMesRow = 2; // Meas Rejection Temperature.
   private static final int TambMesRow = 3; // Meas Ambient Temperature.
   private static final int VinMesRow = 4; // Meas Input Voltage.
   private static final int PmMesRow = 5; // Measured cooler power.
   private static final int PmErrRow = 6; // Cooler power error signal.
   private static final int VmrmsRow = 7; // Cooler voltage real rms value.
   private static final int ImrmsRow = 8; // Cooler current real rms value.
   private static final int ImphaseRow = 9; // Cooler current phase.
   private static final int ZmMesRow = 10; // Cooler impedance.
   private static final int ImallRow = 11; // Cooler current rms value.
   private static final int GpwmMesRow = 12; // PWM drive gain.
   private static final int FpwmMesRow = 13; // PWM Drive Frequency.
   private static final int IlnaMesRow = 14; // LNA Current.
   private static final int ElnaMesRow = 15; // External Current.
   private static final int MeasCol = 1; // Measurement Column.
   
   // Tap location definitions.
   private static final int PmPos = 0; // True RMS power measurement.
   /**
    * Tap positions are data word indexes within the power measurement reply.
    */
   private static final int VmPos = 1; // Voltage rms.
   private static final int ImPos = 2; // Current real rms.
   private static final int VinPos = 3; // Input voltage.
   private static final int PgPos = 4; // Power stage gain.
   private static final int IrPos = 5; // Current real.
   private static final int IiPos = 6; // Current imaginary rms.
   private static final int VrPos = 7; // Voltage rms.
   private static final int PsPos = 8; // Power stage.
   private static final int KgPos = 9; // Gmeasures Values.
      
   // Measurement conversion factors.
   private float Fdsp; // Dsp update frequency.
  
   /**
    * Ki and Ci are replaced by the 17228 calibration reply. They scale and offset both current
    * components below.
    */
   private float Ki;
   private float Ci;
   private float Kv;
   private float Cv;
   
//***************************************************************************
//*ModelStatusMeasureVer1-- Create new object.                              *
//*   Queue the setpoint and calibration reads and register the measurement *
//* update tags.                                                            *
//***************************************************************************
   public ModelStatusMeasureVer1() {
    
      super();
      // This default equals 65536 * 450, the value the 21328 update yields when word 2 is 450.
      Fdsp = 29491200F;
      Ki = 1.0F;
      Ci = 0.0F;
      Kv = 1.0F;
      Cv = 0.0F;
      
      columnNames = colNames;
      data = cellData;
     
      // One-time reads. Until the 21328 and 17228 replies arrive, the defaults above are used.
      tagFifo.add(ModelInterface.PWMGetSetPtTag);
      tagFifo.add(ModelInterface.PowerGetCalibrTag);
      // Replies to these tags are dispatched by name value in setValueAt.
      tagUpdate.add(ModelInterface.PowerGetMeasTag);
      tagUpdate.add(ModelInterface.TmprGetMeasTag);
      tagUpdate.add(ModelInterface.PWMGetMeasTag);
      tagUpdate.add(ModelInterface.RelayGetMeasTag);
      
      Application.debugInfo.record("Model Status Measure Constructed");
   }
   
//***************************************************************************
//*setValueAt-- Update measurement values from hardware.                    *
//***************************************************************************
   public boolean setValueAt(XMLTag tag) {
   
      // True when a recognised update was applied. The configuration and calibration branches only
      // change fields and fire no cell events.
      boolean status = false;
      float Vin; // Input Voltage.
      float current; // True RMS Current.
      float ireal; // Cooler phase real rms.
      float imag; // Cooler phase imaginary rms.
      float phase; // Cooler Phase Caclulation.
      float Kgain; // Cooler Gain.
      float Pm; // True RMS Power Measurement.
      float Ps; // RMS Product Measurement.
      float voltage; // True RMS Voltage.
   
         // Retrieve the name attribute from the tag.
      switch (tag.get(XMLTag.TagName, 0)) {
      
         // PWM tags.
      case XMLTag.PWMTag:
     
             // Retrieve the operation.
         switch (tag.get(XMLTag.AttrValue, XMLTag.OperAttr)) {
         
         // Perform the update operation for the location.
         case XMLTag.GetAttr:
         
            // Determine the update location and store the data in the
            // appropriate member data array.
            switch (tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
               
               // PWM frequency measurement update.
            case 19795:
               // The period conversion depends on Fdsp, so readings taken before the configuration
               // update use the default.
               data[FpwmMesRow][MeasCol] = new Float(Conversion.round(
                  Conversion.adcToPeriod(tag.get(XMLTag.DataValue, 1), Fdsp), 2));
               fireTableCellUpdated(FpwmMesRow, MeasCol);    
               status = true;
               break;
               
               // System configuration data update.
            case 21328:
               // The float cast makes this a float multiply, so large words cannot overflow int.
               // For example, 450 gives 29491200.
               Fdsp =  (float) 65536 * tag.get(XMLTag.DataValue, 2);
               status = true;
               break;
               
            default:
               Application.debugError.record(
                  "Model Status Measure method setUpdate unknown location " + 
                  tag.toString());
               break;
            }  
            break;
            
         default:
            Application.debugError.record(
               "Model Status Measure method setUpdate unknown operation " + 
               tag.toString());
            break;
         }
         
         break;
         
         // Temperature tags.
      case XMLTag.TmptTag:
     
             // Retrieve the operation.
         switch (tag.get(XMLTag.AttrValue, XMLTag.OperAttr)) {
         
         // Perform the update operation for the location.
         case XMLTag.GetAttr:
         
            // Determine the update location and store the data in the
            // appropriate member data array.
            switch (tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
            
               // Temperature measurement data update.
            case 19795:
               data[TcsnMesRow][MeasCol] = new Float(Conversion.round(
                  Conversion.adcToFloat(tag.get(XMLTag.DataValue, TcsnMesRow), (float) -0.46, (float) 38.38), 2));
               fireTableCellUpdated(TcsnMesRow, MeasCol);    
                  
               data[TcswMesRow][MeasCol] = new Float(Conversion.round(
                  Conversion.adcToFloat(tag.get(XMLTag.DataValue, TcswMesRow), (float) -.01559, (float) 5.814), 1));
               fireTableCellUpdated(TcswMesRow, MeasCol);    
                  
               // Rejection and ambient subtract 273.15 to show Celsius, matching their units
               // column. The cold stage rows stay in kelvin.
               data[TrejMesRow][MeasCol] = new Float(Conversion.round(
                  Conversion.adcToFloat(tag.get(XMLTag.DataValue, TrejMesRow), (float) -0.0344, (float) 12.537)-(float) 273.15, 1));
               fireTableCellUpdated(TrejMesRow, MeasCol);    
                  
               data[TambMesRow][MeasCol] = new Float(Conversion.round(
                  Conversion.adcToFloat(tag.get(XMLTag.DataValue, TambMesRow), (float) .01, 0)-(float) 273.15, 1));
               fireTableCellUpdated(TambMesRow, MeasCol);    
                  
               status = true;
               break;
                  
            default:
               Application.debugError.record(
                  "Model Status Measure method setUpdate unknown location " + 
                  tag.toString());
               break;
            }  
            break;
            
         default:
            Application.debugError.record(
               "Model Status Measure method setUpdate unknown operation " + 
               tag.toString());
            break;
         }
         
         break;
     
         // Power tags.
      case XMLTag.PowerTag:
        
             // Retrieve the operation.
         switch (tag.get(XMLTag.AttrValue, XMLTag.OperAttr)) {
         
         // Perform the update operation for the location.
         case XMLTag.GetAttr:
         
            // Determine the update location and store the data in the
            // appropriate member data array.
            switch (tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
            
               // Current and voltage calibration update.
            case 17228:
               // Gain is the word over 16384. For example, 16384 gives 1.0 and 8192 gives 0.5.
               Ki = tag.get(XMLTag.DataValue, 0) / 16384.0F;
               Ci = Conversion.adcToFloat(tag.get(XMLTag.DataValue, 1), (float) .1, 0);
               Kv = tag.get(XMLTag.DataValue, 2) / 16384.0F;
               Cv = Conversion.adcToFloat(tag.get(XMLTag.DataValue, 3), (float) .075, 0);
               status = true;
               break;
                  
               // Power measurement data update.
            case 19795:
               Pm =  Conversion.adcToFloatSqrd(tag.get(XMLTag.DataValue, PmPos),(float).0075);
               data[PmMesRow][MeasCol] = new Float(Conversion.round(Pm, 1));
               fireTableCellUpdated(PmMesRow, MeasCol);  
                  
               Ps =  Conversion.adcToFloatSqrd(tag.get(XMLTag.DataValue, PsPos),(float).0075);
               // The error shown is Ps minus Pm, using the unrounded Pm.
               data[PmErrRow][MeasCol] = 
                  new Float(Conversion.round(Ps - Pm, 2));
               fireTableCellUpdated(PmErrRow, MeasCol);  
                  
               // The rounded voltage and current also feed the impedance below.
               voltage  = Conversion.round(Conversion.adcToFloat(
                        tag.get(XMLTag.DataValue, VmPos),(float).075, 0),1);
               data[VmrmsRow][MeasCol] = 
                  new Float(Conversion.round(voltage, 1));    
               fireTableCellUpdated(VmrmsRow, MeasCol);    
                  
               current = Conversion.round(Conversion.adcToFloat(
                        tag.get(XMLTag.DataValue, ImPos),(float) .1, 0),2);
               data[ImrmsRow][MeasCol] =  
                  new Float(Conversion.round(current, 2));
               fireTableCellUpdated(ImrmsRow, MeasCol); 
                  
               // Both components are clamped at 0, which keeps the sqrt argument non-negative and
               // the phase between 0 and 90 degrees.
               ireal = 
                  Ki * Conversion.adcToFloat(tag.get(XMLTag.DataValue, IrPos),(float) .1, 0) + Ci;
               if (ireal < 0) 
                  ireal = 0;
                     
               imag =
                  Ki * Conversion.adcToFloat(tag.get(XMLTag.DataValue, IiPos),(float) .1, 0) + Ci;
               if (imag < 0)  
                  imag = 0;
                     
               // RMS of the two components. For example, 3 and 4 give sqrt(25/2) = 3.54.
               data[ImallRow][MeasCol] = new Float(Conversion.round((float)    
                     StrictMath.sqrt(((double) (ireal * ireal) + imag * imag) / 2), 2));
               fireTableCellUpdated(ImallRow, MeasCol);
                  
               // Avoids dividing by zero. With imag non-negative, this is the limit of the atan
               // branch.
               if (ireal == 0) {
                  phase = (float) 90.0;
               }
               else {
                  // Radians to degrees. For example, equal components give 45.0.
                  phase = (float) (360.0 *  
                        StrictMath.atan(imag / ireal) / (2 * Math.PI));     
               }
                     
               data[ImphaseRow][MeasCol] = new Float(Conversion.round(phase, 1)); 
               fireTableCellUpdated(ImphaseRow, MeasCol); 
                     
               // The word over 32768 is shown as a percent. For example, 16384 gives 50.0.
               Kgain = tag.get(XMLTag.DataValue, PgPos) / 32768.0F; 
               data[GpwmMesRow][MeasCol] = 
                  new Float(Conversion.round(100*Kgain, 1));
               fireTableCellUpdated(GpwmMesRow, MeasCol);  
                  
               Vin =  Conversion.adcToFloat(tag.get(XMLTag.DataValue, VinPos),(float).075, 0);
               data[VinMesRow][MeasCol] = 
                  new Float(Conversion.round(Vin, 1));
               fireTableCellUpdated(VinMesRow, MeasCol);    
                  
                  // Impedance is not valid if measured current is zero.
               if (current > 0)
                  data[ZmMesRow][MeasCol] = 
                     new Float(Conversion.round((float) voltage / current, 2)); 
               else
                  data[ZmMesRow][MeasCol] = new Float(1000F);    
               
               // When current is not positive, impedance shows 1000 instead of dividing by zero.
               fireTableCellUpdated(ZmMesRow, MeasCol);  
                  
               status = true;
               break;
                  
            default:
               Application.debugError.record(
                  "Model Status Measure method setUpdate unknown location " + 
                  tag.toString());
               break;
            }  
            break;
            
        
         default:
            Application.debugError.record(
               "Model Status Measure method setUpdate unknown operation " + 
               tag.toString());
            break;
         }
         
            break;
         
         // Relay tags.
      case 21068:
     
             // Retrieve the operation.
         switch (tag.get(XMLTag.AttrValue, XMLTag.OperAttr)) {
         
         // Perform the update operation for the location.
         case XMLTag.GetAttr:
         
            // Determine the update location and store the data in the
            // appropriate member data array.
            switch (tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
               
               // Analog measurement data update.
            case 19795:
               // LNA currents are rounded to whole units.
               data[IlnaMesRow][MeasCol] = new Float(Conversion.round(
                  Conversion.adcToFloat(tag.get(XMLTag.DataValue, 0), (float) .01, 0), 0));
               fireTableCellUpdated(IlnaMesRow, MeasCol); 
                  
               data[ElnaMesRow][MeasCol] = new Float(Conversion.round(
                  Conversion.adcToFloat(tag.get(XMLTag.DataValue, 1), (float) .01, 0), 0));
               fireTableCellUpdated(ElnaMesRow, MeasCol); 
                  
               status = true;
               break;
                  
            default:
               Application.debugError.record(
                  "Model Status Measure method setUpdate unknown location " + 
                  tag.toString());
               break;
            }  
            break;
            
         default:
            Application.debugError.record(
               "Model Status Measure method setUpdate unknown operation " + 
               tag.toString());
            break;
         }
         
         break;
         
      default:
         Application.debugError.record(
            "Model Status Measure method setUpdate unknown name " + tag.toString());
         break;
      }
      
      return status;
   }
   
}
