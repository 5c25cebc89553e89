/**
 * Asks the firmware for its program version and accepts it when the major number equals
 * FlashMajor.
 */
public class ModelVerifyVersion extends ModelView
{ 
// Constants
private static final short  FlashMajor = 5;                  // Major Version number
private static final short  FlashMinor = 1;                  // Minor Version number
private static final short  FlashTiny = 1;                   // Tiny Version number
private static final short  FlashTinyV2 = 3;                 // Tiny version number in which the format changed
private static final int    FlashVersionCommunAttempts = 2; // Limit the number of communication to the DSP attempts 
private static final int    FlashVersionPassedAttempts = 1; // Number of positive versions checks needed to run the application
// Data Members
private int versionAttempts;       // Number of times the version checked
private int versionCompatable;     // Number of times the version accepted
private int versionRunning;        // Minor version number reported by the SuperFilter
JDialogWarning checkingDialog; // Warning dialog box to distract the user while the application checks the version
JDialogWarning versionDialog;  // Warning dialog box indicating the wrong version is running

public ModelVerifyVersion()
{
super();
this.tagFifo.add(ModelInterface.SysGetPrgmTag);
this.versionCompatable = 0;
this.versionAttempts = 0;
this.versionRunning = 1;
this.versionDialog = new JDialogWarning("Version Warning","The DSP Flash Version, " + this.versionRunning + "\n" + "does not match the version require by this program!" + "\n" + "All the features in this application may not be functional." + "\n");
this.versionDialog.hide();
this.checkingDialog = new JDialogWarning("Version Check","Checking the version of the SuperFilter firmware\nbefore initialization the Application.");
}

/**
 * Hides either dialog that is still showing.
 */
public void destructor()
{
if (this.checkingDialog.isShowing())
  this.checkingDialog.hide();
if (this.versionDialog.isShowing())
  this.versionDialog.hide();
}

public boolean setValueAt(XMLTag tag)           // Set the table data
{
boolean status = false;
switch (tag.get(XMLTag.TagName,0))
  {     
  case XMLTag.SysmTag:     
    switch (tag.get(XMLTag.AttrValue,XMLTag.OperAttr)) // Filter on operation
      {                         
      case XMLTag.GetAttr:          
        switch (tag.get(XMLTag.AttrValue,XMLTag.LocaAttr)) // Filter on location
          {
          case 20562:  
            {            
            // Only a matching major number counts as compatible; the minor number is kept for
            // getVersionRunning.
            int major = tag.get(XMLTag.DataValue,0);
            int minor = tag.get(XMLTag.DataValue,1);
            if (major == FlashMajor)
              {              
              this.versionCompatable++;
              this.versionRunning = minor;              
              }            
            status = true;
            }
            break;          
          default:
            Application.debugError.record("Model Verify Version method setUpdate unknown location " + tag.toString());
            break;
          }
        break;
      default:
        Application.debugError.record("Model Verify Version method setUpdate unknown operation " + tag.toString());
        break;
      } 
    break;  
  default:
    Application.debugError.record("Model Verify Version method setUpdate unknown name " + tag.toString());
    break;
  }
return status;
}

/**
 * Requests the version again until the attempt limit is reached, then shows the warning if the version was not accepted.
 *
 * @return boolean True while more values are pending.
 **/
public boolean hasNextValue()
{
boolean status = super.hasNextValue();
if (!status)
  {
  // Attempts count the times the queue drained, answered or not, so the request is re-queued
  // until two requests have been sent.
  if (++this.versionAttempts < FlashVersionCommunAttempts)
    {
    this.tagFifo.add(ModelInterface.SysGetPrgmTag);
    status = true;
    }
    else
    {
    if (this.checkingDialog.isShowing())
      this.checkingDialog.hide();
    // The warning is shown once, when the last attempt ends, and only if no reply had a matching
    // major number. An unanswered model stays queued and is asked again with nothing to send.
    if ((this.versionAttempts == FlashVersionCommunAttempts) && (this.versionCompatable < FlashVersionPassedAttempts))      
      this.versionDialog.show();  
    status = false;         
    }
  }
return status;
}

/**
 * Becomes true once at least one reply had the required major number.
 */
public boolean isVersionValid()
{
boolean status = false;
if (this.versionCompatable >= FlashVersionPassedAttempts)
  status = true;
return status;
}

public int getVersionRunning()
{
return this.versionRunning;
}

}
