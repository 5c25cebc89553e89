/*
 * Bridges a terminal pane and the XML tag flow. Tags handed to setValueAt(XMLTag) are printed to
 * the pane as text. Text handed to setValueAt(String) is parsed with XMLDecoder, and the resulting
 * tag is queued in tagFifo when it is a message. The polling methods always report no pending
 * value and return NullTag, and reloadValues and destructor do nothing.
 */
import java.util.Vector;

/******************************************************************************
 This class specifies the iterpreter that is linked to the terminal. 
*******************************************************************************/
public class ModelTerminal implements ModelInterface {

  protected static final short SysmTag = XMLTag.SysmTag;
  
  protected static final short AttOper = XMLTag.OperAttr;

  protected static final short OkAttr = 20299;

  private PaneTerminal terminal;

  /**
   * Parsed tags in arrival order; in this class only setValueAt(String) adds to it.
   */
  protected Vector tagFifo;

  // ************************************************************************
  public ModelTerminal (PaneTerminal pane) {
    terminal = pane;
    tagFifo = new Vector();
  }

  // ************************************************************************
  public void destructor() {
  }

  // ************************************************************************
  public boolean setValueAt (XMLTag tag) {
    // Every tag counts as handled once its text has reached the pane.
    boolean status = true;
    terminal.textAreaUpdated(tag.toString());
    return status;
  }

  // ************************************************************************
  public void setValueAt (String text) { 
    // A fresh decoder for each call, so no parse state carries over from one piece of text to the
    // next.
    XMLDecoder parser = new XMLDecoder();  
    
    parser.parse (text);

    // Text that does not parse to a message is dropped without logging.
    if (parser.isMessage()) {
      tagFifo.add (parser.getTag());
    }
    
  }

  // ************************************************************************
  public void reloadValues () {}

  // ************************************************************************
  public boolean hasNextValue() {
    return false;
  }

  // ************************************************************************
  public boolean isRunning (int delay) { return true; }

  // ************************************************************************
  public XMLTag getNextValue () {
    return ModelInterface.NullTag;
  }

}
