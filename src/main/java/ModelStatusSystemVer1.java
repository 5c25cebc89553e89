//###########################################################################
public class ModelStatusSystemVer1 extends ModelView {

  /**
   * Column headers; column 1 (BoolCol) holds each row's flag and is the only column that replies
   * write.
   */
  private static final String [] colNames = 
  {"Status Type", "True"};
  
  /**
   * Default table. The constructor assigns this static array to data without copying it, so every
   * instance of this class reads and writes the same rows, and a value set through one instance
   * shows in all of them.
   */
  private static final Object [][] cellData =
    {
      {"LNA Power On",                                 new Boolean(false)},
      {"Power Loop Regulating",                        new Boolean(false)},
      {"Auto Frequency Adjust",                        new Boolean(false)},
      {"Temperature Loop Regulating",                  new Boolean(false)},
      {"Cold Stage narrow range temperature out of bounds",  new Boolean(false)},
      {"Cold Stage wide range temperature out of bounds",    new Boolean(false)},
      {"Cooler Rejection temperature out of bounds",   new Boolean(false)},
      {"Ambient temperature out of bounds",            new Boolean(false)}
    };
  
  private static final int LNAPowerRow = 0;
  private static final int PowrRegRow = 1;
  private static final int FreqAdjRow = 2;
  private static final int TmprSzeRow = 5;
  /**
   * Temperature replies write five consecutive rows starting here, rows 3 through 7, which ends at
   * the last row of the table.
   */
  private static final int TmprSrtRow = 3;
  private static final int TmprRegRow = 3;
  private static final int TcsnOutRow = 4;
  private static final int TcswOutRow = 5;
  private static final int TrejOutRow = 6;
  private static final int TambOutRow = 7;
  private static final int BoolCol = 1;

  /**
   * Position in a relay status reply's data values that carries the LNA power flag.
   */
  private static final int LNAPowerPos = 3; 

  //*************************************************************************
  public ModelStatusSystemVer1() {
    columnNames = colNames;
    data        = cellData;
    
    // Status requests this model subscribes to; their replies come back through
    // setValueAt(XMLTag).
    tagUpdate.add (ModelInterface.RelayGetStatusTag);
    tagUpdate.add (ModelInterface.PowerGetStatusTag);
    tagUpdate.add (ModelInterface.PWMGetStatusTag);
    tagUpdate.add (ModelInterface.TmprGetStatusTag);
    
    Application.debugInfo.record("Model Status System Constructed"); 
  } 

  //*************************************************************************
  public boolean setValueAt (XMLTag tag) {
    // Stays false unless the tag is recognised at all three levels, tag name, then operation, then
    // location, so the caller can tell a handled reply from one that was only logged.
    boolean status = false;
    
    switch (tag.get(XMLTag.TagName, 0)) {
      case 21068: // relay
        switch (tag.get(XMLTag.AttrValue, XMLTag.OperAttr)) {
          case XMLTag.GetAttr:
            switch (tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
              case 21332: 
                // Any nonzero value at position 3 shows as on and only 0 shows as off; the cell
                // gets a new Boolean and fireTableCellUpdated repaints just that cell.
                if (tag.get(XMLTag.DataValue, LNAPowerPos) == 0) data[LNAPowerRow][BoolCol] = new Boolean(false);
                else data[LNAPowerRow][BoolCol] = new Boolean(true);
                fireTableCellUpdated(LNAPowerRow, BoolCol);
                status = true;
              break;
              default:
                Application.debugError.record("Model Status System - setUpdate unknown location "+tag.toString());
              break;
            }
          break;
          default:
            Application.debugError.record("Model Status System - setUpdate unknown operation "+tag.toString());
          break;
        }
      break;
      case XMLTag.PowerTag: // power
        switch (tag.get(XMLTag.AttrValue, XMLTag.OperAttr)) {
          case XMLTag.GetAttr:
            switch (tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
              case 21332: 
                // The power loop regulating flag comes from data position 0 of the power reply,
                // with the same nonzero-is-true rule.
                if (tag.get(XMLTag.DataValue, 0) == 0) data[PowrRegRow][BoolCol] = new Boolean(false);
                else data[PowrRegRow][BoolCol] = new Boolean(true);
                fireTableCellUpdated(PowrRegRow, BoolCol);
                status = true;
              break;
              default:
                Application.debugError.record("Model Status System - setUpdate unknown location "+tag.toString());
              break;
            }
          break;
          default:
            Application.debugError.record("Model Status System - setUpdate unknown operation "+tag.toString());
          break;
        }
      break;
      case XMLTag.PWMTag: // PWM
        switch (tag.get(XMLTag.AttrValue, XMLTag.OperAttr)) {
          case XMLTag.GetAttr:
            switch (tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
              case 21332: 
                // The auto frequency adjust flag comes from data position 0 of the PWM reply.
                if (tag.get(XMLTag.DataValue, 0) == 0) data[FreqAdjRow][BoolCol] = new Boolean(false);
                else data[FreqAdjRow][BoolCol] = new Boolean(true);
                fireTableCellUpdated(FreqAdjRow, BoolCol);
                status = true;
              break;
              default:
                Application.debugError.record("Model Status System - setUpdate unknown location "+tag.toString());
              break;
            }
          break;
          default:
            Application.debugError.record("Model Status System - setUpdate unknown operation "+tag.toString());
          break;
        }
      break;
      case XMLTag.TmptTag: // temperature
        switch (tag.get(XMLTag.AttrValue, XMLTag.OperAttr)) {
          case XMLTag.GetAttr:
            switch (tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
              case 21332:
                // Data positions 0 to 4 map one-to-one onto rows 3 to 7; for example, a nonzero
                // value at position 2 sets row 5, the cold stage wide range flag. The loop reads
                // five data values from the reply.
                for (int i=0; i<5; i++) {
                  if (tag.get(XMLTag.DataValue, i) == 0) data[TmprSrtRow+i][BoolCol] = new Boolean(false);
                  else data[TmprSrtRow+i][BoolCol] = new Boolean(true);
                  fireTableCellUpdated(TmprSrtRow+i, BoolCol);
                }
                status = true;
              break;
              default:
                Application.debugError.record("Model Status System - setUpdate unknown location "+tag.toString());
              break;
            }
          break;
          default:
            Application.debugError.record("Model Status System - setUpdate unknown operation "+tag.toString());
          break;
        }
      break;
      // Unknown tag names, like unknown operations and locations above, are logged to debugError
      // and leave status false.
      default:
        Application.debugError.record("Model Status System - setUpdate unknown name "+tag.toString());
      break;
    }
    return status;
  }

}
