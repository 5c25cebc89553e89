import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 *  Base class for the table models.
 */
public class ModelView extends AbstractTableModel implements ModelInterface
{
  //
  // - Table Model -
  //
  // - Static Objects -
  private static final String colEmpty []  = {};
  /**
   * One row with zero columns, so a fresh model reports one row and no columns. Any cell access
   * fails the column check and is logged.
   */
  private static final Object dataEmpty [][] = {{ }};
  //
  // - Member Objects -
  //
  // - data structures -
  protected Vector   tagUpdate;    // commands to update the model
  /**
   * Tags queued for sending. They are taken from index 0, so they leave in the order they were
   * added.
   */
  protected Vector   tagFifo;      // next to update the model
  protected String   columnNames [];  // jtable header
  protected Object   data        [][];// jtable data
    
  /**
   *  Default Constructor.
   */
  public ModelView()
  {
    tagUpdate   = new Vector();
    tagFifo     = new Vector();
    columnNames = colEmpty;
    data        = dataEmpty;
  }
  
  /**
   *  Destructor routine.  Must be call before releasing this object.
   */
  public void destructor()
  {
  }
  
  /*------------------------------------------------------------------------
   * I - JTable Requirements Interface
   *------------------------------------------------------------------------
   */
  
  /**
   *  Get the number of columns in the table.
   */
  public int    getColumnCount()
  {
    // The counts come straight from the arrays. Each row of data must hold at least
    // columnNames.length entries.
    return columnNames.length;
  }
  
  /**
   *  Get the number of rows in the table.
   */
  public int    getRowCount()
  {
    return data.length;
  }
  
  /**
   *  Get the column names associated with this table model.
   * @param col   Column to retrieve the name.
   */
  public String getColumnName(int col)
  {
    String name = "";

    // An out-of-range column is logged and yields an empty name instead of throwing.
    if ((col >= 0) && (col < columnNames.length))
      name = columnNames [col];
    else
      Application.debugError.record("Model View getColumnName col: " + col + " is invalid!");

    return name;
  }
  
  /**
   * Get the value for a specified column and row.
   * @param row  Row of the value to get.
   * @param col  Column of the value to get.
   */
  public Object getValueAt(int row, int col)
  {
    Object object = null;

    // Both indices are checked before indexing. A bad cell returns null and is logged.
    if ((col >= 0) && (col < columnNames.length) && (row >= 0) && (row < data.length))
      object = data [row][col];
    else
      Application.debugError.record("Model View getValueAt col: " + col + " row: " + row + " is invalid!");

    return object;
  }
  
  /**
   * Get the class of a specified column.
   * @param col  Column to get the class.
   */
  public Class getColumnClass(int col)
  {
    Class cls = null;

    // The class comes from the value in row 0. Row 0 must exist and hold a non-null value in every
    // column.
    if ((col >= 0) && (col < columnNames.length))
      cls = getValueAt(0, col).getClass();
    else
      Application.debugError.record("Model View getColumnClass col: " + col + " is invalid!");

    return cls;
  }
  
  /**
   * Check if a specified cell is editable.
   * @param row  Row of the value to get.
   * @param col  Column of the value to get.
   */
  public boolean isCellEditable(int row, int col)
  {
    // No cell is editable from the JTable. setValueAt below still works when called directly.
    return false;
  }
  
  /**
   * Set the value of a specified cell.
   * @param value  Value to set
   * @param row  Row of the value to set.
   * @param col  Column of the value to set.
   */
  public void setValueAt(Object value, int row, int col)
  {
    if ((col >= 0) && (col < columnNames.length) && (row >= 0) && (row < data.length))
    {
      data [row][col] = value;
      // Listeners are notified only after the new value is stored. An invalid cell fires nothing.
      fireTableCellUpdated(row, col);
    }
    else
      Application.debugError.record("Model View setValueAt col: " + col + " row: " + row + " is invalid!");
  }
  
  /*------------------------------------------------------------------------
   * III - Model Update Methods.
   *------------------------------------------------------------------------
   */
  
  public boolean setValueAt (XMLTag tag)
  {
    boolean status = false;
    // This version accepts no tag: it logs and returns false. The tag must be non-null for
    // toString.
    Application.debugError.record("Model View setValueAt tag: " + tag.toString() + " is invalid!");
    return status;
  }
  
  /**
   *  Load the update FIFO from the tag vector.  This will reload all the values
   *  for this table model.
   */
  public void reloadValues() {
    // Appends without clearing the FIFO, so calling this twice queues every tag twice.
    Enumeration entities = tagUpdate.elements();
    while ( entities.hasMoreElements() ) {
      tagFifo.add((XMLTag)entities.nextElement());
    }
  }
  
  /**
   *  Does the FIFO have more commands to send.
   */
  public boolean hasNextValue() {
    if (tagFifo.isEmpty())
      return false;
    else
      return true;
  }
  
  /**
   *  Get the next tag to send to the communication layer.
   */
  public XMLTag  getNextValue()
  {
    XMLTag tag;
    try
    {
      // Vector.remove(0) on an empty FIFO throws ArrayIndexOutOfBoundsException. That case returns
      // NullTag, so check hasNextValue first.
      tag = (XMLTag)tagFifo.remove(0);
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      tag = NullTag;
      Application.debugError.record("Model View getNextValue at index 0 is out of range.");
    }
    
    return tag;
  }
}
