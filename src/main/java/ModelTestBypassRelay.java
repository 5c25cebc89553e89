//###########################################################################
public class ModelTestBypassRelay extends ModelView {
  
  /**
   * Relay tag name and status value. AttStatus also serves as the operation value on the tags this
   * model builds in requireUpdate.
   */
  private static final short RelayTag  = 21068;
  private static final short AttStatus = 21332;

  private static final int TimeRow = 0;
  private static final int RelayRow = 1;
  /**
   * Allowed delay range in milliseconds. msecMin is also the step added to the elapsed count on
   * each requireUpdate call that does not send.
   */
  private static final int msecMin = 100;
  private static final int msecMax = 60000;

  /**
   * Elapsed count since the last relay tag was queued, in steps of msecMin.
   */
  private int timeDelay;
  /**
   * Requested bypass mode, mirroring table row 1: -1 sends -1, 0 sends off, 1 sends on, and 2 and
   * 3 alternate.
   */
  private int relayState;

  //*************************************************************************
  public ModelTestBypassRelay () {
    // Constructor

    String [] columnHeaders =
    {"Relay Type", "-", "Units"};

    columnNames = columnHeaders;

    // Rows are built per instance, so each instance keeps its own delay, which defaults to 1000
    // ms.
    Object [][] rows =
    {
      {"Time Delay", new Integer(1000), "msec"},
      {"Bypass State",  new Integer(-1), "0(off);1(on);2-3(on/off)"}
    };

    data = rows;

    relayState = -1;
    timeDelay = 0;
  
    Application.debugInfo.record("Model Test Bypass Relay Constructed");
  }

  //*************************************************************************
  public boolean setValueAt (XMLTag tag) {
    // Accepts relay tags that are either Get replies at the AttStatus location or carry operation
    // AttStatus, as the tags built in requireUpdate do. No table cell changes.
    boolean status = false;

    switch (tag.get(XMLTag.TagName, 0)) {
      case RelayTag:
        switch (tag.get(XMLTag.AttrValue, XMLTag.OperAttr)) {
          case XMLTag.GetAttr:
            switch (tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
              case AttStatus:
                status = true;
              break;
              default:
                Application.debugError.record("Model Test Bypass Relay method setUpdate unknown location "+tag.toString());
              break;
            }
          break;
          case AttStatus:
            status = true;
          break;
          default:
            Application.debugError.record("Model Test Bypass Relay method setUpdate unknown operation "+tag.toString());
          break;
        }
      break; 
      default:
        Application.debugError.record("Model Test Bypass Relay method setUpdate unknown name "+tag.toString());
      break;
    }
    return status;
  }

  //*************************************************************************
  public boolean isCellEditable (int row, int col) {
    // Only the value column can be edited; names and units are fixed.
    if (col == 1) return true;
    return false;
  }

  //*************************************************************************
  public void setValueAt (Object value, int row, int col) {
    // The value must be an Integer, because both rows cast it without checking.
    if (col == 1) {
      switch (row) {
        case TimeRow:
          int time = ((Integer) value).intValue();
          // Delays outside 100 to 60000 ms are ignored without logging and the cell keeps its old
          // value. An accepted delay restarts the elapsed count so the new period runs from zero.
          if ( (time >= msecMin) && (time <= msecMax) ) {
            data[TimeRow][1] = (Integer) value;
            fireTableCellUpdated (TimeRow, 1);
            timeDelay = 0;
          }
        break;
        case RelayRow:
          // Any integer is accepted here; values outside 0 to 3 make requireUpdate send -1.
          relayState = ((Integer) value).intValue();
          data[RelayRow][1] = (Integer) value;
          fireTableCellUpdated (RelayRow, 1);
        break;
        default:
          Application.debugError.record("Model Test Bypass Relay method setValueAt invalid row.");
        break;
      }
    } else {
      Application.debugError.record("Model Test Bypass Relay method setValueAt invalid column.");
    }
  }

  //*************************************************************************
  public boolean requireUpdate() {
    // While tags are still queued, this returns true straight away without advancing the timer.
    if (tagFifo.isEmpty()) {
      // Trace with the default 1000 ms: the elapsed count goes 0, 100 and so on up to 1000 over
      // ten calls, and the eleventh call since the last send queues a tag.
      if (timeDelay >= ((Integer) data[TimeRow][1]).intValue()) {
        short bypass = -1;
        timeDelay = 0;
        // states 2 and 3 toggle the bypass on every period
        switch (relayState) {
          // State 2 sends off and switches to 3, and the next period sends on and switches back.
          // The alternation runs until the row is edited.
          case 0:
            bypass = 0;
          break;
          case 1:
            bypass = 1;
          break;
          case 2:
            bypass = 0;
            relayState = 3;
          break;
          case 3:
            bypass = 1;
            relayState = 2;
          break;
          default:
            bypass = -1;
          break;
        }
        short [] attNames = {XMLTag.OperAttr, XMLTag.LocaAttr};
        short [] attValues = { AttStatus, AttStatus };
        // The bypass value sits at data position 1, and the other three positions are -1.
        short [] dataValues = {-1, bypass, -1, -1};
        tagFifo.add (new XMLTag(RelayTag, attNames, attValues, dataValues));
        return true;
      } else {
        timeDelay += msecMin;
      } 
    } else return true;
    return false;
  }   
}
