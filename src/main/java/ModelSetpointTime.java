//***************************************************************************
//*ModelSetpointTime--Object for runtime and accumulated time settings.    *
//***************************************************************************
public class ModelSetpointTime extends ModelView {

   
   // Constants used to set up particular instance of this class.
   private static final String[] colNames = { 
      "Time Type",
      "Hours", 
      "Min",
      "Sec",
      "Clear"
   };   
   /**
    * Rows are indexed by CurrentRow, SystemRow and CoolerRow, columns by the constants below; the
    * constructor points data at this static array, so every instance reads and writes the same
    * cells.
    */
   private static final Object[][] cellData = {
      { 
         "Runtime since Powerup",
         new Long(0),
         new Long(0),
         new Long(0),
         new Boolean(false)
      },   
      { 
         "System Accumulated",
         new Long(0),
         new Long(0),
         new Long(0),
         new Boolean(false)
      },   
      { 
         "Cooler Accumulated",
         new Long(0),
         new Long(0),
         new Long(0),
         new Boolean(false)
      } 
   };
   
   /**
    * Rows 0 to 2 must stay contiguous, because setValueAt(Object, int, int) range-checks from
    * CurrentRow to CoolerRow and the acknowledgement loop runs from SystemRow to CoolerRow.
    */
   private static final int CurrentRow = 0; // Current Runtime.
   private static final int SystemRow = 1; // System Runtime.
   private static final int CoolerRow = 2; // Cooler Runtime.
   
   /**
    * Column indexes match colNames: columns 1 to 3 hold the Long hour, minute and second values,
    * and column 4 holds the Boolean clear check box.
    */
   private static final int HourCol = 1;     
   private static final int MinCol = 2;     
   private static final int SecCol = 3;     
   private static final int ClearCol = 4;     
            
//***************************************************************************
//*ModelSetpointTime-- Create new object.                                   *
//*   Register the runtime and accumulated time update tags.                *
//***************************************************************************
   public ModelSetpointTime() {
   
      super();
      columnNames = colNames;
      data = cellData;
      
      // These tags go into the inherited tagUpdate list; the time data this model shows is decoded
      // in setValueAt(XMLTag).
      tagUpdate.add(ModelInterface.TimeGetRunTag);
      tagUpdate.add(ModelInterface.TimeGetAccTag);
      
      Application.debugInfo.record("Model Setpoint Time Constructed");
   }

//***************************************************************************
//*isCellEditable-- Returns true if cell allows editing.                    *
//***************************************************************************
   public boolean isCellEditable(int row, int col) { 
   
      // Only the Clear column is editable, on any row, and only while the main frame reports a
      // valid password; hour, minute and second cells are filled from hardware tags alone.
      if (Application.mainFrame.isPasswordValid() &&
         (col == ClearCol) )
         return true;
      else 
         return false;
   }
   
//***************************************************************************
//*setValueAt-- Sets value to data value array and sets to hardware         *
//***************************************************************************
   public void setValueAt(Object value, int row, int col) 
   { 
      // Writes outside the Clear column or outside rows 0 to 2 are ignored without logging.
      if ((col == ClearCol) && 
         (row >= CurrentRow) && (row <= CoolerRow)) {
            
            // value must be a Boolean or the cast throws; only ticking the box queues a clear
            // command, while unticking just stores false.
            if (((Boolean) value).booleanValue() == true) {
               // The first entry is the operation code 17228, which setValueAt(XMLTag) treats as
               // the clear acknowledgement; the second is the location, chosen per row below.
               short AttLoc[] = { 
                  17228, 
                  17234 
               };
               // Both slots start at -1, so the system row sends {1, -1} and the cooler row sends
               // {-1, 1}.
               short DataLoc[] = { -1, -1 };   
                  
               switch(row) {
               
                  case CurrentRow: 
                     AttLoc[1] = 17234;
                     // The run-time clear uses location 17234 and carries the shared empty data
                     // instead of a marker array.
                     DataLoc = ModelInterface.DataEmpty; 
                     break; 
                     
                     // Accumulated times: the data word marks which one to clear.
                  case SystemRow: 
                     // System and cooler share location 16707, which is why an acknowledgement at
                     // that location resets both check boxes in setValueAt(XMLTag).
                     AttLoc[1] = 16707; 
                     DataLoc[0] = 1; 
                     break; 
                     
                  case CoolerRow: 
                     AttLoc[1] = 16707; 
                     DataLoc[1] = 1; 
                     break; 
                     
                  default: 
                     AttLoc[1] = 0; 
                     DataLoc = ModelInterface.DataEmpty; 
                     break; 
                  }
               
               // The command is queued under tag name 21581, the same name setValueAt(XMLTag)
               // accepts for time data and clear acknowledgements.
               tagFifo.add(new XMLTag((short) 21581,
                  ModelInterface.AttOperLoc, 
                  AttLoc, DataLoc));    
            }
      
            // The box stays ticked after the command is queued; it is reset only when the
            // acknowledgement arrives in setValueAt(XMLTag).
            data[row][col] = value;
            fireTableCellUpdated(row,col);
      }
   }
   
   
//***************************************************************************
//*setValueAt-- Update hardware values to gui.                              *
//***************************************************************************
   public boolean setValueAt(XMLTag tag) {
   
      // Stays false for any unrecognised name, operation or location, so the caller learns whether
      // the tag was applied.
      boolean status = false;
      long time;
   
         // Retrieve the name attribute from the tag.
      switch (tag.get(XMLTag.TagName, 0)) {
      
         // Time tags.
      case 21581:
     
             // Retrieve the operation.
         switch (tag.get(XMLTag.AttrValue, XMLTag.OperAttr)) {
         
         // Clear operation acknowledged; reset the clear check boxes.
         case 17228:
         
            // The acknowledged location picks which check boxes to reset: 16707 resets both
            // accumulated rows and 17234 resets the run-time row.
            switch (tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
            
               // System and Cooler accumulated time cleared.
            case 16707:
               // Both accumulated rows are reset together, because one acknowledgement covers the
               // location they share.
               for (int i = SystemRow; i <= CoolerRow; i++) {
                  data[i][ClearCol] = new Boolean(false);
                  fireTableCellUpdated(i, ClearCol);
               }
               
               status = true;
               break;
               
               // Current run time cleared.
            case 17234:
               data[CurrentRow][ClearCol] = new Boolean(false);
               fireTableCellUpdated(CurrentRow, ClearCol);
               
               status = true;
               break;
               
            default:
               break;
            }
            break;
         
         // Perform the update operation for the location.
         case XMLTag.GetAttr:
         
            // Determine the update location and store the data in the
            // appropriate member data array.
            switch (tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
            
               // System and Cooler accumulated time update.
            case 16707:  
               // Hours are 24 times data word 0 plus word 1, so words 3 and 5 give 77; the 24L
               // literal keeps the arithmetic in long.
               time = tag.get(XMLTag.DataValue, 0) * 24L + tag.get(XMLTag.DataValue, 1);
               
               // System accumulated hours; minutes and seconds follow the
               // current runtime.
               data[SystemRow][HourCol] = new Long(time);
               fireTableCellUpdated(SystemRow, HourCol);
               
               // The accumulated rows have no minutes or seconds of their own, so they copy
               // whatever the last run-time update stored in CurrentRow, or 0 if none has arrived
               // yet.
               data[SystemRow][MinCol] = data[CurrentRow][MinCol];
               fireTableCellUpdated(SystemRow, MinCol);
               
               data[SystemRow][SecCol] = data[CurrentRow][SecCol];
               fireTableCellUpdated(SystemRow, SecCol);
               
                  // Update cooler data and time.
                  // Cooler is runtime in hours.
               time = tag.get(XMLTag.DataValue, 2) * 24L + tag.get(XMLTag.DataValue, 3);
                  
               // Cooler hours apply the same rule to words 2 and 3, so words 1 and 0 give 24.
               data[CoolerRow][HourCol] = new Long(time);
               fireTableCellUpdated(CoolerRow, HourCol);
                     
               data[CoolerRow][MinCol] = data[CurrentRow][MinCol];
               fireTableCellUpdated(CoolerRow, MinCol);
               
               data[CoolerRow][SecCol] = data[CurrentRow][SecCol];
               fireTableCellUpdated(CoolerRow, SecCol);

               status = true;
               break;  
               
               // Current run time update.
            case 17234:  
               // Run-time hours apply the same 24-times rule to words 0 and 1, while words 2 and 3
               // are stored directly as minutes and seconds.
               data[CurrentRow][HourCol] = 
                  new Long(24L * tag.get(XMLTag.DataValue, 0) + tag.get(XMLTag.DataValue, 1));
               fireTableCellUpdated(CurrentRow, HourCol);
                     
               data[CurrentRow][MinCol] = 
                  new Long(tag.get(XMLTag.DataValue, 2));
               fireTableCellUpdated(CurrentRow, MinCol);
                     
               data[CurrentRow][SecCol] = 
                  new Long(tag.get(XMLTag.DataValue, 3));
               fireTableCellUpdated(CurrentRow, SecCol);

               status = true;
               break;  
                     
            default:
               // Unknown locations, operations and names are logged and leave status false.
               Application.debugError.record(
                  "Model Setpoint Time method setUpdate unknown location " + 
                  tag.toString());
               break;
            }  
            break;
            
         default:
            Application.debugError.record(
               "Model Setpoint Time method setUpdate unknown operation " + 
               tag.toString());
            break;
         }
         
         break;
         
      default:
         Application.debugError.record(
            "Model Setpoint Time method setUpdate unknown name " + tag.toString());
         break;
      }
      
      return status;
   }

}
