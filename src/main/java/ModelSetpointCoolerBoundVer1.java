/**
 * Keeps a table of cooler minimum and maximum bounds in step with the device by exchanging tag
 * messages. The constructor puts tags in tagFifo and adds tags to tagUpdate. Incoming tags arrive
 * through setValueAt(XMLTag), which turns raw ADC words into table values, fires cell updates and
 * stores the clock rate and the Trej and Vin results in fields. A user edit goes through
 * setValueAt(Object, int, int): it rebuilds the full payload from the table, swaps in the new
 * value and queues one write tag, without touching the cell. After a power row edit, the next
 * bounds response passes the new power bounds to ModelSetpointCoolerLimitVer1.setLimits.
 */
public class ModelSetpointCoolerBoundVer1 extends ModelView {
  private static final String[] colNames = {"Cooler Bounds Data", "Minimum Limit",
                                "Maximum Limit", "Units"};
  /**
   * Default rows. They are shared by every instance, because data is set to this static array
   * itself. The row order must match the row index constants below.
   */
  private static final Object[][] cellData = {
    {"Cooler Power", new Float(-1.0f), new Float(120.0f), "  W"},
    {"Input Voltage", new Float(30.0f), new Float(120.0f), "  V"},
    {"Cooler Impedance", new Float(1.0f), new Float(4.0f), "  ohm"},
    {"Cooler Frequency", new Float(59.0f), new Float(61.0f), "  Hz"},
    {"Cooler Power Error", new Float(0.0f), new Float(0.0f), "  W"},
  };
  public static final int PmRow = 0;      // Row for power contraints
  public static final int VinRow = 1;     // Row for input voltage contraints
  private static final int ZmRow = 2;     // Row for load impedance constraints
  private static final int TpRow = 3;     // Row for clk period at power supply
  private static final int PeRow = 4;     // Row for max and min power error
  private static final int MinCol = 1;    // Column for Min data
  private static final int MaxCol = 2;    // Column for Max data
  /**
   * Clock rate used for period conversions. A location 21328 PWM response replaces it with 65536
   * times its data word 2, so a word of 450 gives this default of 29491200.
   */
  private float Fdsp = 29491200;          // Default DSP clock rate
  /**
   * TrejMin through VinMax are set by a location 19533 power response and hold 0 until then. They
   * are passed to setLimits after a power row edit.
   */
  private float TrejMin;
  private float TrejMax;
  private float VinMin;
  private float VinMax;
  private float PhMin;
  private float PhMax;
  /**
   * Set only by an edit to the power row. The next location 16974 power response clears it.
   */
  private boolean changed;

  public ModelSetpointCoolerBoundVer1() {
    columnNames = colNames;
    data = cellData;
    // Starting contents of the outgoing queue. tagUpdate gets its own list, which has
    // PWMGetBoundsTag where this one has PWMGetSetPtTag.
    tagFifo.add(ModelInterface.PWMGetSetPtTag);
    tagFifo.add(ModelInterface.PowerGetBoundsTag);
    tagFifo.add(ModelInterface.PowerGetLimitTag);


    tagUpdate.add(ModelInterface.PWMGetBoundsTag);
    tagUpdate.add(ModelInterface.PowerGetBoundsTag);
    tagUpdate.add(ModelInterface.PowerGetLimitTag);

    changed = false;

    //
    //   Debug Output
    //
    Application.debugInfo.record("Model Setpoint Cooler Constructed.");
  }

  /**
   * Dispatches on tag name, then operation, then location. Returns true for a recognised tag and
   * false after logging any other.
   */
  public boolean setValueAt(XMLTag tag) {
    boolean status = false;
    switch(tag.get(XMLTag.TagName, 0x0)) {
      case XMLTag.PWMTag:
        switch(tag.get(XMLTag.AttrValue, XMLTag.OperAttr)) {
          case XMLTag.GetAttr:
            switch(tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
              case 16974:                            // Clock period bounds
                // Data word 1 becomes the minimum period and word 0 the maximum. Both are
                // converted with the current Fdsp, so they depend on a prior 21328 response for
                // any rate other than the default.
                data[TpRow][MinCol] = new Float(Conversion.round(Conversion.adcToPeriod(tag.get(XMLTag.DataValue, MinCol), Fdsp), 2));
                this.fireTableCellUpdated(TpRow, MinCol);
                data[TpRow][MaxCol] = new Float(Conversion.round(Conversion.adcToPeriod(tag.get(XMLTag.DataValue, MinCol - 1), Fdsp), 2));
                this.fireTableCellUpdated(TpRow, MaxCol);
                status = true;                
                break;
	      case 21328:              // Convert to correct Freq
                Fdsp = 65536 * tag.get(XMLTag.DataValue, MaxCol);
                status = true;
	        break;
              default:
                Application.debugError.record("Model Setpoint Cooler method setUpdate unknown location " + 
                  tag.toString());
                break;
            }
            break;
          // Operation 21332 is accepted and leaves the table as it is.
          case 21332:
            status = true;
            break;
          default:
            Application.debugError.record("Model Setpoint Cooler method setUpdate unknown operation " +
              tag.toString());
            break;
        }
        break;
      case XMLTag.PowerTag:
        switch(tag.get(XMLTag.AttrValue, XMLTag.OperAttr)) {
          case XMLTag.GetAttr:
            {
              // Read before the location switch, so the 19533 case solves against the power bounds
              // shown at that moment.
              float Pmin = ((Float)data[PmRow][MinCol]).floatValue();
              float Pmax = ((Float)data[PmRow][MaxCol]).floatValue();
              switch(tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
                case 16974:
                  {
                    // Six words, two per row: row = i/2 and col = 1 + i%2. So i=0 is row 0 min,
                    // i=3 is row 1 max and i=5 is row 2 max.
                    for(int i = 0; i < 5 + 1; i++) {			// Min and max of the first three rows
                      int row = i / 2;
                      int col = MinCol + (i % 2);
                      switch(row) {
                        case 0:
                          data[row][col] = new Float(Conversion.round(
                            Conversion.adcToFloatSqrd(tag.get(XMLTag.DataValue, i), 0.0075f), 0));
                          break; 
                        case 1:
                          data[row][col] = new Float(Conversion.round(
                            Conversion.adcToFloat(tag.get(XMLTag.DataValue, i), 0.075f, 0f), 0));
                          break;
                        case 2:
                          data[row][col] = new Float(Conversion.round(
                            Conversion.adcToFloat(tag.get(XMLTag.DataValue, i), 0.234375f, 0f), 1));
                          break;
                        default:
                          break;
                      }
                      this.fireTableCellUpdated(row, col);
                    }
                    //----
                    //  Normalize the power error for display
                    //----
                    short limit;
                    // Words 6 and 7 hold a squared value shifted down by 16 bits. Shifting back up
                    // and taking the square root reverses the encoding in setValueAt: a word of 1
                    // becomes 65536 and then 256. The minimum is displayed negated.
                    limit = (short) Math.sqrt(Math.abs((float) ((long) tag.get(XMLTag.DataValue, 6) << 16)));
                    data[PeRow][MinCol] = new Float(Conversion.round(
                          - Conversion.adcToFloatSqrd(limit, 0.0075f), 0));
                    this.fireTableCellUpdated(PeRow, MinCol);
                    limit = (short) Math.sqrt(Math.abs((float) ((long) tag.get(XMLTag.DataValue, 7) << 16)));
                    data[PeRow][MaxCol] = new Float(Conversion.round(
                          Conversion.adcToFloatSqrd(limit, 0.0075f), 0));
                    this.fireTableCellUpdated(PeRow, MaxCol);
                    if(changed) {
		      changed = false;
                      // Drops all pending tags, then hands the emptied queue to setLimits.
                      // setLimits gets the power bounds now in the table and the Trej and Vin
                      // values from the last 19533 response.
                      tagFifo.removeAllElements();
		      Pmin = ((Float) data[PmRow][MinCol]).floatValue();
		      Pmax = ((Float) data[PmRow][MaxCol]).floatValue();
		      ModelSetpointCoolerLimitVer1.setLimits(Pmin, Pmax, TrejMin, TrejMax,
			  VinMin, VinMax, tagFifo);
                    }
                    status = true;                  
                    break;
                  }
                case 19533:
                  {
                    float KTrej = ModelSetpointCoolerLimitVer1.adcToFloatGain(
                        tag.get(XMLTag.DataValue, 0), -0.0344f);
                    float CTrej = ModelSetpointCoolerLimitVer1.adcToFloatConstant(
                        tag.get(XMLTag.DataValue, 1), KTrej, -0.0344f, 
		        12.537f);
                    // Solves P = K*x + C for x at each power bound. Pmax gives TrejMin and Pmin
                    // gives TrejMax, which keeps min below max when KTrej is negative. Subtracting
                    // 273.15 converts kelvin to degrees Celsius.
                    TrejMin = (Pmax - CTrej) / KTrej - 273.15f;
                    TrejMax = (Pmin - CTrej) / KTrej - 273.15f;
		    float KVin = ModelSetpointCoolerLimitVer1.adcToFloatGain(
		        tag.get(XMLTag.DataValue, 4), 0.075f);
		    float CVin = ModelSetpointCoolerLimitVer1.adcToFloatConstant(
		        tag.get(XMLTag.DataValue, 5), KVin, 0.075f, 0);
		    // Vin is solved the same way, with no temperature offset and with Pmin mapped to
		    // VinMin.
		    VinMin = (Pmin - CVin) / KVin;
		    VinMax = (Pmax - CVin) / KVin;
		    status = true;
                    break;
                  }
                default:
                  Application.debugError.record("Model Setpoint Cooler method setUpdate unknown location " +
                    tag.toString());
                  break;
              }
              break;
            }
          case 21332:
            status = true;
            break;
          default:
            Application.debugError.record("Model Setpoint Cooler method setUpdate unknown operation " +
              tag.toString());
            break;
        }
        break;
      default:
        Application.debugError.record("Model Setpoint Cooler method setUpdate unknown name " + 
          tag.toString());
        break;
    }
    return status;
  }

  /**
   * Only the min and max columns are editable, and only while the main frame reports a valid
   * password.
   */
  public boolean isCellEditable(int row, int col) {
    if(Application.mainFrame.isPasswordValid() && (col == MinCol || col == MaxCol)) {
      return true;
    }
    return false;
  }
    
  /**
   * Turns an edit into a queued write tag; the cell is not written here. value must be a Float, or
   * the cast throws. An edit to any other column is logged and nothing is queued.
   */
  public void setValueAt(Object value, int row, int col) {
    short tagName = XMLTag.PowerTag;
    short[] payload;
    short[] attSet = ModelInterface.AttSetBounds;
    if(col != MinCol && col != MaxCol) {
      Application.debugError.record("Model Setpoint Cooler method setUpdate unknown column " +
        col);
    }
    else {
      switch(row) {
        case PmRow:		// Update Cooler Power Limits
        case VinRow:		// Update Cooler Input Voltage Limits
        case ZmRow:		// Update Cooler Impedance Limits
        case PeRow:		// Update Cooler Power Error Limit
	  tagName = XMLTag.PowerTag;
	  // All eight words are rebuilt from the table so the device gets a complete set. The edited
	  // word is replaced below.
	  short[] boundsData = {
	    Conversion.floatToADCSqrd(((Float) data[PmRow][MinCol]).floatValue(), 0.0075f),
	    Conversion.floatToADCSqrd(((Float) data[PmRow][MaxCol]).floatValue(), 0.0075f),
	    Conversion.floatToADC(((Float) data[VinRow][MinCol]).floatValue(), 0.075f, 0f),
	    Conversion.floatToADC(((Float) data[VinRow][MaxCol]).floatValue(), 0.075f, 0f),
	    Conversion.floatToADC(((Float) data[ZmRow][MinCol]).floatValue(), 0.234375f, 0f),
	    Conversion.floatToADC(((Float) data[ZmRow][MaxCol]).floatValue(), 0.234375f, 0f),
            0x0, 0x0
            };
          long squared = Conversion.floatToADCSqrd(
              Math.abs(((Float) data[PeRow][MinCol]).floatValue()), 0.0075f);
          // Encodes the error as the squared ADC word shifted right by 16, and sends the minimum
          // negated. A word of 256 squares to 65536, which shifts to 1.
          boundsData[6] = (short) -((squared * squared) >>> 16);
          squared = Conversion.floatToADCSqrd(
              Math.abs(((Float) data[PeRow][MaxCol]).floatValue()), 0.0075f);
          boundsData[7] = (short) ((squared * squared) >>> 16);

	  switch(row) {
	    case PmRow:
	      // Index row*2 + col-1 picks the edited word: row 0 min gives 0, row 1 max gives 3 and
	      // row 2 max gives 5.
	      boundsData[(row * 2) + (col - 1)] =
                Conversion.floatToADCSqrd(((Float) value).floatValue(), 0.0075f);
	      changed = true;
	      break;
	    case VinRow:
              boundsData[(row * 2) + (col - 1)] =
                Conversion.floatToADC(((Float) value).floatValue(), 0.075f, 0f);
	      break;
	    case ZmRow:
              boundsData[(row * 2) + (col - 1)] =
                Conversion.floatToADC(((Float) value).floatValue(), 0.234375f, 0f);
	      break;
            case PeRow:
              squared =
                Conversion.floatToADCSqrd(Math.abs(((Float) value).floatValue()), 0.0075f);
              if(col == MinCol) {
                boundsData[6] = (short) -((squared * squared) >>> 16);
              }
              else {
                boundsData[7] = (short) ((squared * squared) >>> 16);
              }
              break;
            default:
	      break;
	  };
	  payload = boundsData;
          break;
        case TpRow:		// Update Power Supply Clock Period
	  tagName = XMLTag.PWMTag;
	  // Word 0 carries the max period and word 1 the min, the same order the location 16974 PWM
	  // response reads back.
	  short[] periodData = {
              Conversion.periodToADC(((Float) data[TpRow][MaxCol]).floatValue(), Fdsp),
              Conversion.periodToADC(((Float) data[TpRow][MinCol]).floatValue(), Fdsp)
              };
	  if(col == MinCol) {
	    periodData[1] = Conversion.periodToADC(((Float) value).floatValue(), Fdsp);
	  }
	  else {
	    periodData[0] = Conversion.periodToADC(((Float) value).floatValue(), Fdsp);
	  }
	  payload = periodData;
	  break;
	default:
	  // An unknown row is logged, but the tag below is still queued with this empty payload.
	  short[] emptyData = {
	    };
	  payload = emptyData;
          Application.debugError.record("Model Setpoint Cooler method setUpdate unknown row " +
            row);
	  break;
      };

      // One tag is queued per accepted edit, built from AttOperLoc and the chosen attribute set.
      tagFifo.add(new XMLTag(tagName, ModelInterface.AttOperLoc, attSet, payload));
    }
  }
}
