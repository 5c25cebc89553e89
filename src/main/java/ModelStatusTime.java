//###########################################################################
public class ModelStatusTime extends ModelView {

  private static final String [] colNames =
  {"Time Type", "Hours"};

  /**
   * Default table in whole hours. It is static and assigned without copying, so all instances
   * share the same rows.
   */
  private static final Object [][] cellData =
    {
      {"Runtime since Powerup", new Integer(0)},
      {"System Accumulated",    new Integer(0)},
      {"Cooler Accumulated",    new Integer(0)}
    };

  private static final int CurrentRow = 0;
  private static final int SystemRow = 1;
  private static final int CoolerRow = 2;
  private static final int HourCol = 1;

  //*************************************************************************
  public ModelStatusTime () {
    columnNames = colNames;
    data        = cellData;

    // The run-time and accumulated-time requests whose replies fill the three rows.
    tagUpdate.add (ModelInterface.TimeGetRunTag);
    tagUpdate.add (ModelInterface.TimeGetAccTag);

    Application.debugInfo.record("Model Status Time Constructed");
  }

  //*************************************************************************
  public boolean setValueAt (XMLTag tag) {
    boolean status = false;
    // Scratch value reused for each row's hour total.
    int time;

    switch (tag.get(XMLTag.TagName, 0)) {
      case 21581:
        switch (tag.get(XMLTag.AttrValue, XMLTag.OperAttr)) {
          case XMLTag.GetAttr:
            switch (tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
              case 16707: // accumulated times, as days and hours
                // Hours are days × 24 plus hours; for example, 2 days and 5 hours gives 48 + 5 =
                // 53.
                time = tag.get(XMLTag.DataValue, 0) * 24; 
                time += tag.get(XMLTag.DataValue, 1);
                data[SystemRow][HourCol] = new Integer(time);
                fireTableCellUpdated(SystemRow, HourCol);
                // The cooler's days and hours sit at positions 2 and 3 and use the same formula as
                // the system pair at positions 0 and 1.
                time = tag.get(XMLTag.DataValue, 2) * 24; 
                time += tag.get(XMLTag.DataValue, 3);
                data[CoolerRow][HourCol] = new Integer(time);
                fireTableCellUpdated(CoolerRow, HourCol);
                status = true;
              break;  
              case 17234: // runtime since powerup, as days and hours
                time = tag.get(XMLTag.DataValue, 0) * 24;
                time += tag.get(XMLTag.DataValue, 1);
                data[CurrentRow][HourCol] = new Integer(time);
                fireTableCellUpdated(CurrentRow, HourCol);
                status = true;
              break;
              default:
                Application.debugError.record("Model Status Time method setUpdate unknown location "+tag.toString());
              break;
            }
          break;
          default:
            Application.debugError.record("Model Status Time method setUpdate unknown operation "+tag.toString());
          break;
        }   
      break;
      // Unknown tag names are logged and return false.
      default:
        Application.debugError.record("Model Status Time method setUpdate unknown name "+tag.toString());
      break;
    }
    return status;
  }

}
