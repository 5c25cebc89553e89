/** 
 * A component of the Setpoint Cooler Table View containing the Calibration
 * data for Gain and Offset for the cooler current, voltage and phase.
 **/
 public class ModelSetpointCoolerCal extends ModelView{

  private static final String[] colNames = 
    {"Cooler Calibration Data","Gain","Offset","Units"};
  private static final Object[][] cellData = 
      {{"Current Calibration",new Float(1.0),new Float(0.0),"  A"},
       {"Voltage Calibration",new Float(1.0),new Float(0.0),"  V"},
       {"Phase Calibration",new Float(1.0),new Float(0.0),"  o"}};

  /**
   * Delay counts for a full 360 degrees of phase. A raw phase offset of 16 shows as 16*360/64 = 90
   * degrees.
   */
  private static final float Pdelay = 64F;
  private static final int IcalRow = 0;
  private static final int VcalRow = 1;
  private static final int PcalRow = 2;
  private static final int GainCol   = 1;
  private static final int OffsetCol = 2;

  
  public ModelSetpointCoolerCal()
  {
    columnNames = colNames;
    data = cellData;
    tagUpdate.add(ModelInterface.PowerGetCalibrTag);
    Application.debugInfo.record("Model Setpoint Cooler Constructed.");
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
      case XMLTag.PowerTag:
	//interpret the operation
	switch (tag.get(XMLTag.AttrValue,XMLTag.OperAttr))
	  {
	  case XMLTag.GetAttr: // Get
	    //interpret the location
	    switch (tag.get(XMLTag.AttrValue,XMLTag.LocaAttr))
	      {
	      case 17228: // calibration
		// Gains are fixed point with 0x4000 (16384) as 1.0, so raw 8192 shows as 0.5. The value is
		// rounded to 5 decimals.
		data[IcalRow][GainCol] = new Float(Conversion.round(tag.get(XMLTag.DataValue,0)/(float)0x4000,5));
		fireTableCellUpdated(IcalRow,GainCol);
		// Offsets use a per-row scale: 0.1 for current and 0.075 for voltage. The edit path must
		// pass the same scales to floatToADC, or a sent value would not match what is shown.
		data[IcalRow][OffsetCol] = new Float(
                  Conversion.round(Conversion.adcToFloat(tag.get(XMLTag.DataValue,1),0.1F,0F),3));
		fireTableCellUpdated(IcalRow,OffsetCol);
		data[VcalRow][GainCol] = new Float(Conversion.round(tag.get(XMLTag.DataValue,2)/(float)0x4000,5));
		fireTableCellUpdated(VcalRow,GainCol);
		data[VcalRow][OffsetCol] = new Float(
                  Conversion.round(Conversion.adcToFloat(tag.get(XMLTag.DataValue,3),0.075F,0F),3));
		fireTableCellUpdated(VcalRow,OffsetCol);
		data[PcalRow][GainCol] = new Float(Conversion.round(tag.get(XMLTag.DataValue,4)/(float)0x4000,5));
		fireTableCellUpdated(PcalRow,GainCol);
		// The phase offset is rounded to whole degrees before display, and edits re-encode from
		// this rounded value.
		data[PcalRow][OffsetCol] = new Float(
                  Conversion.round((float)tag.get(XMLTag.DataValue,5)*360/Pdelay,0));
		fireTableCellUpdated(PcalRow,OffsetCol);		   
                status=true;
		break;

	      default:
		Application.debugError.record("Model Setpoint Cooler method setUpdate unknown location "+
					      tag.toString());
		break;
	      }
	    break;
	    
	    
	  // A Set echo is only acknowledged. The cells change only when the next calibration Get reply
	  // is decoded.
	  case 21332: // Set
            status = true;
	    break;

	  default:
	    Application.debugError.record("Model Setpoint Cooler method setUpdate unknown operation "+
					  tag.toString());
	    break;
	  }
	break;

      default:
	Application.debugError.record("Model Setpoint Cooler method setUpdate unknown name "+
				      tag.toString());
	break;
      }
    return status;
  }

  
  /**
   * Allows the Calibration Gain and Offset fields to be edited.
   * All other fields cannot be edited by the user.
   **/
  public boolean isCellEditable(int row, int col) 
  {
    // The row is not checked here. setValueAt rejects rows outside 0..2.
    if ((Application.mainFrame.isPasswordValid())
        &&((col == GainCol)||(col == OffsetCol)))
      return true;
    else
      return false;
  }

  
  /**
   * Sets the element in the data model with the value given as argument.
   **/
  public void setValueAt(Object value, int row, int col)
  {
    // validate the column index
    switch (col)
      {
      case GainCol:
      case OffsetCol:
        short [] dv;
       // validate the row index
	switch (row)
	  {
	  case  IcalRow:
	  case  VcalRow:
	  case  PcalRow:
	     float buffer = ((Float) value).floatValue();
	     // start from the current table contents so the unchanged values are resent
	     short [] dy = {(short)StrictMath.round(((Float)data[IcalRow][GainCol]).doubleValue()*16384.0),
                            Conversion.floatToADC(((Float)data[IcalRow][OffsetCol]).floatValue(),0.10F,0F),
                            (short)StrictMath.round(((Float)data[VcalRow][GainCol]).doubleValue()*16384.0),
                            Conversion.floatToADC(((Float)data[VcalRow][OffsetCol]).floatValue(),0.075F,0F),
                            (short)StrictMath.round(((Float)data[PcalRow][GainCol]).doubleValue()*16384.0),
                            (short)StrictMath.round((double)(Pdelay*((Float)data[PcalRow][OffsetCol]).floatValue()/360F))};
	    if (col == GainCol)
	      {
               // The gain is limited to 0.5..32767/16384 (just under 2.0, the largest gain a word
               // holds) before encoding. For example, 0.5 encodes as 0.5*16384 = 8192.
               if (buffer >= 2.0F) buffer = 32767F/16384F;
		if (buffer  <= 0.5F) buffer =  0.5F;
		// Words are ordered current gain, current offset, voltage gain, voltage offset, phase
		// gain, phase offset, so the index is row*2 + col-1. A voltage offset gives 1*2 + 2-1 = 3.
		dy[(row-IcalRow)*2+col-1] = (short)StrictMath.round(buffer*16384.0);
	      }
	    else
	      {
		switch(row)
		  {
		  case  IcalRow:
		    dy[(row-IcalRow)*2+col-1] = Conversion.floatToADC(buffer,0.10F,0F);
		    break;

		  case  VcalRow:
		    dy[(row-IcalRow)*2+col-1] = Conversion.floatToADC(buffer,0.075F,0F);
		    break;

		  case  PcalRow:
		  // This converts degrees to delay counts. For example, 45 degrees gives 64*45/360 = 8.
		  float delay = Pdelay*buffer/360F ;
		    // The delay is limited to plus or minus 16 counts, which is plus or minus 90 degrees.
		    if (delay > +Pdelay/4F) delay = +Pdelay/4F;
		    if (delay < -Pdelay/4F) delay = -Pdelay/4F;
		    dy[(row-IcalRow)*2+col-1] = (short)StrictMath.round((double)delay);
		    break;

		  default:
		    dy[(row-IcalRow)*2+col-1] = 0;
		    break;
		  }
	      }

	    dv = dy;
	    break;

	  default:
	    short [] dx = {};
	    dv = dx;
	    Application.debugError.record("Model Setpoint Cooler method setUpdate unknown row "+row);
	    break;
	  }
	tagFifo.add(new XMLTag(XMLTag.PowerTag,ModelInterface.AttOperLoc,ModelInterface.AttSetCalibr,dv));
	break;

      default:
	Application.debugError.record("Model Setpoint Cooler method setUpdate unknown column "+col);
	break;
      }
  }
}
