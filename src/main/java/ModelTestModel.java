/*
 * Table data for a test plant with three rows: cooler power, cooler temperature and a timed-run
 * row. Device replies arrive as XMLTag objects through setValueAt(XMLTag), which writes them into
 * the table and, while a run log is open, appends them to it. User edits arrive through
 * setValueAt(Object, int, int), which queues set-setpoint tags on the inherited tagFifo. A
 * one-second Timer calls actionPerformed, which polls the device and drives a state machine
 * through stateTransition. That machine reads two coefficients, sends them as fixed-point pairs,
 * then raises and later lowers the temperature setpoint over a run whose length comes from the run
 * row's Setpoint cell.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.Timer;


public class ModelTestModel extends ModelView implements ActionListener {


  /**
   * Rows 0 and 1 map to device quantities; row 2 holds the run name, elapsed ticks, run length and
   * the start/stop check box.
   */
  private static final int PowerRow = 0;
  private static final int TcsnRow = 1;
  private static final int FileRow = 2;
  
  /**
   * Columns 3 (Units) and 6 (By) have no constant and are only displayed.
   */
  private static final int DescCol = 0;
  private static final int MeasCol = 1;
  private static final int SetPntCol = 2;
  private static final int IncCol = 4;
  private static final int DecCol = 5;
  
  /**
   * Steps added or subtracted by the Inc and Dec columns; Tinc is also the size of each automatic
   * setpoint step during a run.
   */
  private float Pinc = 1.0F;
  private float Tinc = 0.1F;


  private static final int PmPos = 0;


  
  /**
   * Opened and closed only while entering InitialState.
   */
  private ReaderData coef;

  /**
   * Run log, open from the start of a run until TerminateState or the next InitialState; while
   * open, incoming measurements are appended to it.
   */
  private WriterData file;

  private Timer timeTick;

  /**
   * Holds one of the six state constants below and is assigned only inside stateTransition.
   */
  private int state;

  private static final int NullState = 0;
  private static final int InitialState = 1;
  private static final int HoldState = 2;
  private static final int IncState = 3;
  private static final int DecState = 4;
  private static final int TerminateState = 5;
  
  /**
   * Read from the coefficient file; a line that fails to parse leaves the previous value in place.
   */
  private float ki;
  private float wz;
  /**
   * Ticks elapsed in the current run, counted through the Hold, Inc and Dec states without being
   * reset between them.
   */
  private int time;
  
  private static final int TimeStartTimeout = 90;
  private static final int TimeStartDelay = 30;
  private static final int TimeSettleTimeout = 600;
  private static final int TimeSettleDelay = 60;

  /**
   * Starting value shown for both the temperature measurement and its setpoint until the device
   * answers.
   */
  private static final float TemperatureSetpointBaseLine = 78.0F;


  public ModelTestModel () {

    super();


    String[] names = {"Description", "Measure", "Setpoint", "Units", "Inc", "Dec", "By"};

    columnNames = names;
    
    // The run row's Setpoint of 1024 is the default run length in timer ticks, and its Inc check
    // box starts or stops a run.
    Object[][] rowData = {
                    {"Cooler Power", new Float(0.0F), new Float(0.0F), "W",        new Boolean(false), new Boolean(false), new Float(Pinc)},
                    {"Cooler Temperature", new Float(TemperatureSetpointBaseLine), new Float(TemperatureSetpointBaseLine), "K",        new Boolean(false), new Boolean(false), new Float(Tinc)},
                    {"Plant.txt", new Float(0.0F), new Float(1024.0F), "-", new Boolean(false), new Boolean(false), new Float(0.0F)}
                    };
    data = rowData;

    // Requests both setpoints and both measurements so the table fills on the first exchange.
    tagFifo.add(ModelInterface.PowerGetSetPtTag);
    tagFifo.add(ModelInterface.TmprGetSetPtTag);
    tagFifo.add(ModelInterface.PowerGetMeasTag);
    tagFifo.add(ModelInterface.TmprGetMeasTag);

    file = new WriterData();
    coef = new ReaderData();

    ki = 0.0F;
    wz = 0.0F;

    // Must come after data is assigned, because stateTransition reads the temperature setpoint
    // cell first; NullState does not touch timeTick, so the timer can still be null here.
    stateTransition(NullState);
    
    // Each tick is one second, which is the unit of both elapsed time and run length.
    timeTick = new Timer(1000, this);
    timeTick.setDelay(1000);
    timeTick.setInitialDelay(1000);
    timeTick.start();

    Application.debugInfo.record("Model Test Plant Constructed.");

  }



  /**
   * Dispatches on tag name, then the operation attribute, then the location attribute; returns
   * true only for a recognised combination, and logs any other combination and returns false.
   */
  public boolean setValueAt (XMLTag tag) {

    boolean status = false;
    Float value;

    switch (tag.get(XMLTag.TagName, 0)) {
      case XMLTag.PowerTag:
        
        switch (tag.get(XMLTag.AttrValue, XMLTag.OperAttr)) {
          case XMLTag.GetAttr:
        
            switch (tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
              case 19795:
          
                // Power uses the squared conversion with scale 0.0075, rounded to one decimal.
                value = new Float(Conversion.round(Conversion.adcToFloatSqrd(tag.get(XMLTag.DataValue, 0), 0.0075F), 1));
          
                if (file.isOpen()) {
                  // Written without a line break; during a run, replies that arrive in the order
                  // actionPerformed queues them give one log line of power, temperature setpoint
                  // and temperature measurement.
                  file.record(value.toString() + "  ");
                }  
            
                data[PowerRow][MeasCol] = value;
                fireTableCellUpdated(PowerRow, MeasCol);
                status = true;
                break;
              case 21328:
          
                // Power setpoint is rounded to whole units and is not logged.
                data[PowerRow][SetPntCol] = new Float(Conversion.round(Conversion.adcToFloatSqrd(tag.get(XMLTag.DataValue, 0), 0.0075F), 0));
                fireTableCellUpdated(PowerRow, SetPntCol);
                status = true;
                break;
          default:
                Application.debugError.record("Model Test Plant method setUpdate unknown location " + tag.toString());
            
                break;
            
            }
            
            break;
          // Operation 21332 on location 21328 clears the row's Inc and Dec check boxes, which
          // setValueAt(Object, int, int) ticked when the user clicked them.
          case 21332:

            switch (tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
              case 21328:
                data[PowerRow][IncCol] = new Boolean(false);
                fireTableCellUpdated(PowerRow, IncCol);
                data[PowerRow][DecCol] = new Boolean(false);
                fireTableCellUpdated(PowerRow, DecCol);
                status = true;
                break;
              default:
                Application.debugError.record("Model Test Plant method setUpdate unknown location " + tag.toString());
                break;
            }

            break;
          default:
            Application.debugError.record("Model Test Plant method setUpdate unknown operation " + tag.toString());
            break;
        }
        
        break;
      case XMLTag.TmptTag:
      
        switch (tag.get(XMLTag.AttrValue, XMLTag.OperAttr)) {
          case XMLTag.GetAttr:
        
            switch (tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
              case 19795:
            

                // Linear conversion with offset -0.46 and scale 38.38, rounded to three decimals;
                // this value ends the log line.
                value = new Float(Conversion.round(Conversion.adcToFloat(tag.get(XMLTag.DataValue, 0), -0.46F, 38.38F), 3));
            

           if (file.isOpen()) {
             file.record(value.toString());
             file.newLine();
            }
            
            data[TcsnRow][MeasCol] = value;
            fireTableCellUpdated(TcsnRow, MeasCol);
            status = true;
            break;
          case 21328:
          
                // Rounded to one decimal and logged in the middle of the line.
                Float tempset = new Float(Conversion.round(Conversion.adcToFloat(tag.get(XMLTag.DataValue, 0), -0.46F, 38.38F), 1));
               if (file.isOpen()) {
                  file.record(tempset.toString() + "  ");
               }

          data[TcsnRow][SetPntCol] = tempset;
                fireTableCellUpdated(TcsnRow, SetPntCol);
                
                status = true;
            break;
          default:
                Application.debugError.record("Model Test Plant Setpoints method setUpdate unknown location " + tag.toString());
            break;
            }
        
            break;
          case 21332:

            switch (tag.get(XMLTag.AttrValue, XMLTag.LocaAttr)) {
              // Location 17222 is accepted without changing the table.
              case 17222:
                status = true;
                break;
              case 21328:
                data[TcsnRow][IncCol] = new Boolean(false);
                fireTableCellUpdated(TcsnRow, IncCol);
                data[TcsnRow][DecCol] = new Boolean(false);
                fireTableCellUpdated(TcsnRow, DecCol);
                status = true;
                break;
              default:
                Application.debugError.record("Model Test Plant Setpoints method setUpdate unknown location " + tag.toString());
                break;
            }

            break;
          default:
            Application.debugError.record("Model Test Plant Setpoints method setUpdate unknown operation " + tag.toString());
            break;
        }
        
        break;
      default:
        Application.debugError.record("Model Test Plant method setUpdate unknown name " + tag.toString());
        break;
      
    }

    return status;
    
  }



  public boolean isCellEditable (int row, int col) {

    // Nothing is editable without a valid password; with one, the Setpoint, Inc and Dec columns
    // are editable on every row, plus Description on the run row.
    if ((Application.mainFrame.isPasswordValid())) {

      switch (col) {

        case SetPntCol:
        case IncCol:
        case DecCol:
          return true;
        case DescCol:
          // On any other row, Description falls through to the default case and stays read-only.
          if (row == FileRow) { 
            return true;
          }
          // other rows fall through to not editable

        default:
      return false;

      }
    }
    
    return false;

  }



  /**
   * Edits on rows 0 and 1 become a set-setpoint tag for the device; edits on row 2 control the
   * timed run.
   */
  public void setValueAt (Object value, int row, int col) {
    
    if ((row >= PowerRow) && (row <= TcsnRow)) {
      short name = XMLTag.PowerTag;
      // Only the first element is filled; the second is sent as 0.
      short values[] = {0, 0};
      
      
      // SetPntCol converts the typed value. Inc and Dec start from the displayed setpoint plus or
      // minus the step: a power setpoint of 5.0 with Pinc 1.0 sends 6.0 converted. The setpoint
      // cell itself changes only when the read-back arrives.
      switch (col) {
      case SetPntCol:
    
        switch (row) {
        case PowerRow:

          name = XMLTag.PowerTag;
          values[0] = Conversion.floatToADCSqrd((Float)value, 0.0075F);
          break;
        case TcsnRow:    
          name = XMLTag.TmptTag;
          values[0] = Conversion.floatToADC((Float)value, -0.46F, 38.38F);
          break;
        }
        
        break;
      case IncCol:
    
        switch (row) {
        case PowerRow:
          name = XMLTag.PowerTag;
          values[0] = Conversion.floatToADCSqrd(((Float)data[row][SetPntCol] + Pinc), 0.0075F);
          break;
        case TcsnRow:  
          name = XMLTag.TmptTag;
          values[0] = Conversion.floatToADC(((Float)data[row][SetPntCol] + Tinc), -0.46F, 38.38F);
          break;
        }
    
        // The check box stays ticked until the matching reply clears it in setValueAt(XMLTag).
        data[row][col] = value;
    
        fireTableCellUpdated(row, col);
        
     break;
      case DecCol:
    
        switch (row) {
        case PowerRow:
          name = XMLTag.PowerTag;
          values[0] = Conversion.floatToADCSqrd(((Float)data[row][SetPntCol] - Pinc), 0.0075F);
          break;
        case TcsnRow: 
          name = XMLTag.TmptTag;
          values[0] = Conversion.floatToADC(((Float)data[row][SetPntCol] - Tinc), -0.46F, 38.38F);
          break;
        }
    
        data[row][col] = value;
    
        fireTableCellUpdated(row, col);
        
        break;
      default:
        Application.debugError.record("Model Test Plant method setValueAt invalid column.");
        break;
    
      }
    
      // The set tag is followed by a power setpoint read-back; the temperature setpoint read-back
      // is added only when no log is open, since every run tick already requests it.
      tagFifo.add(new XMLTag(name, ModelInterface.AttOperLoc, ModelInterface.AttSetSetpt, values));
    
      tagFifo.add(ModelInterface.PowerGetSetPtTag);
      if (!file.isOpen()) {
         tagFifo.add(ModelInterface.TmprGetSetPtTag);
      }
    }
    
    if (row == FileRow) {
      switch (col) {
    
      case DescCol:
        data[row][col] = value;
    
        fireTableCellUpdated(row, col);
        
        break;
      // The Inc check box is the run switch: ticking it starts a run through InitialState, and
      // unticking it ends the run through TerminateState.
      case IncCol:
        if ((Boolean)value) {
              stateTransition(InitialState);
        }
        else {
          stateTransition(TerminateState);
        }
    
        data[row][col] = value;
    
        fireTableCellUpdated(row, col);
        data[row][DecCol] = new Boolean(false);
        fireTableCellUpdated(row, DecCol);
        break;
        
      // Run length in ticks, read on every timer tick by actionPerformed.
      case SetPntCol:
        data[row][col] = (Float) value;
        fireTableCellUpdated(row, col);
        break;
      case DecCol:
            break;
      default:
        Application.debugError.record("Model Test Plant method setValueAt invalid column.");
        break;
      }
      
      Application.debugError.record("Model Test Plant method setValueAt value: " + value.toString() + "   for invalid row: " + row);
    }
  }

  public void actionPerformed(ActionEvent e) {
    // With endTime 1024, the run holds while time is at most 256, steps the temperature up at tick
    // 257, steps it down at tick 769, and terminates at tick 1025. Fractional limits work because
    // time is compared as a float.
    float endTime = (Float)data[FileRow][SetPntCol];
     
    switch (state) {
      // The first tick after a start only enters HoldState and neither counts nor polls.
      case InitialState:
        stateTransition(HoldState);
        
        break;
      case HoldState:
        time++;
        if (time > endTime/4) {
          stateTransition(IncState);
        }
        
        data[FileRow][MeasCol] = new Float(time);
        fireTableCellUpdated(FileRow, MeasCol);
    
        tagFifo.add(ModelInterface.PowerGetMeasTag);
        tagFifo.add(ModelInterface.TmprGetSetPtTag);
        tagFifo.add(ModelInterface.TmprGetMeasTag);
        break;
      case IncState:
        time++;
        // Elapsed time is not reset on entering a state, so these limits are measured from the
        // start of the run.
        if (time > 3*endTime/4) {
          stateTransition(DecState);
        }
        
        // Overwrites the 0 that the state transition just wrote, so the display keeps counting.
        data[FileRow][MeasCol] = new Float(time);
        fireTableCellUpdated(FileRow, MeasCol);
        tagFifo.add(ModelInterface.PowerGetMeasTag);
        tagFifo.add(ModelInterface.TmprGetSetPtTag);
        tagFifo.add(ModelInterface.TmprGetMeasTag);
        break;
      case DecState:
        time++;
        if (time > endTime) {
          stateTransition(TerminateState);
        }
        
        data[FileRow][MeasCol] = new Float(time);
        fireTableCellUpdated(FileRow, MeasCol);
        tagFifo.add(ModelInterface.PowerGetMeasTag);
        tagFifo.add(ModelInterface.TmprGetSetPtTag);
        tagFifo.add(ModelInterface.TmprGetMeasTag);
        break;
      case TerminateState:
        // For one tick after termination nothing is polled; after that, the default case keeps
        // polling.
        stateTransition(NullState);
        
        break;
      default:
        tagFifo.add(ModelInterface.PowerGetMeasTag);
        tagFifo.add(ModelInterface.TmprGetSetPtTag);
        tagFifo.add(ModelInterface.TmprGetMeasTag);
        break;
    }
    
  }

  /**
   * Performs the entry actions of the target state and then records it; the temperature setpoint
   * is read before any branch runs.
   */
  private void stateTransition(int to) {
    float tempSetpoint = (Float)data[TcsnRow][SetPntCol];
    
    System.out.println("Model Test Plant method stateTransition from: " + state + "   to: " + to);
    switch (to) {
    case InitialState:
      {
        if(coef.isOpen()) {
          coef.close();
        }
        // The timer is stopped while the modal chooser is open so that no ticks run, and is
        // restarted once setup is done.
        timeTick.stop();
        JFileChooser fileChooser = new JFileChooser(".");
        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        fileChooser.setFileFilter(new FileFilterText());

        int status = fileChooser.showOpenDialog(Application.mainFrame);
        if(status == JFileChooser.APPROVE_OPTION) {
          File file = fileChooser.getSelectedFile();
          coef.open(file.getPath());
          Application.debugError.record("ReaderXML - open: File is not normal using: " + file.toString());
        }
        else
        {
         // Cancelling the chooser falls back to JavaCoef.txt in the working directory.
         coef.open("JavaCoef.txt");
        }

        // The file is expected to hold a label line followed by a value line, first for ki and
        // then for wz.
        String text = coef.readLine();
        try {
          ki = (Float.valueOf(coef.readLine())).floatValue();
          System.out.println("Model Test Plant method stateTransition coefficient: " + text + " value: " + ki);
        }
        catch (NumberFormatException except) {
          System.out.println("Model Test Plant method stateTransition coefficient: " + text + " NumberFormatException: " + except.toString());
        }

        text = coef.readLine();
        try {
          wz = (Float.valueOf(coef.readLine())).floatValue();
          System.out.println("Model Test Plant method stateTransition coefficient: " + text + " value: " + wz);
        }
        catch (NumberFormatException except) {
          System.out.println("Model Test Plant method stateTransition coefficient: " + text + " NumberFormatException: " + except.toString());
        }
        
        coef.close();
        
        // A log still open from an earlier run is closed before the new one is opened.
        if(file.isOpen()) {
          file.close();
        }
        
        time = 0;
        data[FileRow][MeasCol] = new Float(0.0F);
        fireTableCellUpdated(FileRow, MeasCol);

        double Ts = 1;
        // Discretises with a sample period Ts of one tick using a = wz / tan(wz·Ts/2). If wz is 0,
        // a and every coefficient below become NaN; rounding NaN gives 0 and (int) of NaN is 0, so
        // the tag carries {0, 0, 0, 0}.
        float a = wz/(float)StrictMath.tan(wz*Ts/2);
        float kn = (float)(ki/(a*wz)*(wz + a));
        float ko = (float)(ki/(a*wz)*(wz - a));
        
        // split the coefficients into fixed-point mantissa and shift pairs
        float ku = (kn - ko)/2;
        double du = StrictMath.log((double)ku)/StrictMath.log(2);
        int su = StrictMath.min(15, 15 - (int)StrictMath.ceil(du));
        float kl = kn - ku;
        double dl = StrictMath.log((double)kl)/StrictMath.log(2);
        int sl = StrictMath.max(15, 15 - (int)StrictMath.ceil(dl));
        
        // Each mantissa is clamped by bound, so a ku of exactly 2 with su 14 (32768) is sent as
        // 32767.
        final short[] values = {bound(StrictMath.round(ku*(float)StrictMath.pow(2, su))), (short)(15 - su), 
                                bound(StrictMath.round(kl*(float)StrictMath.pow(2, sl))), (short)(sl - 15)};
        XMLTag tag = new XMLTag(XMLTag.TmptTag, ModelInterface.AttOperLoc, ModelInterface.AttSetCoeff, values);
        tagFifo.add(tag);
        
        String ski = Float.toString(ki);
        String swz = Float.toString(wz);
        // The log name encodes the coefficients with '.' replaced by 'r': ki 0.75 and wz 0.5 give
        // PlantKi0r75Wz0r5.txt.
        String filename = "PlantKi" + ski.replace('.', 'r') + "Wz" + swz.replace('.', 'r') + ".txt"; 
        
        file.open(filename);
        System.out.println("Model Test Plant method stateTransition to: Start State" + "\n" +
                           "o  ki: " + ki + "   wz: " + wz + "\n" +
                           "o   a: " + a + "   kn: " + kn + "   ko: " + ko + "\n" +
                           "o  ku: " + ku + "   su: " + su + "\n" +
                           "o  kl: " + kl + "   sl: " + sl + "\n" +
                           "o  ku: " + values[0] + "   su: " + values[1] + "\n" +
                           "o  kl: " + values[2] + "   sl: " + values[3] + "\n" +
                           "o  file: " + filename);
                           
        timeTick.start();
        // The next tick moves the machine to HoldState.
        state = InitialState;
        break;
      }
      
    case HoldState:
      state = HoldState;
      
      break;
      
    case IncState:
      {
        // Steps up from the value read at the start of stateTransition, shows the new value in the
        // table and sends it to the device.
        tempSetpoint = tempSetpoint + Tinc;
        data[TcsnRow][SetPntCol] = new Float(tempSetpoint);
        final short[] setpointValues = {Conversion.floatToADC(tempSetpoint, -0.46F, 38.38F) };
        tagFifo.add(new XMLTag(XMLTag.TmptTag, ModelInterface.AttOperLoc, ModelInterface.AttSetSetpt, setpointValues));
        data[FileRow][MeasCol] = new Float(0.0F);
        fireTableCellUpdated(FileRow, MeasCol);
        System.out.println("Model Test Plant method stateTransition to: Inc State" + "\n" +
               "o  Tset: " + tempSetpoint);
        state = IncState;
        break;
      }
    case DecState:
      {
        // Steps down from the table value at this moment, which the per-tick read-back may have
        // replaced with a value rounded to one decimal.
        tempSetpoint = tempSetpoint - Tinc;
        data[TcsnRow][SetPntCol] = new Float(tempSetpoint);
        final short[] setpointValues = {Conversion.floatToADC(tempSetpoint, -0.46F, 38.38F) };
        tagFifo.add(new XMLTag(XMLTag.TmptTag, ModelInterface.AttOperLoc, ModelInterface.AttSetSetpt, setpointValues));
        data[FileRow][MeasCol] = new Float(0.0F);
        fireTableCellUpdated(FileRow, MeasCol);
               System.out.println("Model Test Plant method stateTransition to: Dec State" + "\n" +
               "o  Tset: " + tempSetpoint);
        state = DecState;                
        break;
      }
    case TerminateState:
      // Closes the log and clears the run row's time and check boxes, so ticking Inc again starts
      // a fresh run.
      if(file.isOpen()) {
        file.close();
      }
      data[FileRow][MeasCol] = new Float(0.0F);
      fireTableCellUpdated(FileRow, MeasCol);
      data[FileRow][IncCol] = new Boolean(false);
      fireTableCellUpdated(FileRow, IncCol);
      data[FileRow][DecCol] = new Boolean(false);
      fireTableCellUpdated(FileRow, DecCol);
      
      System.out.println("Model Test Plant method stateTransition to: Terminate State");
      state = TerminateState;
      break;
    case NullState:
    // Any unknown target is treated as NullState.
    default:
      state = NullState;
    }
  }

  /**
   * Clamps to the symmetric range ±32767, so −32768 is never produced.
   */
  private short bound(int value) {
    final int Upper = 32767;
    final int Lower = -32767;
    short Result = (short)value;
    if(value < Lower) {Result = (short)Lower;}
    if(value > Upper) {Result = (short)Upper;}
    return Result;
  }

}
