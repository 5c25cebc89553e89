//***************************************************************************
//*ModelStatusLED--Object for status LED readback.                          *
//***************************************************************************
public class ModelStatusLED extends ModelView {
   
   // Constants used to set up particular instance of this class.
   private static final String[] colNames = { 
      "LED Type",
      "On" 
   };   
   /**
    * Row order must follow the reply's data words: word i is written to row ReadyLEDRow + i.
    */
   private static final Object[][] cellData = {  
      { 
         "Status LED",
         new Boolean(false)
      },
       { 
         "Bypass LED",
         new Boolean(false)
      } 
   };
   
   // Size of table array.
   private static final int LEDSize = 2;
   
   // Row definitions.
   private static final int ReadyLEDRow = 0; // Status LED.
   /**
    * Rows ReadyLEDRow and FaultLEDRow are filled by the loop in setValueAt, not addressed by name.
    */
   private static final int FaultLEDRow = 1; // Bypass LED.
   
//***************************************************************************
//*ModelStatusLED-- Create new object.                                      *
//*   Register the LED status update tag.                                   *
//***************************************************************************
   public ModelStatusLED() {
   
      super();
      columnNames = colNames;
      data = cellData;
     
      // Only replies with name 19524 and location 21332 update these rows.
      tagUpdate.add(ModelInterface.LEDGetStatusTag);
      
      Application.debugInfo.record("Model Status LED Constructed");
   }
   
//***************************************************************************
//*setValueAt-- Update LED status values from hardware.                     *
//***************************************************************************
   public boolean setValueAt(XMLTag tag) {
   
      // True only when the LED status update was applied.
      boolean status = false;
   
         // Retrieve the name attribute from the tag.
      switch (tag.get(XMLTag.TagName, 0)) {
      
         // LED tags.
      case 19524:
     
             // Retrieve the operation.
         switch (tag.get(XMLTag.AttrValue, XMLTag.OperAttr)) {
         
         // Perform the update operation for the location.
         case XMLTag.GetAttr:
         
            // Determine the update location and store the data in the
            // appropriate member data array.
            switch (tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
            
               // LED status data update.
            case 21332: 
               // LEDSize must equal the number of rows, or the loop writes past the table or
               // leaves rows stale.
               for (int i = 0; i < LEDSize; i++) {
                  // Any nonzero word counts as on. For example, 0 is off, and 1 or 255 is on.
                  if (tag.get(XMLTag.DataValue, i) == 0) {
                     data[ReadyLEDRow + i][1] = new Boolean(false);
                  }
                  else {
                     data[ReadyLEDRow + i][1] = new Boolean(true);
                  }       
                        
                  fireTableCellUpdated(ReadyLEDRow + i, 1);
                     
               }
                  
               status = true;
               break;
               
            default:
               Application.debugError.record(
                  "Model Status LED method setUpdate unknown location " + 
                  tag.toString());
               break;
            }  
            break;
            
         default:
            Application.debugError.record(
               "Model Status LED method setUpdate unknown operation " + 
               tag.toString());
            break;
         }
         
         break;
         
      default:
         Application.debugError.record(
            "Model Status LED method setUpdate unknown name " + tag.toString());
         break;
      }
      
      return status;
   }
}
