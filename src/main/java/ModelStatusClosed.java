//***************************************************************************
//*ModelStatusClosed--Object for the closed status display.                 *
//***************************************************************************
public class ModelStatusClosed extends ModelView {
   
   // Constants used to set up particular instance of this class.
   private static final String[] colNames = { 
      "Description", "Closed"
   };   
   /**
    * A single fixed row. This class registers no update tags, so nothing here changes the value.
    */
   private static final Object[][] cellData = {  
      { 
         "Status Closed",
         new Boolean(true)
      }
   };
   
//***************************************************************************
//*ModelStatusClosed-- Create new object.                                   *
//***************************************************************************
   public ModelStatusClosed() {
   
      super();
      columnNames = colNames;
      data = cellData;
      
      Application.debugInfo.record("Model Status Closed Constructed");
   }
   
}
