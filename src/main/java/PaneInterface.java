/**
 *  Abstract interface for the panel objects in the application.  This
 *  is used by the panel window which presents these panels.
 */
public interface PaneInterface
{
  /**
   *  Destructor routine.  Must be call before releasing this object.
   */
  public void destructor();

 /**
   *  Copy method for the panel to copy its information into the window buffer.
   */
  public void copy();
}
