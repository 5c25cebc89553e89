/**
 * Keeps the same fault table with an added Duty row and updates it from the fault status tag
 * alone, with no run-time tracking and no temperature state. One status reply fills every Record
 * flag from its first seven data words and picks the single Active row from the code at position 7
 * through faultRow, replacing any earlier Active mark. Editing a Clear cell queues a clear request
 * with one entry per row, and the clear reply resets the whole Clear column; setValueAt(XMLTag)
 * returns true only when it changed the table.
 */
public class ModelFaultStatusVer2 extends ModelView {
  private static final String colNames[] = {
    "Fault Type",
    "Record",
    "Active",
    "Clear"
  };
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
      new Boolean(false), new Boolean(false), new Boolean(false) },
    { "Duty - Duty Cycle exceeds operating range fault?",
      new Boolean(false), new Boolean(false), new Boolean(false) }
  };
  /**
   * Loops address row PmRow+i for i below SizeRow, so the flag positions in the status data must
   * match the row order of cellData.
   */
  private static final int SizeRow = cellData.length;
  private static final int PmRow = 0;
  private static final int TcswRow = 1;
  private static final int TrejRow = 2;
  private static final int TcsnRow = 3;
  private static final int IlnaRow = 4;
  private static final int VinRow = 5;
  private static final int DutyRow = 6;
  private static final int RecordCol = 1;
  private static final int ActiveCol = 2;
  private static final int ClearCol = 3;
  private static final int ModePos = 0;
  private static final int StatePos = 1;
  private static final int RunDayPos = 3;
  private static final int RunHorPos = 4;
  private static final int RunSecPos = 5;
  /**
   * Number of entries in faultRow; codes from 0 to SizeFault-1 are mapped through it.
   */
  private static final int SizeFault = 8;
  /**
   * The active code follows the seven record flags at positions 0 to 6, so the rows and the code
   * do not overlap while there are at most seven rows.
   */
  private static final int ActvPos = 7;
  // maps the reported active fault code to its table row
  private static final int faultRow[] = {
    TrejRow, -1, IlnaRow, VinRow, TcswRow, DutyRow, TcsnRow, PmRow
  };

  public ModelFaultStatusVer2() {
    super();
    columnNames = colNames;
    data = cellData;
    // Only the fault status tag is registered; the Active column is set from that reply alone.
    tagUpdate.add(ModelInterface.FaultGetStatusTag);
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
              // Only the Clear column is reset; Record and Active wait for the next status reply.
              data[PmRow+i][ClearCol] = new Boolean(false);
              fireTableCellUpdated(PmRow+i,ClearCol);
            }
            status = true;
            break;
          case XMLTag.GetAttr:
            switch ( tag.get( XMLTag.AttrValue, XMLTag.LocaAttr ) ) {
              case 21332:
                // recorded fault flags, one per row, followed by the active fault code
                for ( int i = 0 ; i < SizeRow ; i++ ) {
                  // Any nonzero flag counts as recorded.
                  if ( tag.get(XMLTag.DataValue,i) == 0 )
                    data[PmRow+i][RecordCol] = new Boolean(false);
                  else 
                    data[PmRow+i][RecordCol] = new Boolean(true);
                  fireTableCellUpdated(PmRow+i,RecordCol);
                }
                int type = tag.get(XMLTag.DataValue,ActvPos);
                // Example: code 0 maps to TrejRow (2) and code 1 to -1, which marks no row; a code
                // below 0 or above 7 is left unmapped and, lying outside 0 to 6, also marks no
                // row.
                if ( type >= 0 && type < SizeFault ) type = faultRow[type];
                // Every Active cell is rewritten, so the previous active row is cleared by the
                // same reply.
                for ( int i = 0; i < SizeRow; i++ ) {
                  if ( type == i )
                    data[PmRow+i][ActiveCol] = new Boolean(true);
                  else
                    data[PmRow+i][ActiveCol] = new Boolean(false);
                  fireTableCellUpdated(PmRow+i,ActiveCol);
                }
                status = true;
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
      default:
        Application.debugError.record(
          "Model Status Fault method setUpdate unknown name "
          + tag.toString()
        );
    }
    return status;
  }

  public boolean isCellEditable(int row, int col) {
    // Only the Clear column is editable, in every row; acceptance is decided in setValueAt.
    if ( col == ClearCol ) return true;
    else return false;
  }

  public void setValueAt( Object value, int row, int col ) {
    // The value passed in is ignored; an edit needs a valid password, the Clear column and a row
    // from Pm to Duty, and any other case only logs an error.
    if (
      Application.mainFrame.isPasswordValid() && col == ClearCol
      && row >= PmRow && row <= DutyRow
    ) {
      // One entry per row, -1 meaning leave it; editing the Duty row (6) sends
      // {-1,-1,-1,-1,-1,-1,1}.
      short dv[] = {-1, -1, -1, -1, -1, -1, -1};
      // The cell stays true until the clear reply sets the whole column back to false.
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
