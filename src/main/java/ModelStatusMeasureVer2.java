// the data model class for Status view Measurements for Version 2
public class ModelStatusMeasureVer2 extends ModelView {

    // columns text headers
    private final static String colNames[] = {
	"Measurement Type",
	"Measurement",
	"Units"
    };

    // data array
    private final static Object cellData[][] = {
	{"Cold Stage narrow range temperature",new Float(0.0),"  K"},
	{"Cold Stage wide range temperature",new Float(0.0),"  K"},
	{"Cooler Rejection temperature",new Float(0.0),"  C"},
	{"Ambient temperature",new Float(0.0),"  C"},
	{"Input Voltage",new Float(0.0),"  Vdc"},
	{"Cooler Power",new Float(0.0),"  W"},
	{"Cooler Power Error",new Float(0.0),"  W"},
	{"Cooler Voltage Real",new Float(0.0),"  Vrms"},
	{"Cooler Current Real",new Float(0.0),"  Arms"},
	{"Cooler Current Phase",new Float(0.0),"  o"},
	{"Cooler Impedance",new Float(0.0),"  ohm"},
	{"Cooler Current RMS",new Float(0.0),"  Arms"},
	{"PWM Drive",new Float(0.0),"  %"},
	{"PWM Feedforward",new Float(0.0),"  %"},
	{"PWM Frequency",new Float(0.0),"  Hz"},
	{"Internal LNA Current",new Float(0.0),"  mA"},
	{"External LNA Current",new Float(0.0),"  mA"}};

    // row index constants
    private final static int TmprSzeRow = 4;
    /**
     * Each row constant is an index into cellData and must match that array's row order, because
     * setValueAt writes data[row][MeasCol] and then fires a cell-updated event for the same row
     * and column.
     */
    private final static int TmprSrtRow = 0;
    private final static int TcsnMesRow = 0;
    private final static int TcswMesRow = 1;
    private final static int TrejMesRow = 2;
    private final static int TambMesRow = 3;
    private final static int VinMesRow = 4;
    private final static int PmMesRow = 5;
    private final static int PmErrRow = 6;
    private final static int VmrmsRow = 7;
    private final static int ImrmsRow = 8;
    private final static int ImphaseRow = 9;
    private final static int ZmMesRow = 10;
    private final static int ImallRow = 11;
    private final static int GpwmMesRow = 12;
    private final static int KpwmMesRow = 13;
    private final static int FpwmMesRow = 14;
    private final static int IlnaMesRow = 15;
    private final static int ElnaMesRow = 16;

    // column index constants
    private final static int MeasCol = 1;

    // ADC position constants
    private final static int PmPos = 0;
    /**
     * Indexes into the DataValue list of the power measurement reply (location 19795), which is
     * read at positions 0 to 9; the Pos values are unrelated to the table row numbers.
     */
    private final static int VmPos = 1;
    private final static int ImPos = 2;
    private final static int VinPos = 3;
    private final static int PgPos = 4;
    private final static int IrPos = 5;
    private final static int IiPos = 6;
    private final static int VrPos = 7;
    private final static int PsPos = 8;
    private final static int KgPos = 9;

    /**
     * Clock scale passed to adcToPeriod to turn a PWM period count into a frequency. It starts at
     * 1.8432e7*16 = 294912000 and is replaced whenever a PWM reply with location 21328 arrives. A
     * frequency reading uses whatever value Fdsp holds when that reading arrives.
     */
    private float Fdsp = (float)1.8432e7*(float)16;
    /**
     * Calibration gain and offset pairs start at 1 and 0, so current readings are unscaled until a
     * power reply with location 17228 replaces them.
     */
    private float Ki = 1;    
    private float Ci = 0;
    private float Kv = 1;    
    private float Cv = 0;

    // Constructor
    public ModelStatusMeasureVer2() {
	// initialize information
	columnNames = colNames;
	// data refers to the static cellData array, so every instance of this class writes into and
	// displays the same rows.
	data = cellData;
	// fill the FIFO tag list
	// add all the tags needed for FIFO
	tagFifo.add(ModelInterface.PWMGetSetPtTag);
	tagFifo.add(ModelInterface.PowerGetCalibrTag);
	// fill the Update tag list
	// add all the tags needed for Update
	tagUpdate.add(ModelInterface.PowerGetMeasTag);
	// Every measurement reply that setValueAt handles comes from one of these four Update tags.
	tagUpdate.add(ModelInterface.TmprGetMeasTag);
	tagUpdate.add(ModelInterface.PWMGetMeasTag);
	tagUpdate.add(ModelInterface.RelayGetMeasTag);
	Application.debugInfo.record("Model Status Measure Constructed");
    }
    
    // update the model from a received tag
    public boolean setValueAt(XMLTag tag) {
	// The result is true only when the name, the operation (which must be GetAttr) and the
	// location all match a handled case. Every other combination records the tag to debugError and
	// returns false with the table unchanged.
	boolean status = false;
	float Pm,Ps,voltage,current,Imphs,Imrel,Imagn;
	// check which measurement the tag is for
	switch(tag.get(XMLTag.TagName,0)) {
	    case XMLTag.PWMTag: {
		// PWM measurements: verify the operation is to SET
		switch(tag.get(XMLTag.AttrValue,XMLTag.OperAttr)) {
		    case XMLTag.GetAttr: {
			// update as needed
			switch(tag.get(XMLTag.AttrValue,XMLTag.LocaAttr)) {
			    // The period count is in DataValue[1]. It is converted with the current Fdsp and
			    // rounded to 2 decimals.
			    case 19795: {
				// update frequency
				data[FpwmMesRow][MeasCol] = new Float(Conversion.round(Conversion.adcToPeriod(tag.get(XMLTag.DataValue,1),Fdsp),2));
				fireTableCellUpdated(FpwmMesRow,MeasCol);
				status = true;
				break;
			    }
			    case 21328: {
				// update scale
				Fdsp = (float)tag.get(XMLTag.DataValue,2)*(float)65536;
				status = true;
				break;
			    }
			    default: {
				Application.debugError.record("Model Status Measure method setUpdate unknown location "+tag.toString());
				break;
			    }
			}
			break;
		    }
		    default: {
			Application.debugError.record("Model Status Measure method setUpdate unknown operation "+tag.toString());
			break;
		    }
		}
		break;
	    }
	    case XMLTag.TmptTag: {
		// temperature measurements: verify the operation is to SET
		switch(tag.get(XMLTag.AttrValue,XMLTag.OperAttr)) {
		    case XMLTag.GetAttr: {
			// update as needed
			switch(tag.get(XMLTag.AttrValue,XMLTag.LocaAttr)) {
			    case 19795: {
				// update the data
				data[TcsnMesRow][MeasCol] = new Float(Conversion.round(Conversion.adcToFloat(tag.get(XMLTag.DataValue,0),-0.46F,38.38F),2));
				fireTableCellUpdated(TcsnMesRow,MeasCol);
				data[TcswMesRow][MeasCol] = new Float(Conversion.round(Conversion.adcToFloat(tag.get(XMLTag.DataValue,1),-0.01559F,5.814F),1));
				fireTableCellUpdated(TcswMesRow,MeasCol);
				data[TrejMesRow][MeasCol] = new Float(Conversion.round(Conversion.adcToFloat(tag.get(XMLTag.DataValue,2),-0.0344F,12.537F)-(float)273.15,1));
				fireTableCellUpdated(TrejMesRow,MeasCol);
				data[TambMesRow][MeasCol] = new Float(Conversion.round(Conversion.adcToFloat(tag.get(XMLTag.DataValue,3),0.01F,0.0F)-(float)273.15,1));
				fireTableCellUpdated(TambMesRow,MeasCol);
				status = true;
				break;
			    }
			    default: {
				Application.debugError.record("Model Status Measure method setUpdate unknown location "+tag.toString());
				break;
			    }
			}
			break;
		    }
		    default: {
			Application.debugError.record("Model Status Measure method setUpdate unknown operation "+tag.toString());
			break;
		    }
		}
		break;
	    }
	    case XMLTag.PowerTag: {
		// power measurements: verify the operation is to SET
		switch(tag.get(XMLTag.AttrValue,XMLTag.OperAttr)) {
		    case XMLTag.GetAttr: {
			// update as needed
			switch(tag.get(XMLTag.AttrValue,XMLTag.LocaAttr)) {
			    case 17228: {
				// update current and voltage calibration
				Ki = (float)tag.get(XMLTag.DataValue,0)/(float)16384.0;
				Ci = Conversion.adcToFloat(tag.get(XMLTag.DataValue,1),0.1F,0.0F);
				Kv = (float)tag.get(XMLTag.DataValue,2)/(float)16384.0;
				Cv = Conversion.adcToFloat(tag.get(XMLTag.DataValue,3),0.075F,0.0F);
				status = true;
				break;
			    }
			    case 19795: {
				// get power measurement
				Pm = Conversion.adcToFloatSqrd(tag.get(XMLTag.DataValue,PmPos),0.0075F);
				data[PmMesRow][MeasCol] = new Float(Conversion.round(Pm,1));
				fireTableCellUpdated(PmMesRow,MeasCol);
				// get power setpoint
				Ps = Conversion.adcToFloatSqrd(tag.get(XMLTag.DataValue,PsPos),0.0075F);
				// The error is setpoint minus measured, so it is positive when power is below the
				// setpoint. For example, Ps 10.0 and Pm 9.5 give 0.50.
				data[PmErrRow][MeasCol] = new Float(Conversion.round(Ps-Pm,2));
				fireTableCellUpdated(PmErrRow,MeasCol);
				// get cooler voltage
				voltage = Conversion.round(Conversion.adcToFloat(tag.get(XMLTag.DataValue,VmPos),0.075F,0.0F),1);
				data[VmrmsRow][MeasCol] = new Float(Conversion.round(voltage,1));
				fireTableCellUpdated(VmrmsRow,MeasCol);
				// get cooler current
				current = Conversion.round(Conversion.adcToFloat(tag.get(XMLTag.DataValue,ImPos),0.1F,0.0F),2);
				data[ImrmsRow][MeasCol] = new Float(Conversion.round(current,2));
				fireTableCellUpdated(ImrmsRow,MeasCol);
				// get cooler current rms
				Imrel = Ki*Conversion.adcToFloat(tag.get(XMLTag.DataValue,IrPos),0.1F,0.0F)+Ci;
				if(Imrel < 0) {
				    Imrel = 0;
				}
				Imagn = Ki*Conversion.adcToFloat(tag.get(XMLTag.DataValue,IiPos),0.1F,0.0F)+Ci;
				if(Imagn < 0) {
				    Imagn = 0;
				}
				// The RMS is sqrt((re²+im²)/2). For example, re 3 and im 4 give sqrt(12.5), which
				// rounds to 3.54.
				data[ImallRow][MeasCol] = new Float(Conversion.round((float)StrictMath.sqrt(((double)(Imrel*Imrel)+(double)(Imagn*Imagn))/2.0),2));
				fireTableCellUpdated(ImallRow,MeasCol);
				// get current phase
				if(Imrel == 0) {
				    // special case of 90 degrees
				    Imphs = (float)90.0;
				}
				else {
				    // both parts are non-negative so phase is 0 to 90 degrees
				    Imphs = (float)(360.0*StrictMath.atan(Imagn/Imrel)/(2.0*StrictMath.PI));
				}
				// When Imrel is 0 the phase is 90 even if Imagn is also 0. Equal parts give
				// atan(1), which is 45.0 degrees.
				data[ImphaseRow][MeasCol] = new Float(Conversion.round(Imphs,1));
				fireTableCellUpdated(ImphaseRow,MeasCol);
				// get cooler gain
				float Kgain = (float)tag.get(XMLTag.DataValue,PgPos)/(float)32768.0;
				// The gain is the raw value over 32768 shown as a percentage, so 16384 displays
				// 50.0.
				data[GpwmMesRow][MeasCol] = new Float(Conversion.round((float)100.0*Kgain,1));
				fireTableCellUpdated(GpwmMesRow,MeasCol);
				// get cooler feedforward
				float Kfeed = ((float)tag.get(XMLTag.DataValue,KgPos)-(float)16384)/(float)16384.0;
				data[KpwmMesRow][MeasCol] = new Float(Conversion.round((float)100.0*Kfeed,1));
				fireTableCellUpdated(KpwmMesRow,MeasCol);
				// update the input Voltage
				float Vin = Conversion.adcToFloat(tag.get(XMLTag.DataValue,VinPos),0.075F,0.0F);
				data[VinMesRow][MeasCol] = new Float(Conversion.round(Vin,1));
				fireTableCellUpdated(VinMesRow,MeasCol);
				// Any current of zero or below skips the division and stores 1000. Otherwise, for
				// example, 12.0 V over 0.50 A gives 24.00.
				if(current > 0) {
				    data[ZmMesRow][MeasCol] = new Float(Conversion.round(voltage/current,2));
				}
				else {
				    data[ZmMesRow][MeasCol] = new Float(1000);
				}
				fireTableCellUpdated(ZmMesRow,MeasCol);
				status = true;
				break;
			    }
			    default: {
				Application.debugError.record("Model Status Measure method setUpdate unknown location "+tag.toString());
				break;
			    }
			}
			break;
		    }
		    default: {
			Application.debugError.record("Model Status Measure method setUpdate unknown operation "+tag.toString());
			break;
		    }
		}
		break;
	    }
	    case 21068: {
		// relay LNA measurements: verify the operation is to SET
		switch(tag.get(XMLTag.AttrValue,XMLTag.OperAttr)) {
		    case XMLTag.GetAttr: {
			// update as needed
			switch(tag.get(XMLTag.AttrValue,XMLTag.LocaAttr)) {
			    case 19795: {
				//  internal lna current
				data[IlnaMesRow][MeasCol] = new Float(Conversion.round(Conversion.adcToFloat(tag.get(XMLTag.DataValue,0),0.01F,0.0F),0));
				fireTableCellUpdated(IlnaMesRow,MeasCol);
				//  external lna current
				data[ElnaMesRow][MeasCol] = new Float(Conversion.round(Conversion.adcToFloat(tag.get(XMLTag.DataValue,1),0.01F,0.0F),0));
				fireTableCellUpdated(ElnaMesRow,MeasCol);
				status = true;
				break;
			    }
			    default: {
				Application.debugError.record("Model Status Measure method setUpdate unknown location "+tag.toString());
				break;
			    }
			}
			break;
		    }
		    default: {
			Application.debugError.record("Model Status Measure method setUpdate unknown operation "+tag.toString());
			break;
		    }
		}
		break;
	    }
	    default: {
		Application.debugError.record("Model Status Measure method setUpdate unknown name "+tag.toString());
		break;
	    }
	}
	// Several cells may already have been updated before status is returned; the result only tells
	// the caller whether a handled case ran.
	return status;
    }

}
