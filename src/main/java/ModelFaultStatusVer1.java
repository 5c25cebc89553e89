/**
 * Holds a six-row fault table with Record, Active and Clear flags and updates it from incoming
 * tags through setValueAt(XMLTag), which returns true only when it changed the table. Record flags
 * come straight from a status tag, while timed fault tags keep only the fault with the latest run
 * time in activeFault and activeTime. A later temperature state tag marks that row Active when the
 * mode is Automatic and the state is Bypass or Shutdown; in Shutdown it also queues two follow-up
 * fault queries in tagFifo for each recorded fault except Vin. Editing a Clear cell queues a clear
 * request, and the clear reply resets the Clear column and activeTime.
 */
public class ModelFaultStatusVer1 extends ModelView {
  private static final String colNames[] = {
    "Fault Type",
    "Record",
    "Active",
    "Clear"
  };
  /**
   * Rows follow the order of the row constants below, and data refers to this static array, so
   * every instance of the model shares the same cells.
   */
  private static final Object cellData[][] = {
    { "Pm   - Power Loop regulation fault?",
      new Boolean(false), new Boolean(false), new Boolean(false) },
    { "Tcsw - Cold Stage wide range temperature out of operating range fault?",
      new Boolean(false), new Boolean(false), new Boolean(false) },
    { "Trej - Cooler Rejection temperature exceeds operating range fault?",
      new Boolean(false), new Boolean(false), new Boolean(false) },
    { "Tcsn - Temperature Loop regulation fault?",
      new Boolean(false), new Boolean(false), new Boolean(false) },
    { "Ilna - LNA current exceeds operating range fault?",
      new Boolean(false), new Boolean(false), new Boolean(false) },
    { "Vin  - Input Voltage exceeds operating range fault?",
      new Boolean(false), new Boolean(false), new Boolean(false) }
  };
  /**
   * Loops run i from 0 below SizeRow and address row PmRow+i, so the position of each flag in a
   * tag's data must match the row order here.
   */
  private static final int SizeRow = cellData.length;
  private static final int PmRow = 0;
  private static final int TcswRow = 1;
  private static final int TrejRow = 2;
  private static final int TcsnRow = 3;
  private static final int IlnaRow = 4;
  private static final int VinRow = 5;
  private static final int RecordCol = 1;
  private static final int ActiveCol = 2;
  private static final int ClearCol = 3;
  /**
   * Positions within the data words of the tags read below.
   */
  private static final int ModePos = 0;
  /**
   * Run-time positions are days at 3, hours at 4 and a seconds count at 5; position 2 is not read.
   */
  private static final int StatePos = 1;
  private static final int RunDayPos = 3;
  private static final int RunHorPos = 4;
  private static final int RunSecPos = 5;
  /**
   * Row of the fault with the latest reported run time, or -1 before any such tag; a clear reply
   * does not reset it.
   */
  private int activeFault;
  /**
   * Run time of that fault in seconds; it is 0 at start and after a clear reply, so the next timed
   * tag with a positive time replaces the active fault.
   */
  private long activeTime;

  public ModelFaultStatusVer1() {
    super();
    columnNames = colNames;
    data = cellData;
    activeFault = -1;
    activeTime = 0;
    // The state tag registered here is what turns the tracked fault into an Active mark.
    tagUpdate.add(ModelInterface.FaultGetStatusTag);
    tagUpdate.add(ModelInterface.TmprGetStateTag);
    Application.debugInfo.record("Model Fault Status Constructed");
    return;
  }

  public boolean setValueAt(XMLTag tag) {
    boolean status = false;
    switch ( tag.get( XMLTag.TagName, 0 ) ) {
      case 17996:
        // fault tag
        switch ( tag.get( XMLTag.AttrValue, XMLTag.OperAttr ) ) {
          case 17228:
            // fault status cleared
            for ( int i = 0 ; i < SizeRow ; i++ ) {
              // Only the Clear column is reset; Record and Active keep their values until their
              // own tags arrive.
              data[PmRow+i][ClearCol] = new Boolean(false);
              fireTableCellUpdated(PmRow+i,ClearCol);
            }
            // Resetting the time lets the next timed fault tag win however early it occurred.
            activeTime = 0;
            status = true;
            break;
          case XMLTag.GetAttr:
            switch ( tag.get( XMLTag.AttrValue, XMLTag.LocaAttr ) ) {
              case 21332:
                // recorded fault flags, one per row
                for ( int i = 0 ; i < SizeRow ; i++ ) {
                  // Any nonzero flag counts as recorded.
                  if ( tag.get(XMLTag.DataValue,i) == 0 )
                    data[PmRow+i][RecordCol] = new Boolean(false);
                  else 
                    data[PmRow+i][RecordCol] = new Boolean(true);
                  fireTableCellUpdated(PmRow+i,RecordCol);
                }
                status = true;
                break;
              case 18764:
              case 18765:
              case 20557:
              case 20558:
              case 21582:
              case 21583:
              case 21586:
              case 21587:
              case 21591:
              case 21592:
                // run time at which the fault occurred; the latest one is the active fault
                long days = tag.get(XMLTag.DataValue,RunDayPos);
                long hours = tag.get(XMLTag.DataValue,RunHorPos);
                long minutes = tag.get(XMLTag.DataValue,RunSecPos)/60;
                long seconds = tag.get(XMLTag.DataValue,RunSecPos)%60;
                // Example: days 1, hours 2 and a seconds value of 125 give minutes 2 and seconds
                // 5, so time = 5 + 60*(2 + 60*(2 + 24*1)) = 93725.
                long time = seconds + 60*(minutes + 60*(hours+24*days));
                // The comparison is strict, so a tag with the same time as the current one keeps
                // the earlier fault; Vin has no timed case here and is only set through the Bypass
                // state.
                if ( time > activeTime ) {
                  activeTime = time;
                  switch ( tag.get( XMLTag.AttrValue, XMLTag.LocaAttr ) ) {
                    case 20557:
                    case 20558:
                      activeFault = PmRow;
                      break;
                    case 21591:
                    case 21592:
                      activeFault = TcswRow;
                      break;
                    case 21586:
                    case 21587:
                      activeFault = TrejRow;
                      break;
                    case 21582:
                    case 21583:
                      activeFault = TcsnRow;
                      break;
                    case 18764:
                    case 18765:
                      activeFault = IlnaRow;
                      break;
                    default:
                      activeFault = -1;
                  }
                }
                break;
              default:
                Application.debugError.record(
                  "Model Fault Status - setUpdate unknown location "
                  + tag.toString()
                );
              }
            break;
          default:
            Application.debugError.record(
              "Model Fault Status - setUpdate unknown operation "
              + tag.toString()
            );
        }
        break;
      case XMLTag.TmptTag:
        // temperature controller state
        switch ( tag.get( XMLTag.AttrValue, XMLTag.OperAttr ) ) {
          case XMLTag.GetAttr:
            switch ( tag.get( XMLTag.AttrValue, XMLTag.LocaAttr ) ) {
              case XMLTag.StatAttr:
                // Mode and state texts are looked up from the first two data words and compared
                // with the fixed names below.
                String mode = Conversion.SMMode[ tag.get(XMLTag.DataValue,ModePos) ];
                String state = Conversion.SMState[ tag.get(XMLTag.DataValue,StatePos) ];
                // Every Active flag is cleared first, so outside an Automatic Bypass or Shutdown
                // state no row is shown Active.
                for ( int i = 0 ; i < SizeRow ; i++ )
                  data[PmRow+i][ActiveCol] = new Boolean(false);
                if (
                  mode == "Automatic" && 
                  ( state == "Bypass" || state == "Shutdown" )
                ) {
                  // The mark uses activeFault as it was before this tag; only rows 0 to 5 can be
                  // marked.
                  if ( activeFault >= PmRow && activeFault <= VinRow )
                    data[activeFault][ActiveCol] = new Boolean(true);
                  // The Bypass assignment takes effect only on the next qualifying state tag,
                  // unless a timed tag with a greater time replaces it first.
                  if ( state == "Bypass" ) activeFault = VinRow;
                  // Query pairs are queued in the order Pm, Tcsw, Tcsn, Trej, Ilna, and only for
                  // rows whose Record flag is set, so a status tag must have loaded the flags
                  // before anything is queued.
                  if ( state == "Shutdown" ) {
                    if ( (Boolean) data[PmRow][RecordCol] ) {
                      tagFifo.add(ModelInterface.FaultGetPmotFrstTag);
                      tagFifo.add(ModelInterface.FaultGetPmotLastTag);
                    }
                    if ( (Boolean) data[TcswRow][RecordCol] ) {
                      tagFifo.add(ModelInterface.FaultGetTcswFrstTag);
                      tagFifo.add(ModelInterface.FaultGetTcswLastTag);
                    }
                    if ( (Boolean) data[TcsnRow][RecordCol] ) {
                      tagFifo.add(ModelInterface.FaultGetTcsnFrstTag);
                      tagFifo.add(ModelInterface.FaultGetTcsnLastTag);
                    }
                    if ( (Boolean) data[TrejRow][RecordCol] ) {
                      tagFifo.add(ModelInterface.FaultGetTrejFrstTag);
                      tagFifo.add(ModelInterface.FaultGetTrejLastTag);
                    }
                    if ( (Boolean) data[IlnaRow][RecordCol] ) {
                      tagFifo.add(ModelInterface.FaultGetIlnaFrstTag);
                      tagFifo.add(ModelInterface.FaultGetIlnaLastTag);
                    }
                  }
                }
                // Updates are fired after both the clearing and the marking, so each Active cell
                // is reported once per state tag.
                for ( int i = 0 ; i < SizeRow ; i++ )
                  fireTableCellUpdated(PmRow+i,ActiveCol);
                status = true;
                break;
              default:
                Application.debugError.record(
                  "Model Status Fault method setUpdate unknown location "
                  + tag.toString()
                );
            }
            break;
          default:
            Application.debugError.record(
              "Model Status Fault method setUpdate unknown operation "
              + tag.toString()
            );
        }
        break;
      default:
        Application.debugError.record(
          "Model Status Fault method setUpdate unknown name "
          + tag.toString()
        );
    }
    return status;
  }

  public boolean isCellEditable(int row, int col) {
    // Only the Clear column is editable, in every row; whether an edit is accepted is decided in
    // setValueAt.
    if ( col == ClearCol ) return true;
    else return false;
  }

  /**
   * The value passed in is ignored: an edit always means a clear request for that row, and it
   * needs a valid password, the Clear column and a row in range; any other case only logs an
   * error, with nothing changed or queued.
   */
  public void setValueAt( Object value, int row, int col ) {
    if (
      Application.mainFrame.isPasswordValid() && col == ClearCol
      && row >= PmRow && row <= VinRow
    ) {
      // One entry per fault row, -1 meaning leave it; for row 2 the data sent is
      // {-1,-1,1,-1,-1,-1}.
      short dv[] = {-1,-1,-1,-1,-1,-1};
      // The cell stays true until the clear reply handled above sets the whole column back to
      // false.
      data[row][ClearCol] = new Boolean(true);
      fireTableCellUpdated(row,ClearCol);
      dv[row-PmRow] = 1;
      tagFifo.add(
        new XMLTag(
          (short) 17996,
          ModelInterface.AttOperLoc,
          ModelInterface.AttClrStatus,
          dv
        )
      );
    } else {
      Application.debugError.record(
        "Model Fault Status setValueAt invalid column." 
      );
    }
    return;
  }
}
