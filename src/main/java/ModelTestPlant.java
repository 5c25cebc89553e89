import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.Timer;

/**
 * Runs a timed sweep over filter coefficient pairs. For each pair it loads the coefficients, waits
 * for the cooler temperature to settle, steps the setpoint around the baseline and records power
 * and temperature to a file.
 */
public class ModelTestPlant extends ModelView implements ActionListener // Implement the ActionListener interface
{
// Constants      
private final static int PowerRow = 0;        // Power row
private final static int TcsnRow = 1;         // Cooler temperature row
private final static int FileRow = 2;         // File writer row

private final static int DescCol = 0;         // The collumn of the table containing the description of the parameters
private final static int MeasCol = 1;         // The collumn of the table containing the measured parameters (can not be edited).
private final static int SetPntCol = 2;       // The collumn of the table containing the set point parameters (can be edited).
private final static int IncCol = 4;          // Increment the set point parameter
private final static int DecCol = 5;          // Decrement the set point parameter

private float Pinc = 1.0f;                    // Default power increment
private float Tinc = 0.1f;                    // Default temperature increment

// Data Members
private ReaderData coef;                      // A reader class for setting the filter coefficients
private WriterData file;                      // A file to record the plant measurement (at particular setpoints)
private Timer timeTick;                       // The timer mechanism that drives the procedure once per second

private int state;                            // The current state of this mechanical-procedural control system
private static final int NullState = 0;       // Do nothing
private static final int InitialState = 1;    // Initial the system
private static final int StartState = 2;      // Start the procedure
private static final int SettleState = 3;     // Move to the next temperature setpoint
private static final int TerminateState = 4;  // Terminate the procedure

private int kiPointer;                        // A point to the current location in a list of integral coefficients
private int wzPointer;                        // A point to the current location in a list of zero frequencies
private float[] kiArray;                      // An array containing a list of integral coefficients
private float[] wzArray;                      // An array containing a list of zero frequencies

private int time;                             // The time spent at the setpoint
private int delay;                            // The number of second at the setpoint, before terminating
private static final int TimeStartTimeout = 90;     // The number of seconds to spend at the initial setpoint
private static final int TimeStartDelay = 30;
private static final int TimeSettleTimeout = 600;   // 10 min         
private static final int TimeSettleDelay = 60;

private static final int PmPos = 0;

// Parameters
private static final float TemperatureSetpointBaseLine = 78.0f;
private static final float TemperatureSettleError = 0.005f;      // 5 mK
private float step;

//******************************************************************************
public ModelTestPlant()  // Default constructor
{
super();
// Initialize the column header strings
String names[] = { "Description", "Measure", "Setpoint", "Units", "Inc", "Dec", "By" };
columnNames = names;
// Initialize the table data Object 
Object data[][] =  { { "Cooler Power", new Float(0.0f), new Float(0.0f), "W", new Boolean(false), new Boolean(false), new Float(Pinc) },
                     { "Cooler Temperature", new Float(TemperatureSetpointBaseLine), new Float(TemperatureSetpointBaseLine), "K", new Boolean(false), new Boolean(false), new Float(Tinc) },
                     { "Plant.txt", new Float(0.0f), new Float(0.0f), "-", new Boolean(false), new Boolean(false), new Float(0.0f) },
                   };
this.data = data;
this.tagFifo.add(ModelInterface.PowerGetSetPtTag);                                              
this.tagFifo.add(ModelInterface.TmprGetSetPtTag);                                              
this.tagFifo.add(ModelInterface.PowerGetMeasTag);                                              
this.tagFifo.add(ModelInterface.TmprGetMeasTag);                                              
this.file = new WriterData();
this.coef = new ReaderData();
this.kiArray = new float[0];
this.wzArray = new float[0];
// Goes through the default branch, which also initialises step to +Tinc.
this.stateTransition(NullState);                                            // The initial state of this class  
// Swing timer events run on the event dispatch thread, so table updates from actionPerformed stay
// on that thread.
this.timeTick = new Timer(1000,this);                                       // Create a timer (1000ms = 1s), send this to interact with the timer
this.timeTick.setDelay(1000);                                               // Delay one second between identical commands
this.timeTick.setInitialDelay(1000);                                        // Delay one second to begin the command
this.timeTick.start();                                                      // Start the timer
Application.debugInfo.record("Model Test Plant Constructed.");
}

//******************************************************************************
public boolean setValueAt(XMLTag tag)           // Set the table data
{
boolean status = false;
switch (tag.get(XMLTag.TagName,0))
  {  
  case XMLTag.PowerTag: // Power Name
    switch (tag.get(XMLTag.AttrValue,XMLTag.OperAttr)) // Filter on operation
      {
      case XMLTag.GetAttr:
        switch (tag.get(XMLTag.AttrValue,XMLTag.LocaAttr)) // Filter on attribute location
          {                                         
          case 19795:           // Measured parameter
            {
            // Measured power is kept to 0.1 W, while the power setpoint is rounded to whole watts.
            Float power = new Float(Conversion.round(Conversion.adcToFloatSqrd(tag.get(XMLTag.DataValue,0),0.0075f),1));
            if (file.isOpen())           
              file.record(power.toString() + "  ");
            this.data[PowerRow][MeasCol] = power; // Update the table data
            this.fireTableCellUpdated(PowerRow,MeasCol); // Cause the table to updated the corresponding view
            status = true;
            }
            break;            
          case 21328:      // Set point parameter
            this.data[PowerRow][SetPntCol] = new Float(Conversion.round(Conversion.adcToFloatSqrd(tag.get(XMLTag.DataValue,0),0.0075f),0)); 
            this.fireTableCellUpdated(PowerRow,SetPntCol); // Cause the table to updated the corresponding view
            status = true;
            break; 
          default:
            Application.debugError.record("Model Test Plant method setUpdate unknown location " + tag.toString());
            break;
          }
        break;
      case 21332:
        switch (tag.get(XMLTag.AttrValue,XMLTag.LocaAttr)) // Filter on attribute location
          {                                         
          // This reply acknowledges a setpoint write and clears Inc and Dec, so those checkboxes
          // act as momentary buttons.
          case 21328:      // Set point parameter
            this.data[PowerRow][IncCol] = new Boolean(false); // Disable
            this.fireTableCellUpdated(PowerRow,IncCol); // Cause the table to updated the corresponding view
            this.data[PowerRow][DecCol] = new Boolean(false); // Disable
            this.fireTableCellUpdated(PowerRow,DecCol); // Cause the table to updated the corresponding view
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
  case XMLTag.TmptTag: // Temperature Name
    switch (tag.get(XMLTag.AttrValue,XMLTag.OperAttr)) // Filter on operation
      {
      case XMLTag.GetAttr:
        switch (tag.get(XMLTag.AttrValue,XMLTag.LocaAttr)) // Filter on attribute location
          {                                         
          case 19795:           // Measured parameter
            {
            // Measured temperature is kept to 1 mK, fine enough for the 5 mK settle band; the
            // setpoint is kept to 0.1 K, matching Tinc.
            Float temperature = new Float(Conversion.round(Conversion.adcToFloat(tag.get(XMLTag.DataValue,0),-0.46f,38.38f),3)); 
            if (file.isOpen())            
              {
              file.record(temperature.toString());
              file.newLine();                    
              }
            this.data[TcsnRow][MeasCol] = temperature; // Update the table data
            this.fireTableCellUpdated(TcsnRow,MeasCol); // Cause the table to updated the corresponding view
            status = true;
            }
            break;
          case 21328:      // Set point parameter
            {
            Float tempset = new Float(Conversion.round(Conversion.adcToFloat(tag.get(XMLTag.DataValue,0),-0.46f,38.38f),1));            
            if (file.isOpen())            
              file.record(tempset.toString() + "  ");
            this.data[TcsnRow][SetPntCol] = tempset; // Update the table data
            this.fireTableCellUpdated(TcsnRow,SetPntCol); // Cause the table to updated the corresponding view
            status = true;
            }
            break;              
          default:
            Application.debugError.record("Model Test Plant Setpoints method setUpdate unknown location " + tag.toString());
            break;
          }
        break;
      case 21332:
        switch (tag.get(XMLTag.AttrValue,XMLTag.LocaAttr)) // Filter on attribute location
          {                       
          case 17222:
            status = true;
            break;  
          case 21328:      // Set point parameter
            this.data[TcsnRow][IncCol] = new Boolean(false); // Disable
            this.fireTableCellUpdated(TcsnRow,IncCol); // Cause the table to updated the corresponding view
            this.data[TcsnRow][DecCol] = new Boolean(false); // Disable
            this.fireTableCellUpdated(TcsnRow,DecCol); // Cause the table to updated the corresponding view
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

//******************************************************************************
public boolean isCellEditable ( int row, int col )              // Determine if the cell at the specified parameters can be edited
{
// Editing needs a valid password and is limited to the setpoint, Inc and Dec columns, plus the
// file name cell in the File row.
if ((Application.mainFrame.isPasswordValid()) && ((col == SetPntCol) || ((col >= IncCol) && (col <= DecCol)) || ((col == DescCol) && (row == FileRow))))
  return true;  
  else
  return false;
}

//******************************************************************************
public void setValueAt(Object value, int row, int col)         // Set the value at the specified row and column to the value parameter
{
if ((row >= PowerRow) && (row <= TcsnRow))     // Power or Tsn rows
  {
  short name = XMLTag.PowerTag;
  short[] dv = { 0, 0 };   
  switch (col)                                  // Filter on operation
    {
    // The typed setpoint is converted and sent without being written to the table; the cell
    // updates from the read-back reply.
    case SetPntCol:
      {                                       
      switch (row)                              // Filter on row
        {
        case PowerRow:
          name = XMLTag.PowerTag;
          dv[0] = Conversion.floatToADCSqrd((Float) value,0.0075f);
          break;
        case TcsnRow:
          name = XMLTag.TmptTag;
          dv[0] = Conversion.floatToADC((Float) value,-0.46f,38.38f);
          break;
        default:
          break;
        }
      }
      break;
    case IncCol:
      {                                       
      switch (row)                              // Filter on row
        {
        case PowerRow:
          name = XMLTag.PowerTag;
          // Sends the current setpoint plus the increment; the stored checkbox is cleared when the
          // write is acknowledged.
          dv[0] = Conversion.floatToADCSqrd(((Float) this.data[row][SetPntCol]).floatValue()+Pinc,0.0075f);
          break;
        case TcsnRow:
          name = XMLTag.TmptTag;
          dv[0] = Conversion.floatToADC(((Float) this.data[row][SetPntCol]).floatValue()+Tinc,-0.46f,38.38f);
          break;
        default:
          break;
        }
      this.data[row][col] = value;
      this.fireTableCellUpdated(row,col);       // Cause the table to update the corresponding view      
      }
      break;
    case DecCol:
      {                                       
      switch (row)                              // Filter on row
        {
        case PowerRow:
          name = XMLTag.PowerTag;
          dv[0] = Conversion.floatToADCSqrd(((Float) this.data[row][SetPntCol]).floatValue()-Pinc,0.0075f);
          break;
        case TcsnRow:
          name = XMLTag.TmptTag;
          dv[0] = Conversion.floatToADC(((Float) this.data[row][SetPntCol]).floatValue()-Tinc,-0.46f,38.38f);
          break;
        default:
          break;
        }
      this.data[row][col] = value;
      this.fireTableCellUpdated(row,col);       // Cause the table to update the corresponding view
      }
      break;
    default:
      Application.debugError.record("Model Test Plant method setValueAt invalid column.");
      break;
    }
  this.tagFifo.add(new XMLTag(name,ModelInterface.AttOperLoc,ModelInterface.AttSetSetpt,dv));
  // The setpoints are read back so the Setpoint column shows the value the device accepted.
  this.tagFifo.add(ModelInterface.PowerGetSetPtTag);
  // Skipped while recording, because every temperature setpoint reply is written to the file and
  // would add a field to the current line.
  if (!file.isOpen())  
    this.tagFifo.add(ModelInterface.TmprGetSetPtTag);     
  }
if (row == FileRow)                    // File writer
  {
  switch (col)
    {
    case DescCol:
      this.data[row][col] = value;
      this.fireTableCellUpdated(row,col);
      break;                 
    case IncCol:         
      // Start/ Stop the file writer
      if (((Boolean) value).booleanValue())
        stateTransition(InitialState);
        else 
        stateTransition(TerminateState);
      this.data[row][col] = value;  
      this.fireTableCellUpdated(row,col);       // Cause the table to update the corresponding view
      this.data[row][DecCol] = new Boolean(false); 
      this.fireTableCellUpdated(row,DecCol);
      break;
    case DecCol:         
      break;  
    case SetPntCol:         
      break;    
    default:
      Application.debugError.record("Model Test Plant method setValueAt invalid column.");
      break;
    } 
  Application.debugError.record("Model Test Plant method setValueAt value: " + value.toString() + "   for invalid row: " + row);  
  }
}

//******************************************************************************
public void actionPerformed (ActionEvent e)            // An action event in the timer, advancing the procedure once per tick
{
// These cells must hold Float objects, or the casts fail on every tick.
float tempSetpoint = ((Float) this.data[TcsnRow][SetPntCol]).floatValue();
float tempMeasure = ((Float) this.data[TcsnRow][MeasCol]).floatValue();
switch (this.state)
  {
  case InitialState:                        // Initialize the coefficients
    this.kiPointer = 0;                     // Initialization
    this.wzPointer = 0;                     // Initialization
    this.stateTransition(StartState);       // Next state
    break;
  case StartState:                          // Move the cooler to a particular temperature setpoint
    time++;                                 // Increment the time
    // Open band of ±5 mK around the setpoint (77.995 to 78.005 K at 78.0). delay counts
    // consecutive in-band ticks and drops to zero on any excursion.
    if ((tempMeasure > (tempSetpoint - TemperatureSettleError)) && (tempMeasure < (tempSetpoint + TemperatureSettleError)))
      delay++;
      else
      delay = 0;                                                   
    if (delay > 0)
     {
     // The File row shows target and progress: the in-band count against its limit while settled,
     // otherwise elapsed time against the timeout.
     data[FileRow][SetPntCol] = new Float(TimeStartDelay);
     fireTableCellUpdated(FileRow,SetPntCol); 
     data[FileRow][MeasCol] = new Float(delay);
     fireTableCellUpdated(FileRow,MeasCol); 
     }
     else
      {
     data[FileRow][SetPntCol] = new Float(TimeStartTimeout);         // Update the file row
     fireTableCellUpdated(FileRow,SetPntCol); 
     data[FileRow][MeasCol] = new Float(time);
     fireTableCellUpdated(FileRow,MeasCol); 
     }
    // Leaves the start wait after 90 s in total, or after more than 30 consecutive in-band
    // seconds, whichever comes first.
    if ((time > TimeStartTimeout) || (delay > TimeStartDelay))
      {
      this.stateTransition(SettleState);    // Next state
      }
    // Queued in this order so that, with replies arriving in request order, each recorded line
    // reads power, temperature setpoint, then measured temperature. The measured temperature ends
    // the line.
    tagFifo.add(ModelInterface.PowerGetMeasTag);  
    tagFifo.add(ModelInterface.TmprGetSetPtTag);  
    tagFifo.add(ModelInterface.TmprGetMeasTag);  
    break;
  case SettleState:
    time++;                                 // Increment the time
    if ((tempMeasure > (tempSetpoint - TemperatureSettleError)) && (tempMeasure < (tempSetpoint + TemperatureSettleError)))
      delay++;
      else
      delay = 0;  
    if (delay > 0)
     {
     data[FileRow][SetPntCol] = new Float(TimeSettleDelay);
     fireTableCellUpdated(FileRow,SetPntCol); 
     data[FileRow][MeasCol] = new Float(delay);
     fireTableCellUpdated(FileRow,MeasCol); 
     }
     else
      {
     data[FileRow][SetPntCol] = new Float(TimeSettleTimeout);
     fireTableCellUpdated(FileRow,SetPntCol); 
     data[FileRow][MeasCol] = new Float(time);
     fireTableCellUpdated(FileRow,MeasCol); 
     }
    // Sweeps wz fastest and ki slowest. With 2 ki and 3 wz values this makes 6 runs, (k0,w0),
    // (k0,w1), (k0,w2), (k1,w0) and so on, ending once ki is exhausted.
    if ((time > TimeSettleTimeout) || (delay > TimeSettleDelay))
      {
      this.wzPointer++;
      if (this.wzPointer >= this.wzArray.length)
        {
        this.wzPointer = 0;       
        this.kiPointer++;
        }
      // On the tick that changes state no queries are queued; the transition queues the
      // coefficient or setpoint tag instead.
      if (this.kiPointer >= this.kiArray.length)    
        this.stateTransition(TerminateState);  // Next state
        else
        this.stateTransition(StartState);    // Next state
      }
      else
      {
      tagFifo.add(ModelInterface.PowerGetMeasTag);  
      tagFifo.add(ModelInterface.TmprGetSetPtTag);  
      tagFifo.add(ModelInterface.TmprGetMeasTag);  
      }
    break;
  case TerminateState:                                
    this.stateTransition(NullState);        // Next state
    break;
  // In NullState the polling keeps the Measure column live.
  default:                                  // Don't do anything
    tagFifo.add(ModelInterface.PowerGetMeasTag);  
    tagFifo.add(ModelInterface.TmprGetSetPtTag);  
    tagFifo.add(ModelInterface.TmprGetMeasTag);                      
    break;
  }
}

//******************************************************************************
private void stateTransition(int to)
{
System.out.println("Model Test Plant method stateTransition from: " + this.state + "   to: " + to);
switch (to)
  {
  case InitialState:             
    {
    if (this.coef.isOpen())
      this.coef.close();
    // The timer is stopped during the modal chooser and file reading so no tick runs mid-load. It
    // restarts just before the state becomes InitialState.
    this.timeTick.stop();
    JFileChooser fileChooser = new JFileChooser(".");
    fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
    fileChooser.setFileFilter(new FileFilterText());
    int status = fileChooser.showOpenDialog(Application.mainFrame);
    if (status == JFileChooser.APPROVE_OPTION) 
      {
      File file = fileChooser.getSelectedFile();
      this.coef.open(file.getPath());
      Application.debugError.record("ReaderXML - open: File is not normal using: " + file.toString());
      }
      else
      {
      this.coef.open("JavaCoef.txt");
      }
    // Expected format: a line containing "Ki", its values one per line, a line containing "Wz",
    // its values, then an empty line. Lines that do not parse as floats, including headers and
    // empty lines, are dropped.
    String text = this.coef.readLine();
    // Without a leading "Ki" line, kiArray keeps its previous contents (empty at construction).
    if (text.indexOf("Ki") >= 0)
      {
      System.out.println("Model Test Plant method stateTransition coefficient: " + text);
      Vector vector = new Vector();
      while ((text.length() > 0) && (text.indexOf("Wz") == -1))
        {
        text = this.coef.readLine();
        try
          {
          vector.add(Float.valueOf(text));
          }
          catch (NumberFormatException except)
          {
          }
        }
      kiArray = new float[vector.size()];
      Enumeration entities = vector.elements();
      for (int i = 0; (entities.hasMoreElements()) && (i < vector.size()); i++)
        {
        kiArray[i] = ((Float) entities.nextElement()).floatValue();
        System.out.println("o  " + i + ": " + kiArray[i]);
        }
      }
    // text here is the line that ended the Ki loop, so the Wz section is read only when that line
    // is the Wz header.
    if (text.indexOf("Wz") >= 0)
      {
      System.out.println("Model Test Plant method stateTransition coefficient: " + text);
      Vector vector = new Vector();
      while (text.length() > 0)
        {
        text = this.coef.readLine();
        try
          {
          vector.add(Float.valueOf(text));
          }
          catch (NumberFormatException except)
          {
          }
        }
      wzArray = new float[vector.size()];
      Enumeration entities = vector.elements();
      for (int i = 0; (entities.hasMoreElements()) && (i < vector.size()); i++)
        {
        wzArray[i] = ((Float) entities.nextElement()).floatValue();
        System.out.println("o  " + i + ": " + wzArray[i]);
        }
      }
    this.coef.close();
    if (this.file.isOpen())
      this.file.close();
    // Writes the loaded coefficients as two rows, each under its header, with values separated by
    // three spaces.
    this.file.open("MatlabCoef.txt");
    this.file.record("Ki");
    this.file.newLine();
    int i;
    for (i = 0; i < kiArray.length; i++)
      this.file.record(kiArray[i] + "   ");
    this.file.newLine();
    this.file.record("Wz");
    this.file.newLine();
    for (i = 0; i < wzArray.length; i++)
      this.file.record(wzArray[i] + "   ");
    this.file.newLine();
    this.file.close();  
    timeTick.start();
    // The state is set directly; the next tick resets both pointers and moves to StartState.
    this.state = InitialState;
    }
    break;
  // Loads the current ki/wz pair into the filter and opens a separate recording file for it.
  case StartState:                      // Set the coefficient and initialize the file.       
    {
    if (this.file.isOpen())
      file.close();
    this.time = 0;                          // Reset the time
    this.delay = 0;                         // Reset the delay
    data[FileRow][SetPntCol] = new Float(0.0f);
    fireTableCellUpdated(FileRow,SetPntCol); 
    data[FileRow][MeasCol] = new Float(0.0f);
    fireTableCellUpdated(FileRow,MeasCol);    
    if ((this.kiPointer < this.kiArray.length) && (this.wzPointer < this.wzArray.length))
      {
      // Convert the integral gain and zero frequency into scaled fixed-point filter coefficients
      double Ts = 1.0;
      // Bilinear conversion of the integral gain ki and zero frequency wz (rad per sample, with Ts
      // of 1 s) into two gains. Algebraically ku = ki/wz and kl = ki/alpha. For example, ki 0.01
      // and wz 0.1 give alpha ≈ 1.9983, kn ≈ 0.1050, ko ≈ -0.0950, ku = 0.1000 and kl ≈ 0.005004.
      float alpha = this.wzArray[this.wzPointer]/(float) StrictMath.tan(this.wzArray[this.wzPointer]*Ts/2.0);
      float kn = this.kiArray[this.kiPointer] / (alpha * this.wzArray[this.wzPointer]) * (this.wzArray[this.wzPointer] + alpha);
      float ko = this.kiArray[this.kiPointer] / (alpha * this.wzArray[this.wzPointer]) * (this.wzArray[this.wzPointer] - alpha);
      float ku = (kn - ko)/ 2.0f;
      // log2 is only meaningful for a positive ku, so ki and wz are expected to be positive.
      double du = StrictMath.log(ku)/StrictMath.log(2.0);
      // su is capped at 15, so gains below 1 keep 15 fractional bits and larger gains give up bits
      // to stay in a short. ku 0.1 gives su = 15, and ku 3 gives su = 13 (3 × 8192 = 24576).
      int su = StrictMath.min(15,15-(int) StrictMath.ceil(du));
      float kl = kn - ku;
      double dl = StrictMath.log(kl)/StrictMath.log(2.0);
      // sl is at least 15, so small kl gains get extra fractional bits. kl 0.005004 gives
      // ceil(log2) = -7, so sl = 22.
      int sl = StrictMath.max(15,15-(int) StrictMath.ceil(dl));
      // Each gain is sent as a mantissa plus a shift. For the example this is {3277, 0, 20988, 7}:
      // 0.1 × 2^15 and 0.005004 × 2^22, with shifts 15-su and sl-15.
      short[] dv = { bound(StrictMath.round(ku*(float) StrictMath.pow(2.0,su))), (short) (15-su),
                     bound(StrictMath.round(kl*(float) StrictMath.pow(2.0,sl))), (short) (sl-15) };
      XMLTag tag = new XMLTag(XMLTag.TmptTag,ModelInterface.AttOperLoc,ModelInterface.AttSetCoeff,dv);
      tagFifo.add(tag);             
      String ski = Float.toString(this.kiArray[this.kiPointer]);
      String swz = Float.toString(this.wzArray[this.wzPointer]);
      // The '.' is replaced by 'r' in the name, so ki 0.01 and wz 0.1 give "PlantKi0r01Wz0r1.txt".
      String filename = "PlantKi" + ski.replace('.','r') + "Wz" + swz.replace('.','r') + ".txt";
      this.file.open(filename);
      System.out.println("Model Test Plant method stateTransition to: Start State\n" +
                         "o  ki: " + this.kiArray[this.kiPointer] + "   wz: " + this.wzArray[this.wzPointer] + "\n" +
                         "o   a: " + alpha + "   kn: " + kn + "   ko: " + ko + "\n" +
                         "o  ku: " + ku + "   su: " + su + "\n" +
                         "o  kl: " + kl + "   sl: " + sl + "\n" +                    
                         "o  ku: " + dv[0] + "   su: " + dv[1] + "\n" +
                         "o  kl: " + dv[2] + "   sl: " + dv[3] + "\n" +
                         "o  file: " + filename);  
      }
      else
      System.out.println("Model Test Plant method state transition Start State invalid pointer");
    this.state = StartState;                
    }
    break;
  case SettleState:                     // Step the temperature setpoint around the baseline temperature
      {                                 // Set the temperature setpoint
      float tempSetpoint = ((Float) data[TcsnRow][SetPntCol]).floatValue();
      // Bounces the setpoint between baseline ± Tinc. Starting from 78.0 with step +0.1,
      // successive settles give 78.1, 78.0, 77.9, 78.0, 78.1 and so on.
      if (tempSetpoint >= (TemperatureSetpointBaseLine + Tinc))
        this.step = -Tinc;         
      if (tempSetpoint <= (TemperatureSetpointBaseLine - Tinc))
        this.step = Tinc;         
      tempSetpoint += this.step;
      // The view is not notified here; the cell is refreshed when the setpoint reply arrives
      // through setValueAt(XMLTag).
      data[TcsnRow][SetPntCol] = new Float(tempSetpoint);
      short[] dv = { Conversion.floatToADC(tempSetpoint, -0.46f,38.38f) };
      tagFifo.add(new XMLTag(XMLTag.TmptTag,ModelInterface.AttOperLoc,ModelInterface.AttSetSetpt,dv));                      
      this.time = 0;                          // Reset the recording time
      this.delay = 0;                         // Reset the delay
      data[FileRow][SetPntCol] = new Float(0.0f);
      fireTableCellUpdated(FileRow,SetPntCol); 
      data[FileRow][MeasCol] = new Float(0.0f);
      fireTableCellUpdated(FileRow,MeasCol);     
      System.out.println("Model Test Plant method stateTransition to: Settle State\n" + "o  Tset: " + tempSetpoint);                                  
      this.state = SettleState; 
      }
    break;
  // Clears the run checkbox in the File row so the table shows the procedure as stopped. The next
  // tick returns to NullState.
  case TerminateState:
    if (this.file.isOpen())
      this.file.close();
    this.time = 0;                          // Reset the time
    this.delay = 0;                         // Reset the delay
    data[FileRow][SetPntCol] = new Float(0.0f);
    fireTableCellUpdated(FileRow,SetPntCol); 
    data[FileRow][MeasCol] = new Float(0.0f);
    fireTableCellUpdated(FileRow,MeasCol);   
    data[FileRow][IncCol] = new Boolean(false);  
    fireTableCellUpdated(FileRow,IncCol);  
    data[FileRow][DecCol] = new Boolean(false);  
    fireTableCellUpdated(FileRow,DecCol);    
    System.out.println("Model Test Plant method stateTransition to: Terminate State");
    this.state = TerminateState;
    break;
  default:
    // step starts at +Tinc, so the first settle raises the setpoint.
    this.step = Tinc;
    this.state = NullState; 
    break;
  }  
}

//******************************************************************************
private short bound(int value)
{
short result = (short) value;
if (value < -32767)
  result = -32767;
if (value > 32767)
  result = 32767;
return result;
}
}
