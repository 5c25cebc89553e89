//###########################################################################
public class ModelStatusSystemVer2 extends ModelView {

  private static final String [] colNames = 
  {"Status Type", "True"};

  /**
   * Default table, shared by all instances because the constructor assigns this static array to
   * data without copying it. Power Loop Active is the only row that starts true.
   */
  private static final Object [][] cellData =
    {
      {"LNA Power On",                                         new Boolean(false)},
      {"Power/Current Loop Regulating",                        new Boolean(false)},
      {"Power Loop Active",                                    new Boolean(true)},
      {"Power Duty Limit Exceeded",                            new Boolean(false)},
      {"Power Drive Limit Foldback",                           new Boolean(false)},
      {"Auto Frequency Adjust",                                new Boolean(false)},
      {"Temperature Loop Regulating",                          new Boolean(false)},
      {"Cold Stage narrow range temperature out of bounds",    new Boolean(false)},
      {"Cold Stage wide range temperature out of bounds",      new Boolean(false)},
      {"Cooler Rejection temperature out of bounds",           new Boolean(false)},
      {"Ambient temperature out of bounds",                    new Boolean(false)}
    };

  /**
   * Row indexes. Rows 1 to 4 are all filled from one power status reply, and row 5 is filled from
   * the PWM reply.
   */
  private static final int LNAPowerRow = 0;
  private static final int PowrRegRow = 1;
  private static final int PwrActRow = 2;
  private static final int PowrDtyRow = 3;
  private static final int PowrDrvRow = 4;
  private static final int FreqAdjRow = 5;
  private static final int TmprSzeRow = 5;
  /**
   * Temperature replies fill the five rows starting here, rows 6 to 10, which ends at the last row
   * of the table.
   */
  private static final int TmprSrtRow = 6;
  private static final int TmprRegRow = 6;
  private static final int TcsnOutRow = 7;
  private static final int TcswOutRow = 8;
  private static final int TrejOutRow = 9;
  private static final int TambOutRow = 10;

  private static final int BoolCol = 1;
  /**
   * Position in a relay status reply's data values that carries the LNA power flag.
   */
  private static final int LNAPowerPos = 3; 
  /**
   * Positions within a power status reply. Position 0 feeds the regulating row, position 1 feeds
   * Power Loop Active, position 2 feeds the duty limit row and position 3 feeds the drive foldback
   * counter.
   */
  private static final int PwrRegPos = 0;
  private static final int CrtRegPos = 1;
  private static final int PwrDtyPos = 2;
  private static final int PwrDrvPos = 3;
  
  /**
   * Number of consecutive power replies whose drive foldback value was nonzero. The count is
   * capped at 10 and starts at 0.
   */
  private int driveStatus;

  //*************************************************************************
  public ModelStatusSystemVer2() {
    columnNames = colNames;
    data        = cellData;

    // Status requests this model subscribes to; their replies are dispatched in
    // setValueAt(XMLTag).
    tagUpdate.add (ModelInterface.RelayGetStatusTag);
    tagUpdate.add (ModelInterface.PowerGetStatusTag);
    tagUpdate.add (ModelInterface.PWMGetStatusTag);
    tagUpdate.add (ModelInterface.TmprGetStatusTag);

    driveStatus = 0;
    
    Application.debugInfo.record("Model Status System Constructed");
  }

  //*************************************************************************
  public boolean setValueAt (XMLTag tag) {
    // Stays false unless the tag name, operation and location all match a known case.
    boolean status = false;

    switch (tag.get(XMLTag.TagName, 0)) {
      case 21068: // relay
        switch (tag.get(XMLTag.AttrValue, XMLTag.OperAttr)) {
          case XMLTag.GetAttr:
            switch (tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
              case 21332: 
                // Any nonzero value at position 3 shows LNA power as on.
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
      case XMLTag.PWMTag: // PWM
        switch (tag.get(XMLTag.AttrValue, XMLTag.OperAttr)) {
          case XMLTag.GetAttr:
            switch (tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
              case 21332: 
                // Auto frequency adjust comes from data position 0 of the PWM reply.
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
      case XMLTag.PowerTag: // power
        switch (tag.get(XMLTag.AttrValue, XMLTag.OperAttr)) {
          case XMLTag.GetAttr:
            switch (tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
              case 21332: 
                // One power reply updates four rows in a single pass, each repainted as it is set.
                // Status becomes true only after all four rows are done.
                if (tag.get(XMLTag.DataValue, PwrRegPos) == 0) data[PowrRegRow][BoolCol] = new Boolean(false);
                else data[PowrRegRow][BoolCol] = new Boolean(true);
                fireTableCellUpdated(PowrRegRow, BoolCol);
                // The value at CrtRegPos (1) decides the Power Loop Active row.
                if (tag.get(XMLTag.DataValue, CrtRegPos) == 0) data[PwrActRow][BoolCol] = new Boolean(false);
                else data[PwrActRow][BoolCol] = new Boolean(true);
                fireTableCellUpdated(PwrActRow, BoolCol);
                if (tag.get(XMLTag.DataValue, PwrDtyPos) == 0) data[PowrDtyRow][BoolCol] = new Boolean(false);
                else data[PowrDtyRow][BoolCol] = new Boolean(true);
                fireTableCellUpdated(PowrDtyRow, BoolCol);
                // foldback is only flagged after 10 consecutive reports
                if (tag.get(XMLTag.DataValue, PwrDrvPos) == 0) driveStatus = 0;
                else driveStatus++;
                // Trace: nonzero reports raise driveStatus to 1, 2 and so on up to 9, and the row
                // stays false. The tenth consecutive nonzero report reaches 10 and shows true. A
                // single zero resets the count to 0 and clears the row on that same reply. Holding
                // the count at 10 keeps the flag set without letting the counter keep growing.
                if (driveStatus < 10) data[PowrDrvRow][BoolCol] = new Boolean(false);
                else {
                  driveStatus = 10;
                  data[PowrDrvRow][BoolCol] = new Boolean(true);
                } 
                fireTableCellUpdated(PowrDrvRow, BoolCol);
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
                // Data positions 0 to 4 map onto rows 6 to 10; for example, position 4 sets row
                // 10, the ambient temperature flag.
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
      // Unknown tag names are logged and return false.
      default:
        Application.debugError.record("Model Status System - setUpdate unknown name "+tag.toString());
      break;
    }
    return status;
  }

}
