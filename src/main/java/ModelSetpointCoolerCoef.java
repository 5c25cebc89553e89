/** 
 * A component of the Setpoint Cooler Coefficient View.
 * This class contains the table model used to display and edit the 
 * polynomial coefficients of the cooler frequency for
 * Cooler Power and Ambient Temperature.
 **/
public class ModelSetpointCoolerCoef extends ModelView{

  private static final String[] colNames = 
    {"Cooler Frequency Coefficients","Second Order","First Order","Constant","Units"};
  private static final Object[][] cellData = 
    {{"Cooler Power",new Float(0),new Float(0),new Float(0),"  Hz"},
     {"Ambient Temperature",new Float(0),new Float(0),new Float(0),"  Hz"}};

  private static final int PmRow = 0;
  private static final int TambRow = 1;
  private static final int K2Col = 1;
  private static final int K1Col = 2;
  private static final int K0Col = 3;

  private static final float PWMRes      = 256F;    // 8 bit resolution
  private static final float Fm          = 60F;       
  /**
   * DSP clock in Hz. It stays at 40 MHz until a clock reply replaces it.
   */
  private        float Fdsp    = 40.0E6F;
  /**
   * Hz-per-count scale used by every conversion below. At 40 MHz it is 1.8432E6/4.0E7 = 0.04608.
   */
  private        float dKHzPcnt = 1.8432E6F/Fdsp;

  
  public ModelSetpointCoolerCoef()
  {
    columnNames = colNames;
    data = cellData;
    // The clock request goes onto tagFifo, while the coefficient request goes into tagUpdate. Any
    // coefficients decoded before the clock reply arrives use the default 40 MHz scale.
    tagFifo.add(ModelInterface.PWMGetClockTag);
    tagUpdate.add(ModelInterface.PWMGetCoeffTag);
    Application.debugInfo.record("Model Setpoint Cooler Coefficient Constructed.");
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
    switch (tag.get(XMLTag.TagName,0))
      {
      case XMLTag.PWMTag:
	//interpret the operation
	switch (tag.get(XMLTag.AttrValue,XMLTag.OperAttr))
	  {
	  case XMLTag.GetAttr: // Get
	    //interpret the location
	    switch (tag.get(XMLTag.AttrValue,XMLTag.LocaAttr))
	      {
	      case 17222: // coefficients
		data[PmRow][K2Col] = new Float(Conversion.round(adcToFloatW2nd(tag.get(XMLTag.DataValue,0)),10));
		fireTableCellUpdated(PmRow,K2Col);
		data[PmRow][K1Col] = new Float(Conversion.round(adcToFloatW1st(tag.get(XMLTag.DataValue,1)),7));
		fireTableCellUpdated(PmRow,K1Col);
		data[PmRow][K0Col] = new Float(Conversion.round(adcToFloatW0th(tag.get(XMLTag.DataValue,2)),3));
		fireTableCellUpdated(PmRow,K0Col);

		// The temperature terms must decode in this order, because the first-order term needs K2
		// and the constant needs both K2 and K1. The rounded values that are displayed are the
		// ones passed on.
		float TK2 = Conversion.round(adcToFloatT2nd(tag.get(XMLTag.DataValue,3)),10);
		data[TambRow][K2Col] = new Float(TK2);
		fireTableCellUpdated(TambRow,K2Col);
		float TK1 = Conversion.round(adcToFloatT1st(TK2,tag.get(XMLTag.DataValue,4)),7);		    
		data[TambRow][K1Col] = new Float(TK1);
		fireTableCellUpdated(TambRow,K1Col);
		float TK0 = Conversion.round(adcToFloatT0th(TK2,TK1,tag.get(XMLTag.DataValue,5)),3);		    
		data[TambRow][K0Col] = new Float(TK0);
		fireTableCellUpdated(TambRow,K0Col);
		status = true;
		break;

	      case 21328: // DSP clock, in units of 65536
		// Reply word 2 counts units of 65536 Hz, so 610 gives 39,976,960 Hz and dKHzPcnt of about
		// 0.0461. Cells already shown are not rescaled when the clock changes.
		Fdsp = tag.get(XMLTag.DataValue,2)*65536.0F;
		dKHzPcnt = 1.8432E6F/Fdsp;
		status=true;
		break;

	      default:
		Application.debugError.record("Model Setpoint Cooler Coefficient method setUpdate unknown location "+
					      tag.toString());
		break;
	      }
	    break;


	  // A Set echo is only acknowledged. The cells change only when the next coefficient Get reply
	  // is decoded.
	  case 21332: // Set
            status = true;
	    break;

	  default:
	    Application.debugError.record("Model Setpoint Cooler Coefficient method setUpdate unknown operation "+
					  tag.toString());
	    break;
	  }
	break;

      default:
	Application.debugError.record("Model Setpoint Cooler Coefficient method setUpdate unknown name "+
				      tag.toString());
	break;
      }

    return status; // return the status of the received data
  }

  
  /**
   * Allows cells containing the Polynomial Coefficients to be edited.
   * All other fields cannot be edited by the user.
   **/
  public boolean isCellEditable(int row, int col) 
  {
    // The row is not checked here. setValueAt rejects rows other than 0 and 1.
    if ((Application.mainFrame.isPasswordValid()) 
	&& (col >= K2Col)&&(col <= K0Col)) return true;
    else return false;
  }

  
  /**
   * Sets the element in the data model with the value given as argument.
   **/
  public void setValueAt(Object value, int row, int col)
  {
    // validate the column and row indices
    if ((col >= K2Col) && (col <= K0Col) && (row >= PmRow) && (row <= TambRow)) 
      {
	// Every edit sends all six words. Each one is re-encoded from the current table values using
	// the current clock scale.
	short [] dv = {floatToADCW2nd(((Float) data[PmRow][K2Col]).floatValue()),
		       floatToADCW1st(((Float) data[PmRow][K1Col]).floatValue()),
		       floatToADCW0th(((Float) data[PmRow][K0Col]).floatValue()),
		       floatToADCT2nd(((Float) data[TambRow][K2Col]).floatValue()),
		       floatToADCT1st(((Float) data[TambRow][K2Col]).floatValue(),
		                      ((Float) data[TambRow][K1Col]).floatValue()),
		       floatToADCT0th(((Float) data[TambRow][K2Col]).floatValue(),
		                      ((Float) data[TambRow][K1Col]).floatValue(),
                                      ((Float) data[TambRow][K0Col]).floatValue())};
        float TK0;
        float TK1;
        float TK2;
        switch (row)
	  {
	  case PmRow:
	    switch (col)
	      {
	      case K2Col:
		dv[0] = floatToADCW2nd(((Float) value).floatValue());
		break;

	      case K1Col:
		dv[1] = floatToADCW1st(((Float) value).floatValue());
		break;

	      case K0Col:
		dv[2] = floatToADCW0th(((Float) value).floatValue());
		break;

	      default:
		break;
	      }
	    break;
	    
	  case TambRow:
              TK2 = ((Float) data[TambRow][K2Col]).floatValue();
              TK1 = ((Float) data[TambRow][K1Col]).floatValue(); 
              TK0 = ((Float) data[TambRow][K0Col]).floatValue();
	    // higher order changes also re-encode the lower order terms that depend on them
	    switch (col)
	      {
	      case K2Col:
		  TK2 = ((Float) value).floatValue();
		  dv[3] = floatToADCT2nd(TK2);
		  // This falls through on purpose. The value is replaced by the stored lower-order cell,
		  // so dv[4] and dv[5] are re-encoded against the new K2, and dv[5] against the new K1.
		  value = data[TambRow][K1Col];
	      case K1Col:
		  TK1 = ((Float) value).floatValue();
		  dv[4] = floatToADCT1st(TK2,TK1);
		  value = data[TambRow][K0Col];
	      case K0Col:
		  TK0 = ((Float) value).floatValue();
		  dv[5] = floatToADCT0th(TK2,TK1,TK0);
		  break;

	      default:
		break;
	      }
	    break;
	    
	  default:
	    break;
	  }
	XMLTag tag = new XMLTag(XMLTag.PWMTag,ModelInterface.AttOperLoc,ModelInterface.AttSetCoeff,dv);
	tagFifo.add(tag);
      }
    else Application.debugError.record(
	    "Model Setpoint Cooler Coefficient method setValueAt invalid column: "+col+
	    " or row: "+row);
  }

  
  /**
   * Both encoders clamp the result to plus or minus 32767 before rounding, so the cast to short
   * cannot wrap.
   */
  private short floatToADCW2nd(float value)
  {
    float dCPW =  value/dKHzPcnt;
    float dCPVV = dCPW/5.625E-5F;
    float dCPaa = dCPVV*(float)StrictMath.pow(2,60)/1.8446745E15F;
    if (dCPaa > 32767F) dCPaa = 32767F;
    if (dCPaa <-32767F) dCPaa =-32767F;
    return ((short)StrictMath.round(dCPaa));
  }

  
  private short floatToADCW1st(float value)
  {
    float dCPW =  value/dKHzPcnt;
    float dCPVV = dCPW/0.0075F;
    float dCPaa = dCPVV*(float)StrictMath.pow(2,24+3*5-9)/4.2949676E7F;
    if (dCPaa > 32767F) dCPaa = 32767F;
    if (dCPaa <-32767F) dCPaa =-32767F;
    return ((short)StrictMath.round(dCPaa));
  }
  
  
  /**
   * The constant is stored as an offset from Fm. At 40 MHz, 64.608 Hz gives (64.608-60)/0.04608 =
   * 100.
   */
  private short floatToADCW0th(float value)
  {
    float dCPW =  (value-Fm)/dKHzPcnt;
    if (dCPW > 32767F) dCPW = 32767F;
    if (dCPW <-32767F) dCPW =-32767F;
    return ((short)(StrictMath.round(dCPW)));
  }
  
  
  /**
   * The decoders use the same constants as the encoders, so a value round-trips apart from
   * rounding to a short.
   */
  private float adcToFloatW2nd(short value)
  {
    float dCPVV = value*1.8446745E15F/(float)StrictMath.pow(2,60);
    float dCPW =  dCPVV*5.625E-5F;
    float dHPW =  dCPW*dKHzPcnt;
    return dHPW;
  }

  
  private float adcToFloatW1st(short value)
  {
    float dCPVV = value*4.2949676E7F/(float)StrictMath.pow(2,24+3*5-9);
    float dCPW =  dCPVV*0.0075F;
    float dHPW =  dCPW*dKHzPcnt;
    return dHPW;
  }

  
  private float adcToFloatW0th(short value)
  {
    float dHPW =  value*dKHzPcnt+Fm;
    return dHPW;
  }


  private short floatToADCT2nd(float value)
  {
    float dCPC = value/dKHzPcnt;
    float dCPK = dCPC;
    float dCPV = dCPK/0.0001F;                 //100E-6
    float dCPa = dCPV*(float)StrictMath.pow(2,30)/4.2949676E7F;
    if (dCPa > 32767F) dCPa = 32767F;
    if (dCPa <-32767F) dCPa =-32767F;
    return ((short)StrictMath.round(dCPa));
  }


  /**
   * The device terms are the table polynomial with its variable shifted by 273.15. Expanding
   * K2(T-273.15)² + K1(T-273.15) + K0 gives a first-order term of K1 - 2*273.15*K2 and a constant
   * of K0 - 273.15*K1 + 273.15²*K2. That is why this word depends on K2, and the constant depends
   * on both K1 and K2.
   */
  private short floatToADCT1st(float K2, float value)
  {
    float dCPC = value/dKHzPcnt;
    float dCPK = dCPC-2F*(K2/dKHzPcnt)*273.15F;
    float dCPV = dCPK/0.01F;                 //10E-3
    float dCPa = dCPV*(float)StrictMath.pow(2,22+3*3-16)/6553.6F;
    if (dCPa > 32767F) dCPa = 32767F;
    if (dCPa <-32767F) dCPa =-32767F;
    return ((short)StrictMath.round(dCPa));
  }
  
  
  private short floatToADCT0th(float K2, float K1, float value)
  {
    float dCPC =  (value-Fm)/dKHzPcnt;
    float dCP1 = K1/dKHzPcnt* 273.15F;
    float dCP2 = K2/dKHzPcnt*273.15F*273.15F;
    float dCPK = dCPC-dCP1+dCP2;
    if (dCPK >  32767F) dCPK =  32767F;
    if (dCPK < -32767F) dCPK = -32767F;
    return ((short)(StrictMath.round(dCPK)));
  }
  
  
  private float adcToFloatT2nd(short value)
  {
    float dCPV = value*4.2949676E7F/(float)StrictMath.pow(2,30);
    float dCPK = dCPV*0.0001F;                             //100E-6
    float dCPC = dCPK;
    float dHzPC =  dCPC*dKHzPcnt;
    return dHzPC;
  }


  private float adcToFloatT1st(float K2, short value)
  {
    float dCPV = value*6553.6F/(float)StrictMath.pow(2,22+3*3-16);
    float dCPK = dCPV*0.01F;                 //10E-3
    float dCPC = dCPK+2F*(K2/dKHzPcnt)* 273.15F;
    float dHzPC =  dCPC*dKHzPcnt;
    return dHzPC;
  }
  
  
  /**
   * This inverts floatToADCT0th by adding back the 273.15 terms and Fm.
   */
  private float adcToFloatT0th(float K2, float K1, short value)
  {
    float dCP1 = K1/dKHzPcnt* 273.15F;
    float dCP2 = K2/dKHzPcnt*273.15F*273.15F;
    float dCPC = value+dCP1-dCP2;
    float dHz =  dCPC*dKHzPcnt+Fm;
    return dHz;
  }
  
}
