//###########################################################################
public class ModelTestMeasure extends ModelView {

  private static final String [] colNames =
  {"Description", "Measurement", "Units"};

  /**
   * Default readings, shared by all instances because this static array is assigned to data
   * without copying.
   */
  private static final Object [][] cellData =
    {
      {"Cold Stage narrow range temperature", new Float(0), "  K"},
      {"Temperature Loop Remainder",          new Float(0), "  -"},
      {"Temperature Loop Input",              new Float(0), "  -"},
      {"Temperature Loop Accumulator",        new Float(0), "  -"}
    };

  private static final int TcsnMesRow = 0;
  private static final int TcrtMesRow = 1;
  private static final int TcxtMesRow = 2;
  private static final int TcytMesRow = 3;
  
  private static final int MeasCol = 1;

  /**
   * TcsnPos indexes the measurement reply; the four positions below index the loop reply.
   */
  private static final int TcsnPos = 0;
  
  private static final int TcrtPos = 0;
  private static final int TcxtPos = 1;
  private static final int TcylPos = 2;
  private static final int TcyuPos = 3;

  //*************************************************************************
  public ModelTestMeasure () {
    columnNames = colNames;
    data        = cellData;
 
    // The measurement and loop requests whose replies fill the four rows.
    tagUpdate.add (ModelInterface.TmprGetMeasTag);
    tagUpdate.add (ModelInterface.TmprGetLoopTag);
  
    Application.debugInfo.record("Model Test Measure Constructed");
  }

  //*************************************************************************
  public boolean setValueAt (XMLTag tag) {
    boolean status = false;

    switch (tag.get(XMLTag.TagName, 0)) {
      case XMLTag.TmptTag:
        switch (tag.get(XMLTag.AttrValue, XMLTag.OperAttr)) {
          case XMLTag.GetAttr:
            switch (tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
              case 19795:
                // The raw value goes through Conversion.adcToFloat with -0.46 and 38.38, is
                // rounded to three decimals and is stored as a Float.
                data[TcsnMesRow][MeasCol] = new Float(Conversion.round(Conversion.adcToFloat(tag.get(XMLTag.DataValue, TcsnPos), -0.46f, 38.38f), 3));
                fireTableCellUpdated (TcsnMesRow, MeasCol);
                status = true;
              break;
              case 19536:
                // Loop remainder and input are stored as raw values rounded to zero decimals.
                data[TcrtMesRow][MeasCol] = new Float(Conversion.round(tag.get(XMLTag.DataValue, TcrtPos), 0));
                fireTableCellUpdated (TcrtMesRow, MeasCol);
                data[TcxtMesRow][MeasCol] = new Float(Conversion.round(tag.get(XMLTag.DataValue, TcxtPos), 0));
                fireTableCellUpdated (TcxtMesRow, MeasCol);
                // accumulator is split over two 16-bit words, upper then lower
                data[TcytMesRow][MeasCol] = new Float(Conversion.round(((tag.get(XMLTag.DataValue, TcyuPos) << 16) + (tag.get(XMLTag.DataValue, TcylPos) & 0xffff)), 0));
                fireTableCellUpdated (TcytMesRow, MeasCol);
                status = true;
              break;
              default:
                Application.debugError.record("Model Test Measure method setUpdate unknown location "+tag.toString());
              break;
            }
          break;
          default:
            Application.debugError.record("Model Test Measure method setUpdate unknown operation "+tag.toString());
          break;
        }
      break;
      // Unknown tag names are logged and return false.
      default:
        Application.debugError.record("Model Test Measure method setUpdate unknown name "+tag.toString());
      break;
    }
    return status;
  }

}
