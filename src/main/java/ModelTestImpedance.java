//###########################################################################
public class ModelTestImpedance extends ModelView {
 
  private static final short PowerTag = XMLTag.PowerTag; 
  private static final short TmprTag = XMLTag.TmptTag;

  private static final short AttStPt = 21328;

  private static final short AttMeas = 19795;

  private static final int TimeRow = 0;
  private static final int msecMin = 100;
  private static final int msecMax = 60000;

  private StringBuffer sample;

  private static final int PmPos = 0;
  private static final int VmPos = 1;
  private static final int ImPos = 2;

  //*************************************************************************
  public ModelTestImpedance() {
    // Constructor

    String [] columnHeaders =
    {"Description", "-", "Units"};

    columnNames = columnHeaders;

    Object [][] rows =
    {
      {"Time Delay", new Integer(100), "msec"}
    };

    data = rows;
    
    sample = new StringBuffer("");

    // Measurement request: Get operation at the AttMeas location, with no data values.
    short [] attNames = {XMLTag.OperAttr, XMLTag.LocaAttr};
    short [] attValues = {XMLTag.GetAttr, AttMeas};
    short [] dataValues = new short[0];

    // Adds the request to tagUpdate and also queues a second tag built from the same arrays in
    // tagFifo, so one request is pending as soon as the model exists.
    tagUpdate.add(new XMLTag(PowerTag, attNames, attValues, dataValues));

    tagFifo.add(new XMLTag(PowerTag, attNames, attValues, dataValues));
   
    Application.debugInfo.record("Model Test Impedance Constructed");
  }

  //*************************************************************************
  public boolean setValueAt (XMLTag tag) {
    boolean status = false;

    switch (tag.get(XMLTag.TagName, 0)) {
 
      case PowerTag:

        switch (tag.get(XMLTag.AttrValue, XMLTag.OperAttr)) {

          case XMLTag.GetAttr:
            switch (tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
              case AttMeas:
                // Data position 1 goes through Conversion.adcToFloat with factor 0.075 and offset
                // 0.0, then is rounded to one decimal.
                float Pm = Conversion.adcToFloat(tag.get(XMLTag.DataValue, 1), 0.075f, 0.0f);
                Pm = (float) Conversion.round(Pm, 1);

                // Data position 2 uses factor 0.100 and is rounded to two decimals.
                float Vm = Conversion.adcToFloat(tag.get(XMLTag.DataValue, 2), 0.100f, 0.0f);
                Vm = (float) Conversion.round(Vm, 2);

              status = true;
              break;

              default: 
                Application.debugError.record("Model Test Impedance method setUpdate unknown location "+tag.toString());
              break;
            }  
          break;

          // Power tags with operation 21332 are accepted without reading any data.
          case 21332:
            status = true;
          break;

          default:
            Application.debugError.record("Model Test Impedance method setUpdate unknown operation "+tag.toString());
          break;
        }

      break; 
      // Unknown tag names are logged and return false.
      default:
        Application.debugError.record("Model Test Impedance method setUpdate unknown name "+tag.toString());
      break;
    }
    return status;
  }

}
