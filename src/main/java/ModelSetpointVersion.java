//***************************************************************************
//*ModelSetpointVersion--Object for memory version information and reset.  *
//***************************************************************************
public class ModelSetpointVersion extends ModelView {

   
   // Constants used to set up particular instance of this class.
   private static final String[] colNames = { 
      "Version Type",
      "Version", 
      "Build Date",
      "Checksum",
      "Status",
      "Reset"
   };   
   /**
    * Rows are indexed by FlshRow and EEPmRow; the strings are placeholders shown until hardware
    * data replaces them, and since data points at this static array, every instance shares these
    * cells.
    */
   private static final Object[][] cellData = {
      { 
         "Flash Program Memory",
         new String("0.0.0"),
         new String("0/0/0"),
         new String("default"),
         new String("invalid"),
         new Boolean(false)
      },   
      { 
         "EEPROM Data Memory",
         new String("0.0.0"),
         new String("0/0/0"),
         new String("default"),
         new String("invalid"),
         new Boolean(false)
      } 
   };
   
   // Version row definitions.
   private static final int FlshRow = 0; // Flash Program.
   /**
    * Rows 0 and 1 bound the range that isCellEditable and setValueAt(Object, int, int) both
    * accept.
    */
   private static final int EEPmRow = 1; // EEPROM Data Memory.
   
   // Version column definitions.
   private static final int BuldCol = 1;     
   /**
    * Column indexes follow colNames; ResetCol holds the Boolean check box and the other columns
    * hold display strings.
    */
   private static final int DateCol = 2;     
   private static final int ChckCol = 3;     
   private static final int StatsCol = 4;     
   private static final int ResetCol = 5;     
            
//***************************************************************************
//*ModelSetpointVersion-- Create new object.                                *
//*   Register the status and version update tags.                          *
//***************************************************************************
   public ModelSetpointVersion() {
   
      super();
      columnNames = colNames;
      data = cellData;
      
      // These tags go into the inherited tagUpdate list; the system tags this model decodes are
      // handled in setValueAt(XMLTag).
      tagUpdate.add(ModelInterface.SysGetStatusTag);
      tagUpdate.add(ModelInterface.SysGetPrgmTag);
      tagUpdate.add(ModelInterface.SysGetDataTag);
      
      Application.debugInfo.record("Model Setpoint Version Constructed");
   }

//***************************************************************************
//*isCellEditable-- Returns true if cell allows editing.                    *
//***************************************************************************
   public boolean isCellEditable(int row, int col) { 
   
      // Only the Reset column of rows 0 and 1 is editable, and only while the main frame reports a
      // valid password.
      if (Application.mainFrame.isPasswordValid() &&
         (col == ResetCol) &&
         (row >= FlshRow) && (row <= EEPmRow) )
         return true;
      else 
         return false;
   }

//***************************************************************************
//*setValueAt-- Sets value to data value array and sets to hardware         *
//***************************************************************************
   public void setValueAt(Object value, int row, int col) 
   { 
      // Writes outside the Reset column or outside rows 0 and 1 are logged and not stored.
      if ((col == ResetCol) && 
         (row >= FlshRow) && (row <= EEPmRow)) {
   
         // The first entry is the operation code 21075, which setValueAt(XMLTag) treats as the
         // reset acknowledgement; the second is the location, which defaults to the flash reset
         // location 17996.
         short AttLoc[] = { 
            21075, 
            17996 
         };
            
         // value must be a Boolean or the cast throws; only a tick queues a reset command.
         if (((Boolean) value).booleanValue() == true) {
            switch(row) {
            
               case FlshRow: 
                  AttLoc[0] = 21075;
                  AttLoc[1] = 17996;
                  break; 
             
               // An EEPROM reset uses location 17744, the same code under which its
               // acknowledgement unticks the EEPROM box; flash version data arrives at 20562, not
               // at the flash reset location 17996.
               case EEPmRow: 
                  AttLoc[0] = 21075;
                  AttLoc[1] = 17744;
                  break; 
                  
               default: 
                  AttLoc[0] = 0; 
                  AttLoc[1] = 0; 
                  Application.debugError.record(
                     "Model Setpoint Version method setValueAt row unknown " + row); 
                  break; 
            }
               
                  // Queue up the reset command.
            tagFifo.add(new XMLTag(XMLTag.SysmTag,
               ModelInterface.AttOperLoc, 
               AttLoc, ModelInterface.DataEmpty));    
            }
         else { 
            // Unticking sends nothing and is logged, but the false value is still stored below.
            Application.debugError.record(
               "Model Setpoint Version method setValueAt row: " + 
                  row + " to: " + value.toString());
         }
      
         // A ticked box stays ticked until the reset acknowledgement for its location arrives in
         // setValueAt(XMLTag).
         data[row][col] = value;
         fireTableCellUpdated(row,col);
      }
      else {
            Application.debugError.record("Model Setpoint Version method setValueAt invalid row or column.");
      }
   }
   
//***************************************************************************
//*setValueAt-- Update version values from hardware.                        *
//***************************************************************************
   public boolean setValueAt(XMLTag tag) {
   
      // Returns true only when a handled location ran; every other path logs and returns false.
      boolean status = false;
   
         // Retrieve the name attribute from the tag.
      switch (tag.get(XMLTag.TagName, 0)) {
      
         // System tags.
      case XMLTag.SysmTag:
     
             // Retrieve the operation.
         switch (tag.get(XMLTag.AttrValue, XMLTag.OperAttr)) {
         
         // Perform the update operation for the location.
         case XMLTag.GetAttr:
         
            // Determine the update location and store the data in the
            // appropriate member data array.
            switch (tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
                  
               // EEPROM Data Version data update.
            case 17744:
               // The version is words 0 to 2 joined with dots, so 1, 4 and 2 give "1.4.2"; the
               // build date in the next cell joins words 3 to 5 with slashes in the same way.
               data[EEPmRow][BuldCol] = new String(tag.get(XMLTag.DataValue, 0) + 
                  "." + tag.get(XMLTag.DataValue, 1) + "." + tag.get(XMLTag.DataValue, 2));
               fireTableCellUpdated(EEPmRow, BuldCol);
                  
               data[EEPmRow][DateCol] = new String(tag.get(XMLTag.DataValue, 3) + 
               "/" + tag.get(XMLTag.DataValue, 4) + "/" + tag.get(XMLTag.DataValue, 5));
               fireTableCellUpdated(EEPmRow, DateCol);
                  
               // The checksum is word 6 shown in lowercase hex without leading zeros, so 4660
               // gives "1234".
               data[EEPmRow][ChckCol] = new String(
               Integer.toHexString(tag.get(XMLTag.DataValue, 6)));
               fireTableCellUpdated(EEPmRow, ChckCol);    
                  
               status = true;
               break;
                  
               // Flash Program Version data update.
            case 20562:  
               // Flash version data uses the same word layout as the EEPROM case, but arrives at
               // location 20562.
               data[FlshRow][BuldCol] = new String(tag.get(XMLTag.DataValue, 0) + 
                  "." + tag.get(XMLTag.DataValue, 1) + "." + tag.get(XMLTag.DataValue, 2));
               fireTableCellUpdated(FlshRow, BuldCol);
                  
               data[FlshRow][DateCol] = new String(tag.get(XMLTag.DataValue, 3) + 
               "/" + tag.get(XMLTag.DataValue, 4) + "/" + tag.get(XMLTag.DataValue, 5));
               fireTableCellUpdated(FlshRow, DateCol);
                  
               data[FlshRow][ChckCol] = new String(
               Integer.toHexString(tag.get(XMLTag.DataValue, 6)));
               fireTableCellUpdated(FlshRow, ChckCol);    
                  
               status = true;
               break;
               
               // Version status update.
            case 21332:
               // Flash validity comes from word 2 and EEPROM validity from word 1; only the value
               // 1 means valid, any other value, including 0, shows invalid, and word 0 is not
               // read.
               if (tag.get(XMLTag.DataValue, 2) == 1)
                  data[FlshRow][StatsCol] = new String("valid");
               else  
                  data[FlshRow][StatsCol] = new String("invalid");
                      
               fireTableCellUpdated(FlshRow, StatsCol);    
                     
               if (tag.get(XMLTag.DataValue, 1) == 1)
                  data[EEPmRow][StatsCol] = new String("valid");
               else   
                  data[EEPmRow][StatsCol] = new String("invalid");
                     
               fireTableCellUpdated(EEPmRow, StatsCol);    
                  
               status = true;
               break;
               
            default:
               Application.debugError.record(
                  "Model Setpoint Version method setUpdate unknown location " + 
                  tag.toString());
               break;
            }  
            break;
            
         // Reset operation acknowledged; clear the reset check boxes.
         case 21075:
         
            // The acknowledged location picks the box to untick: 17744 for EEPROM and 17996 for
            // flash, matching the locations setValueAt(Object, int, int) queues.
            switch (tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
            
            case 17744:
               data[EEPmRow][ResetCol] = new Boolean(false);
               fireTableCellUpdated(EEPmRow, ResetCol);   
               status = true;
               break;
               
            case 17996:
               data[FlshRow][ResetCol] = new Boolean(false);
               fireTableCellUpdated(FlshRow, ResetCol);   
               status = true;
               break;
               
            default:
               // An unknown acknowledgement location leaves both check boxes unchanged.
               Application.debugError.record(
                  "Model Setpoint Version method setUpdate unknown location " + 
                  tag.toString());
               break;
            }  
            break;
            
         default:
            // Tags with any other operation or name are logged and ignored.
            Application.debugError.record(
               "Model Setpoint Version method setUpdate unknown operation " + 
               tag.toString());
            break;
         }
         
         break;
         
      default:
         Application.debugError.record(
            "Model Setpoint Version method setUpdate unknown name " + tag.toString());
         break;
      }
      
      return status;
   }

}
